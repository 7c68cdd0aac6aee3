package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): registration always succeeds and answers
 * with the device token. There is no notification bar here, so the builder is not used.
 */
public class XGPushManager {

    /**
     * Calls back synchronously; the SDK answers after contacting its server.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void setPushNotificationBuilder(Context context, int builderId,
            XGBasicPushNotificationBuilder builder) {
    }
}
