package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): a notification that was shown.
 */
public class XGPushShowedResult {
}
