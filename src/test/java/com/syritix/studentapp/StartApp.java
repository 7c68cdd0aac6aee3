/*
 * Walks the app from launch to the main tabs in one Robolectric run. show builds and captures each
 * screen, and the loop asks follow for the activity that screen started, filling in the intro, the
 * login form and the tabs along the way. Time passes only through run, which sleeps and advances
 * the main looper in 50 ms steps, so server replies and delayed posts both get handled. The walk
 * ends after MainActivity's four tabs, or earlier when a screen starts nothing.
 */
package com.syritix.studentapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syritix.studentapp.main.ActivityLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Server;

/**
 * The start: the host's part. It starts the backend stand-in, makes the app's data folder, launches the
 * launcher Activity, lets the main looper run, follows each Activity the app starts and writes a
 * screenshot of each screen to target/screens/. A person's input is played where a screen waits for it.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File("target/screens");
    /**
     * A counter put before each file name, so the PNGs sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Server server = new Server();
        server.start();
        try {
            // Created before launch so the app finds its data folder already in place.
            new File("/data/data/com.syritix.studentapp").mkdirs();
            screens.mkdirs();
            // The account that the LoginActivity branch types in below. The server has to know it
            // before the login request arrives.
            server.addUser("13800000000", "123456", "小明", 1);
            Activity activity = show(Robolectric.buildActivity(ActivityLaunch.class));
            run(2000);
            while ((activity = follow(activity)) != null) {
                String name = activity.getClass().getSimpleName();
                // Page 2 is treated as the last intro page. false jumps without animation, so the
                // screenshot shows that page at once.
                if (name.equals("ActivityIntro")) {
                    ((android.support.v4.view.ViewPager) activity.findViewById(R.id.page)).setCurrentItem(2, false);
                    run(500);
                    screenshot(activity, name + "-last");
                    activity.findViewById(R.id.login_btn).performClick();
                } else if (name.equals("LoginActivity")) {
                    ((android.widget.EditText) activity.findViewById(R.id.login_phone_et)).setText("13800000000");
                    ((android.widget.EditText) activity.findViewById(R.id.login_pw_et)).setText("123456");
                    activity.findViewById(R.id.login_btn).performClick();
                } else if (name.equals("MainActivity")) {
                    // Each tab is clicked, given 1.5 s to load and captured. The loop then breaks
                    // because MainActivity ends the walk.
                    int[] tabs = {R.id.tab_stat, R.id.tab_calendar, R.id.tab_friend, R.id.tab_more};
                    for (int tab : tabs) {
                        activity.findViewById(tab).performClick();
                        run(1500);
                        screenshot(activity, name + "-tab");
                    }
                    break;
                }
                // Gives the clicks made above time to lead to a started activity before follow
                // looks for one.
                run(2000);
            }
        } finally {
            server.stop();
        }
    }

    /** The next Activity the app started from this one, created and shown; null when none. */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        // The class is taken from the intent's component, so only explicit intents can be
        // followed.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the intent the app sent keeps its extras for the new screen.
        Activity activity = show(Robolectric.buildActivity(cls, next));
        run(1500);
        return activity;
    }

    private Activity show(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.setup().get();
        run(500);
        screenshot(activity, activity.getClass().getSimpleName());
        return activity;
    }

    /** Lets the main looper run for the given time, with the backend's replies coming in. */
    private void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // idleFor advances the looper clock by the same 50 ms that really passed, so delayed
            // posts fire close to their schedule. A plain idle would only run what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Both sizes are at least 1 because createBitmap rejects a zero size, which a window that
        // has not been laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // %02d keeps names such as 03-LoginActivity.png in order up to 99 shots.
        try (FileOutputStream out = new FileOutputStream(new File(screens, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
