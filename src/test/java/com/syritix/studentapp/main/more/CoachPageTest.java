/*
 * Tests the More tab's coach screens against the local backend. The setup builds a coach with a
 * profile, two skills, a certificate, a score, a two-photo album and a star student with two past
 * lessons, then links him to me. ActivityCoachMain is the starting point: its load fills the
 * profile first and the album last, so tests wait on the album before checking what depends on the
 * chain. Other tests open the pages it starts, and also check that deleting the coach, saving
 * photos and logging out change both the screens and the stored data.
 */
package com.syritix.studentapp.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.entry.LoginActivity;
import com.syritix.studentapp.main.ActivityLaunch;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.manager.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.Map;


import backend.Server;

/** More tab: my coach's page, its actions, album photos, a star student and log out. */
public class CoachPageTest extends AppTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private Server.User me, coach, star;

    /** I am signed in with a coach (linked through GET log) who has a profile, a score, an album and a star student with two lessons (the older finished, both on the chest). */
    @Before
    public void seed() throws Exception {
        // Up to eight digits taken from the clock, with no padding. The three prefixes keep me,
        // the coach and the star apart within a run.
        String phoneEnd = String.valueOf(System.nanoTime() % 100000000);
        me = signIn("131" + phoneEnd);
        coach = server.addUser("132" + phoneEnd, "123456", "王教练", 0);
        coach.gymName = "星光健身";
        coach.address = "上海徐汇";
        // Two skills, which the page later lists as two items.
        server.addSkills(coach.id, 1, 3);
        server.addCertificate(coach.id, "国家职业资格证", "http://localhost:8080/files/c.png");
        server.setScore(coach.id, 120, 2);
        server.addPhoto(coach.id, png());
        server.addPhoto(coach.id, png());
        star = server.addUser("133" + phoneEnd, "123456", "小李", 1);
        server.addFamousStudent(coach.id, star);
        server.addPhoto(star.id, png());
        // i = 2 then 1 gives lessons 14 and 7 days back, with weights 68 and 69. Status is 1 for
        // the older lesson and 0 for the newer, so only the older counts as finished.
        for (int i = 2; i >= 1; i--) {
            Server.Lesson lesson = lesson(star.id, coach.id, new Date(System.currentTimeMillis() - i * 7 * DAY));
            lesson.comment = new Server.Comment();
            lesson.comment.weight = 70 - i;
            lesson.status = i - 1;
            lesson.parts.add(new Server.PlanPart());
            lesson.parts.get(0).name = "胸部";
        }
        server.linkCoach(coach.id, me.id);
        DataManager.loadLogs(app());
        // Tests begin only once the coach link has reached the local Friend table.
        waitFor(() -> Friend.myCoach(app()) != null);
    }

    private ActivityCoachMain coachPage() throws Exception {
        Intent intent = new Intent(app(), ActivityCoachMain.class).putExtra("userId", coach.id);
        ActivityCoachMain page = Robolectric.buildActivity(ActivityCoachMain.class, intent).setup().get();
        // A non-empty name shows the first load has answered.
        waitFor(() -> ((TextView) page.findViewById(R.id.cmNameTv)).length() > 0);
        return page;
    }

    /** Swipes to the album tab once the last request of the page's chain has filled it. */
    private static AdapterView<?> album(ActivityCoachMain page) throws Exception {
        // The third guide tab swipes to the album. Its grid view exists only once that page is
        // built, hence the null check before the adapter check.
        page.findViewById(R.id.cmGuidTv3).performClick();
        waitFor(() -> page.findViewById(R.id.ipMainGv) != null
                && ((AdapterView<?>) page.findViewById(R.id.ipMainGv)).getAdapter() != null);
        return page.findViewById(R.id.ipMainGv);
    }

    private static void click(AdapterView<?> list, int position) {
        // The row's view is built fresh from the adapter, and the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void coachPageShowsProfileScoreStarStudentsAndAlbum() throws Exception {
        ActivityCoachMain page = coachPage();
        assertEquals("王教练", ((TextView) page.findViewById(R.id.cmNameTv)).getText().toString());
        assertEquals("星光健身", ((TextView) page.findViewById(R.id.ciGymNameTv)).getText().toString());
        assertEquals("上海徐汇", ((TextView) page.findViewById(R.id.ciGymAddrTv)).getText().toString());
        assertEquals(2, ((AdapterView<?>) page.findViewById(R.id.ciBegoodGv)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.ciCertificateLv)).getAdapter().getCount());
        // The album is checked before the score and stars, since its load comes last in the chain.
        AdapterView<?> album = album(page);
        assertEquals("120", ((TextView) page.findViewById(R.id.cmPointTv)).getText().toString());
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.cmCoachStarLayout)).getChildCount());
        AdapterView<?> stars = page.findViewById(R.id.ssStudentLv);
        assertEquals(1, stars.getAdapter().getCount());
        // Of the two seeded lessons only the older has status 1, so the count shown is one.
        assertEquals("已上课程：1节课", text(stars.getAdapter().getView(0, null, stars), R.id.ssItmeClassTv));
        assertEquals(2, album.getAdapter().getCount());

        click(album, 1);
        Intent big = assertStarted(page, ActivityCoachBigPhoto.class);
        // The big photo opens at the tapped position.
        assertEquals(1, big.getIntExtra("index", 0));
        page.findViewById(R.id.iv_right_icon).performClick();
        // The right icon passes the coach's id to whatever screen it starts.
        assertEquals(coach.id, shadowOf(page).getNextStartedActivity().getLongExtra("userId", 0));
    }

    @Test
    public void deletingMyCoachEndsTheLinkAndBookingShowsNoCoach() throws Exception {
        ActivityCoachMainMore more = Robolectric.buildActivity(ActivityCoachMainMore.class,
                new Intent(app(), ActivityCoachMainMore.class).putExtra("userId", coach.id)).setup().get();
        TextView delete = more.findViewById(R.id.btn_delete);
        // Opened for my own coach, the screen offers deleting the coach and hides the add button.
        assertEquals(more.getString(R.string.btn_delete_coach), delete.getText().toString());
        assertEquals(View.GONE, more.findViewById(R.id.btn_add).getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Deleting ends the link locally, and the screen then starts MainActivity.
        waitFor(() -> Friend.myCoach(app()) == null);
        assertStarted(more, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_stat).performClick();
        // A fresh MainActivity's booking tab now shows the no-coach layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_coach_layout).getVisibility());
    }

    @Test
    public void bigPhotoPagesFromTheTappedIndexAndSavesToGallery() throws Exception {
        ActivityCoachMain page = coachPage();
        click(album(page), 1);
        ActivityCoachBigPhoto big = open(ActivityCoachBigPhoto.class, shadowOf(page).getNextStartedActivity());
        ViewPager pager = big.findViewById(R.id.bpViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the index carried in the Intent, 1 here.
        assertEquals(1, pager.getCurrentItem());
        // the pages load once laid out by a frame; Volley hands the images over 100 ms later
        waitFor(() -> {
            // Each pass idles 100 ms, so the wait keeps checking until both images have arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null
                    && ((android.widget.ImageView) pager.getChildAt(1)).getDrawable() != null;
        });

        ByteArrayOutputStream gallery = new ByteArrayOutputStream(); // the device's gallery file of the first insert
        shadowOf(big.getContentResolver()).registerOutputStream(
                android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        big.findViewById(R.id.photoEditIv).performClick();
        popup().findViewById(R.id.popDeletePhotoBtn).performClick();
        assertEquals(big.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        // The save wrote the photo's bytes into the stream registered for the first gallery
        // insert.
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void starStudentShowsWeightsPhotosLatestLessonAndRecentLessons() throws Exception {
        ActivityCoachMain page = coachPage();
        album(page);
        // The star list is tapped only after the album has loaded, so the whole chain has filled
        // the page.
        click(page.findViewById(R.id.ssStudentLv), 0);
        ActivityStarStudent student = open(ActivityStarStudent.class, shadowOf(page).getNextStartedActivity());
        TextView latest = student.findViewById(R.id.assRecentlyClassTimeTv);
        // The latest lesson is the one 7 days back.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * DAY));
        waitFor(() -> day.equals(latest.getText().toString()));
        assertEquals("小李", ((TextView) student.findViewById(R.id.assNameTv)).getText().toString());
        assertEquals(1, ((LinearLayout) student.findViewById(R.id.weightChartLayout)).getChildCount());
        assertEquals(1, ((LinearLayout) student.findViewById(R.id.assRecentlyPhotoLayout)).getChildCount());

        student.findViewById(R.id.assRecentlyClassLayout).performClick();
        ActivityRecentlyClass recent = open(ActivityRecentlyClass.class, shadowOf(student).getNextStartedActivity());
        ViewPager pager = recent.findViewById(R.id.rcViewPager);
        waitFor(() -> pager.getAdapter() != null);
        // Both lessons are paged, and the pager opens on the last one, index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the pages out
        ListView parts = pager.getChildAt(0).findViewById(R.id.lcPartLv);
        // The first page lists the part seeded into the lesson.
        assertEquals("胸部", ((Map<?, ?>) parts.getAdapter().getItem(0)).get("name"));
    }

    @Test
    public void logoutEndsTheSessionClearsLocalDataAndLaunchOpensLogin() throws Exception {
        // The flag is set before logout, so ActivityLaunch below runs with it false.
        KeyValues.addBoolean(app(), "firstLoad", false);
        ActivityLogout logout = Robolectric.buildActivity(ActivityLogout.class).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) logout.findViewById(R.id.homeview)).getChildAt(0)).getChildAt(0).performClick();
        Intent login = assertStarted(logout, LoginActivity.class);
        // Exactly these flags, so the login screen starts a fresh task with nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags()); // it alone remains
        // Logout must drop the token on the backend and clear it on the local user as well.
        waitFor(() -> server.userByToken(me.token) == null && me.token == null);
        assertNull(UserDao.findUser(app()));
        assertNull(Friend.myCoach(app()));
        assertNull(KeyValues.stringForKey(app(), "token", null));

        ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        // Launch routes only after idling 1.6 s; with no stored user it opens login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertStarted(launch, LoginActivity.class);
    }

    @Test
    public void savingABigPhotoBeforeItHasLoadedSaysSaveFailed() throws Exception {
        // Here pathList is a JSON array string, not the String[] that ActivityPhotoSwitch takes.
        Intent intent = new Intent(app(), ActivityCoachBigPhoto.class).putExtra("pathList", "[\"" + png() + "\"]");
        ActivityCoachBigPhoto big = Robolectric.buildActivity(ActivityCoachBigPhoto.class, intent).setup().get();
        big.findViewById(R.id.photoEditIv).performClick();
        popup().findViewById(R.id.popDeletePhotoBtn).performClick();
        // Saving before the image has loaded gives the failure toast.
        assertEquals(big.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
    }
}
