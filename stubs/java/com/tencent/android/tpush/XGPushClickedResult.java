package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): a notification the user tapped.
 */
public class XGPushClickedResult {
}
