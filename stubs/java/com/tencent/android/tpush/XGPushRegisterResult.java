package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): the result of a registration.
 */
public class XGPushRegisterResult {
}
