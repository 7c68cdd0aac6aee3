/*
 * Stores values that nothing reads; the SDK applies them.
 */
package com.tencent.android.tpush;

import android.net.Uri;

/**
 * Stand-in for the Tencent XG push SDK (not served by any registry): how a push notification sounds and vibrates.
 */
public class XGBasicPushNotificationBuilder {
    private Uri sound;
    private int defaults;

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }
}
