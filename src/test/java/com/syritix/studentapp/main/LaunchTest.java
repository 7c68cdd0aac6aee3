/*
 * Drives the launch screen and the intro pager under Robolectric and checks where each one leads.
 * A first run with no database files must copy both files, store a 40-character device token and,
 * after the splash delay, open the intro. Later runs open login or main depending on whether a
 * token is stored. The intro test turns to the last page, checks the dot highlights, and checks
 * that its button records that the first load is over. afterSplash is the step the tests share: it
 * checks that nothing starts early, then advances the main looper past the delay.
 */
package com.syritix.studentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.DBManager;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.entry.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Paths of the two database files that the first-run test removes and then expects to find
     * non-empty after launch.
     */
    private final File region = new File(DBManager.DB_PATH, DBManager.DB_NAME);
    private final File motion = new File(DBManager.DB_PATH, DBManager.Motion_DB);

    @Test
    public void firstRunCopiesDatabasesRegistersPushAndOpensIntro() {
        // Making the directory and deleting both files puts the app in its first-run state,
        // whatever an earlier test left behind.
        new File(DBManager.DB_PATH).mkdirs();
        region.delete();
        motion.delete();
        Activity launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();

        assertTrue(region.length() > 0 && motion.length() > 0);
        assertEquals(40, KeyValues.stringForKey(launch, "deviceToken", "").length());
        assertEquals(ActivityIntro.class.getName(), afterSplash(launch));
    }

    @Test
    public void laterRunsOpenMainWithTokenElseLogin() {
        // With firstLoad false and no token stored, the splash goes to login; storing any token,
        // here "t", switches it to main.
        KeyValues.addBoolean(RuntimeEnvironment.getApplication(), "firstLoad", false);
        assertEquals(LoginActivity.class.getName(), afterSplash(Robolectric.buildActivity(ActivityLaunch.class).setup().get()));
        KeyValues.addString(RuntimeEnvironment.getApplication(), "token", "t");
        assertEquals(MainActivity.class.getName(), afterSplash(Robolectric.buildActivity(ActivityLaunch.class).setup().get()));
    }

    @Test
    public void introLastPageStoresFirstLoadAndOpensLogin() {
        Activity intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.page);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; idling lets the page-change callback repaint the
        // dots before they are checked.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.circle_dot_blue, shadowOf(intro.findViewById(R.id.dot3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_dot_white, shadowOf(intro.findViewById(R.id.dot1).getBackground()).getCreatedFromResId());

        pager.findViewById(R.id.login_btn).performClick();

        assertFalse(KeyValues.booleanForKey(intro, "firstLoad", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /** Lets the splash's 1.5 s pass; returns the Activity it opened (it finishes itself). */
    private static String afterSplash(Activity launch) {
        assertNotNull(launch);
        // Nothing may be started before the delay runs out; idleFor then moves the paused main
        // looper 1500 ms ahead.
        assertTrue(shadowOf(launch).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }
}
