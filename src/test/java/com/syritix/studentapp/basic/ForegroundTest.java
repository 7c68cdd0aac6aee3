/*
 * Checks what the app does when LoginActivity starts cold. The user's coach and lesson reach the
 * local tables, and an offer appears for the newer version that setup puts on the server. One test
 * accepts the offer and follows the download through to the installer intent. The other declines
 * and checks that the automatic version check is switched off.
 */
package com.syritix.studentapp.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.entry.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import backend.Server;

public class ForegroundTest extends AppTest {

    @Before
    public void newerVersionOnServer() {
        // The flag is static, so it is cleared before each test instead of carrying over from the
        // previous one.
        GlobalData.isActive = false;
        // versionCode 11 has to be larger than BuildConfig.VERSION_CODE for UpdateManager to make
        // the offer. The 50000-byte file gives the download a real length.
        server.setVersion(11, "1.4.0", server.keepFile(new byte[50000], "apk"));
    }

    @Test
    public void comingToForegroundLoadsLogsLessonChangesAndDownloadsUpdate() throws Exception {
        Server.User me = login("13500000001", 1);
        Server.User coach = server.addUser("13500000002", "123456", "赵教练", 0);
        server.linkCoach(coach.id, me.id);
        Server.Lesson lesson = lesson(me.id, coach.id, new Date());

        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The offer can appear before the sync finishes, so the test waits for the coach and the
        // lesson before it presses a button.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        waitFor(() -> Friend.myCoach(activity) != null && CalendarModel.getCalendarModel(activity, lesson.id) != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // showDownloadDialog makes the progress dialog the latest one, and that is what ends this
        // wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);

        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(download.findViewById(R.id.progress));
        // installApk's startActivity marks the end of the download, and onSuccess has dismissed
        // the dialog just before it.
        Intent install = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(download.isShowing());
    }

    @Test
    public void decliningTheUpdateStopsTheAutomaticCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The default here is true, so the wait ends only after the negative button has stored
        // false.
        waitFor(() -> !KeyValues.booleanForKey(activity, "checkVersion", true));
    }
}
