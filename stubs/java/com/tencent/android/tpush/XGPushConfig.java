package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): the device token. It is made once per
 * install (40 hex digits) and kept in the app's preferences.
 */
public class XGPushConfig {

    /**
     * The token is made locally, whereas the SDK's token comes from its push server.
     */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString())
                    .replace("-", "").substring(0, 40);
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
