/*
 * Acts as the splash screen: it copies the database file, then after a 1.5 second delay opens the
 * intro, the main screen or the login screen, and finishes itself. The choice reads two stored
 * values: firstLoad, which defaults to true, and a saved token. While the delay runs, onCreate
 * also sets up the push notification style and registers for push. When registration succeeds, the
 * push token is stored as deviceToken.
 */
package com.syritix.studentapp.main;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.DBManager;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.entry.LoginActivity;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class ActivityLaunch extends Activity {
    private final String TAG = "ActivityLaunch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        DBManager dbManager = new DBManager(this);
        // The database file is copied before the delayed routing, so the screens opened afterwards
        // can read it.
        dbManager.copyDBFile();
        // The Handler is created on the main thread, so run executes there 1500 ms after it is
        // posted, once onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = null;
                boolean firstLoad = KeyValues.booleanForKey(
                        ActivityLaunch.this, "firstLoad", true);
                // A missing firstLoad key counts as true, so a fresh install always sees the intro
                // first.
                if (firstLoad) {
                    mainIntent = new Intent(ActivityLaunch.this,
                            ActivityIntro.class);
                    startActivity(mainIntent);

                } else if (KeyValues.stringForKey(
                        ActivityLaunch.this, "token", null) != null) {
                    mainIntent = new Intent(ActivityLaunch.this,
                            MainActivity.class);
                    startActivity(mainIntent);

                } else {
                    mainIntent = new Intent(ActivityLaunch.this,
                            LoginActivity.class);
                    startActivity(mainIntent);

                }


                // Finishing removes the splash screen from the back stack, so Back on the next
                // screen does not return here.
                ActivityLaunch.this.finish();
            }
        }, 1500);
        XGBasicPushNotificationBuilder builder = new XGBasicPushNotificationBuilder();
        // The notification sound is the device's current alarm ringtone, and vibration uses the
        // system default.
        builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(
                getApplicationContext(), RingtoneManager.TYPE_ALARM));
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // 配置应用在通知栏展示通知的样式
        XGPushManager.setPushNotificationBuilder(this, 2, builder);
        //开启信鸽推送
        final Context context = getApplicationContext();
        XGPushManager.registerPush(context,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // The token is read from the push configuration and is only stored on
                        // success; onFail leaves any earlier deviceToken unchanged.
                        String token = XGPushConfig.getToken(ActivityLaunch.this);
                        KeyValues.addString(ActivityLaunch.this, "deviceToken", token);


                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                    }
                });
    }

}
