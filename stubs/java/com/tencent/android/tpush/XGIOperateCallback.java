package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): the answer to a push operation.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
