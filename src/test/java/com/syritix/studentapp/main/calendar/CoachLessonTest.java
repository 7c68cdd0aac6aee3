/*
 * Tests the coach-lesson screen ActivityEditCoachClassMain, and the confirm and big-photo screens
 * it leads to, against the in-memory backend.Server. coachLesson creates a student, a coach and a
 * lesson today from 10:00 to 11:00 on the server and stores the lesson in the app. open(l) then
 * builds MainActivity, taps the first row of the calendar tab's day list and opens the screen that
 * tap starts. Each test adds the data it needs to the server lesson before opening, then checks
 * both the server record and the local database after the screens act.
 */
package com.syritix.studentapp.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import backend.Server;

public class CoachLessonTest extends AppTest {

    @Test
    public void coachLessonShowsTimesWeightAndPlannedSets() throws Exception {
        // A weight of 65.5 is shown as 65.5kg; one motion with two planned set rows shows as a
        // single motion row with a two-cell set grid.
        Server.Lesson l = coachLesson("13810000001", 0);
        l.comment = new Server.Comment();
        l.comment.weight = 65.5f;
        Server.Motion m = new Server.Motion();
        m.motionId = 101;
        m.name = "卧推";
        l.motions.add(m);
        for (int reps : new int[]{12, 10}) {
            Server.SetRow set = new Server.SetRow();
            set.motionId = 101;
            set.reps = reps;
            l.sets.add(set);
        }

        ActivityEditCoachClassMain a = open(l);

        assertEquals("10:00", ((TextView) a.findViewById(R.id.esTimeBegin)).getText().toString());
        assertEquals("11:00", ((TextView) a.findViewById(R.id.esTimeEnd)).getText().toString());
        assertEquals("65.5kg", ((TextView) a.findViewById(R.id.esWeightTv)).getText().toString());
        LinearLayout motions = a.findViewById(R.id.esMotionLayout);
        assertEquals(1, motions.getChildCount());
        assertEquals("卧推 (2组)", ((TextView) motions.findViewById(R.id.motionNameTv)).getText().toString());
        assertEquals(2, ((GridView) motions.findViewById(R.id.setGridView)).getAdapter().getCount());
    }

    @Test
    public void confirmFinishedLesson() throws Exception {
        Server.Lesson l = coachLesson("13810000002", 1);
        ActivityEditCoachClassMain a = open(l);
        // The lesson has status 1 here, and the confirm button leads to ActivityConfirmClass.
        Button confirm = a.findViewById(R.id.lcConfirmBtn);
        confirm.performClick();
        Intent toConfirm = shadowOf(a).getNextStartedActivity();

        ActivityConfirmClass c = open(ActivityConfirmClass.class, toConfirm);
        ((RatingBar) c.findViewById(R.id.ccCoachPointRb)).setRating(4);
        ((EditText) c.findViewById(R.id.ccEt)).setText("很专业");
        c.findViewById(R.id.ccBtn).performClick();
        waitFor(c::isFinishing);

        // Submitting sets the server lesson to status 2 with the student's score and text, and
        // sets the local CalendarModel to status 2.
        assertEquals(2, l.status);
        assertEquals(4, l.studentComments.get(0).score);
        assertEquals("很专业", l.studentComments.get(0).comment);
        assertEquals(2, CalendarModel.getCalendarModel(app(), l.id).getStatus());
        // Handing the confirm screen's result back must relabel the button as already confirmed.
        shadowOf(a).receiveResult(toConfirm, 0, shadowOf(c).getResultIntent());
        assertEquals(a.getString(R.string.alreadyConfirm), confirm.getText().toString());
    }

    @Test
    public void coachLessonShowsItsPhotosAndDropsOneDeletedInTheBigPhotos() throws Exception {
        Server.Lesson l = coachLesson("13810000003", 0);
        // Two one-byte files are kept on the server, and the comment's photos field joins their
        // ids with a comma.
        String a = server.keepFile(new byte[1], "jpg");
        l.comment = new Server.Comment();
        l.comment.id = l.id;
        l.comment.calendarId = l.id;
        l.comment.photos = a + "," + server.keepFile(new byte[1], "jpg");
        Gson gson = new Gson();
        ClassCommentDao.addClassComment(app(), gson.fromJson(gson.toJson(l.comment), ClassComment.class)); // as synced
        ActivityEditCoachClassMain coach = open(l);
        LinearLayout photos = coach.findViewById(R.id.esPhotoListLayout);
        assertEquals(2, photos.getChildCount());
        assertTrue(photos.isShown());

        // The second photo is opened; deleting it must leave only the first id in the local
        // comment.
        photos.getChildAt(1).performClick();
        Intent toBig = shadowOf(coach).getNextStartedActivity();
        Parcel sent = Parcel.obtain(); // a phone hands the next screen a copy of the intent
        toBig.writeToParcel(sent, 0);
        // Reading from position 0 rebuilds the intent only from what was written into the parcel.
        sent.setDataPosition(0);
        ActivityBigPhoto big = open(ActivityBigPhoto.class, Intent.CREATOR.createFromParcel(sent));
        big.findViewById(R.id.photoEditIv).performClick();
        popup().findViewById(R.id.popDeletePhotoBtn).performClick();
        waitFor(() -> a.equals(ClassCommentDao.findClassCommentByCalendarId(app(), l.id).getPhotos()));
        shadowOf(coach).receiveResult(toBig, 0, null); // back from the big photos
        // After returning, the photo row is rebuilt from the changed comment, leaving one photo.
        assertEquals(1, photos.getChildCount());
    }

    /** A lesson the coach made for a new student today 10:00-11:00, on the backend and (as synced) in the app. */
    private static Server.Lesson coachLesson(String phone, int status) {
        Server.User me = signIn(phone);
        // The coach's phone is the student's with a 9 appended, so the two accounts never share a
        // number.
        Server.User coach = server.addUser(phone + "9", "123456", "王教练", 0);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        Server.Lesson l = lesson(me.id, coach.id, day.getTime());
        // The status is set on the server record before local(l) stores it, so the server and the
        // app agree.
        l.status = status;
        local(l);
        return l;
    }

    /** Taps the lesson in the calendar tab's day list and opens the screen the app starts with the fetched record. */
    private static ActivityEditCoachClassMain open(Server.Lesson l) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView day = main.findViewById(R.id.statCalendarLv);
        // performItemClick with a null view acts on position 0 alone; the start is awaited because
        // it comes only after the asynchronous fetch.
        day.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return open(ActivityEditCoachClassMain.class, assertStarted(main, ActivityEditCoachClassMain.class));
    }
}
