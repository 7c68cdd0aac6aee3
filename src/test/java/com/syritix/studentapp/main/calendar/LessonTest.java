/*
 * Exercises the calendar tab and the student's own lessons: the month view and its day list,
 * adding a lesson, the lesson hub and the screens it opens, moving a lesson, weight and diary,
 * aerobics, the lesson record, deletion and calendar sync. Before each test `signIn` registers a
 * fresh user. Most tests then create a lesson on `server` with `lesson`, copy it into the local
 * table with `local`, and open a screen on it. Assertions check the `server` objects, the local
 * tables and the views side by side. Times come from `at`, which pins a day offset to a whole
 * hour, so equality checks on begin and end times hold exactly.
 */
package com.syritix.studentapp.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.calendar.EditClassActivity;
import com.syritix.studentapp.component.calendar.CalendarView;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassMotion;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.main.more.ActivityCalendarSync;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.Server;

/** The calendar tab and the student's own lessons, against the backend stand-in. */
public class LessonTest extends AppTest {
    /**
     * One hour in milliseconds; the L suffix makes the value a long, so it can be added straight
     * to `Date.getTime()`.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * Counts sign-ins across the whole class so each test gets its own phone number. It is static
     * because JUnit builds a new instance for every test.
     */
    private static int phones;
    private Server.User me;

    @Before
    public void signIn() {
        // The counter is incremented before use, so the first test signs in with suffix 1001, the
        // next with 1002, and so on.
        me = signIn("1360000" + (1000 + ++phones));
    }

    @Test
    public void monthMarksLessonsListsTheDayAndReloadsOnMonthChange() throws Exception {
        // Sets up three lessons: the user's own at 10:00 today, one today at 15:00 involving a
        // second user, and one on the 20th of next month.
        Server.Lesson own = lesson(me.id, me.id, at(0, 10));
        Server.User coach = server.addUser("1390000" + (1000 + phones), "123456", "王教练", 0);
        Server.Lesson coachs = lesson(me.id, coach.id, at(0, 15));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Adding a month first and then setting day 20 keeps the later lesson inside the next
        // month, whatever today's day is.
        next.set(Calendar.DAY_OF_MONTH, 20);
        Server.Lesson later = lesson(me.id, me.id, at(next.getTime(), 10));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen's first load has stored both of today's lessons locally. The
        // next-month lesson must still be absent until the month is turned.
        waitFor(() -> CalendarModel.getCalendarModel(app(), own.id) != null
                && CalendarModel.getCalendarModel(app(), coachs.id) != null);
        CalendarView month = main.findViewById(R.id.statCalendar);
        assertTrue(marked(month, own.id));
        assertNull(CalendarModel.getCalendarModel(app(), later.id));

        // The month grid has seven equal columns. Density turns the dp heights used in the tap
        // below into pixels.
        float d = month.getResources().getDisplayMetrics().density, cell = month.getWidth() / 7f;
        // Counts days from the first shown date to today. Rounding absorbs an hour lost or gained
        // to daylight saving; for example, 0.96 of a day rounds to 1.
        int index = Math.round((at(0, 0).getTime() - month.showFirstDate.getTime()) / (24f * HOUR));
        // The column is index % 7 and the row is index / 7, and the tap lands in the middle of the
        // cell. For index 10 that is column 3 and row 1, at a height of (44 + 28 + 66) dp.
        tap(month, cell * (index % 7 + 0.5f), (44 + 28 + 44 * (index / 7 + 0.5f)) * d);
        ListView day = main.findViewById(R.id.statCalendarLv);
        assertEquals(2, day.getAdapter().getCount());
        // Row 0 is the user's own lesson today, not yet finished, so its red point is shown.
        View ownRow = day.getAdapter().getView(0, null, day); // mine today, not finished: red point
        assertEquals(View.VISIBLE, ownRow.findViewById(R.id.sblRedPoint).getVisibility());
        // Passing ownRow as the recycled view checks that the adapter hides the red point again
        // when it reuses the row for the other lesson.
        assertEquals(View.GONE, day.getAdapter().getView(1, ownRow, day).findViewById(R.id.sblRedPoint).getVisibility()); // reused for the coach's
        day.performItemClick(null, 0, 0);
        // Clicking the own row must start the hub with that lesson as the "calendarModel" extra.
        Intent hub = assertStarted(main, ActivityEditClassMain.class);
        assertEquals(own.id, ((CalendarModel) hub.getSerializableExtra("calendarModel")).getCalendarId());
        // Opens the hub from the captured intent and finishes the lesson there, while the main
        // screen stays alive.
        ActivityEditClassMain finished = open(ActivityEditClassMain.class, hub);
        finished.findViewById(R.id.esClassDoneBtn).performClick();
        waitFor(finished::isFinishing);
        // Idling the main looper delivers what the finish posted. After that, the month's mark for
        // the lesson carries status 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mark(month, own.id).getStatus()); // the month shows it finished

        // A tap at the right edge of the top strip, 22 dp down, turns the month. The next-month
        // lesson then loads and gets marked.
        tap(month, month.getWidth() - cell / 2, 22 * d);
        waitFor(() -> CalendarModel.getCalendarModel(app(), later.id) != null);
        assertTrue(marked(month, later.id));
    }

    @Test
    public void addOwnLessonRefusesClashThenPosts() throws Exception {
        // Adds the lesson two days from today, passed to the screen as a yyyy-MM-dd string.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(at(2, 0));
        ActivityAddSelfClass a = open(ActivityAddSelfClass.class, new Intent().putExtra("date", day));
        for (int hour : new int[]{23, 14}) { // a start at 23:00 ends at 00:00; the next start's end is on its day
            a.findViewById(R.id.scBeginTimeLayout).performClick();
            scroll(popup().findViewById(R.id.cityNp), hour);
            popup().findViewById(R.id.btn_ok).performClick();
            // (hour + 1) % 24 turns 23 into 0, so the expected end is "0:00" once the leading zero
            // is stripped from the shown text; a start of 14 gives "15:00".
            assertEquals((hour + 1) % 24 + ":00", text(a, R.id.scEndTimeTv).replaceFirst("^0", ""));
        }
        // The shown start is now 14:00. Reopening the picker and pressing OK without scrolling
        // must leave it unchanged.
        String shown = text(a, R.id.scBeginTimeTv);
        a.findViewById(R.id.scBeginTimeLayout).performClick();
        popup().findViewById(R.id.btn_ok).performClick();
        assertEquals(shown, text(a, R.id.scBeginTimeTv));
        a.findViewById(R.id.scDateLayout).performClick();
        // Moves the day wheel to another day: the 15th goes to 16 and the 28th to 1. The result
        // never equals today's day, so the wheel always moves before the popup is closed.
        scroll(popup().findViewById(R.id.dayNp), Integer.parseInt(day.substring(8)) % 28 + 1);
        popup().findViewById(R.id.btn_close).performClick(); // another day turned to, then dropped
        Date begin = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " " + shown);
        // A local lesson at exactly the chosen start makes the first save refuse with the
        // classExist toast. Removing it lets the second save post.
        CalendarModel clash = local(lesson(me.id, me.id, begin));

        a.findViewById(R.id.iv_right_icon).performClick();
        assertEquals(a.getString(R.string.classExist), ShadowToast.getTextOfLatestToast());
        CalendarModel.remove(app(), clash);
        a.findViewById(R.id.iv_right_icon).performClick();
        waitFor(a::isFinishing);

        // A window of just the begin instant must hold exactly the one lesson that was posted.
        List<CalendarModel> stored = CalendarModel.getCalendarsBetween(app(), begin, begin);
        assertEquals(1, stored.size());
        Server.Lesson made = server.lesson(stored.get(0).getCalendarId());
        assertEquals(begin, made.beginTime);
        // The end sent to the server is one hour after the begin, matching the end shown by the
        // picker.
        assertEquals(new Date(begin.getTime() + HOUR), made.endTime);
        assertEquals(me.id, made.creatorId);
        assertEquals(ActivityAddSelfClass.CODE_ADD_CLASS_RESPONSE, shadowOf(a).getResultCode());
    }

    @Test
    public void hubShowsPlanOpensChildrenAndFinishes() throws Exception {
        Server.Lesson l = lesson(me.id, me.id, at(1, 10));
        // Adds a plan with one part, one motion and two sets, which the hub and the finish request
        // pick up.
        plan(l.id);
        ActivityEditClassMain hub = open(ActivityEditClassMain.class, hubIntent(l));
        // Opening the hub creates a local comment row for the lesson.
        assertNotNull(ClassCommentDao.findClassCommentByCalendarId(app(), l.id));
        assertEquals(new SimpleDateFormat("MM月dd日 HH:mm").format(l.beginTime), text(hub, R.id.esTimeBegin));
        assertEquals(1, ((LinearLayout) hub.findViewById(R.id.esMotionLayout)).getChildCount());
        // These are parallel arrays. Clicking rows[i] must start children[i] carrying the lesson
        // under keys[i]. Where the extra is a CalendarModel, its calendar id is compared;
        // otherwise the extra itself is.
        int[] rows = {R.id.esTimeLayout, R.id.esWeightLayout, R.id.esDailyLayout, R.id.esO2Layout, R.id.course_title, R.id.iv_right_icon};
        Class<?>[] children = {ActivityChangeTime.class, ActivitySetWeight.class, ActivityDaily.class, ActivityO2.class,
                EditClassActivity.class, ActivityEditClassMainMore.class};
        String[] keys = {"calendarModel", "calendarId", "calendarId", "calendarModel", "calendarModel", "calendar"};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            Intent child = assertStarted(hub, children[i]);
            Object extra = child.getExtras().get(keys[i]);
            // Casting to Object selects the assertEquals(Object, Object) overload, so the boxed id
            // is compared with whatever the extra holds.
            assertEquals((Object) l.id, extra instanceof CalendarModel ? ((CalendarModel) extra).getCalendarId() : extra);
        }

        hub.findViewById(R.id.esClassDoneBtn).performClick();
        waitFor(hub::isFinishing);
        // Finishing posts status 1 together with the planned motion and both of its sets.
        assertEquals(1, l.status);
        assertEquals(1, l.motions.size());
        assertEquals(2, l.sets.size());
        assertEquals(1, CalendarModel.getCalendarModel(app(), l.id).getStatus());
        assertEquals(ActivityEditClassMain.RESULT_FINISH_CLASS, shadowOf(hub).getResultCode());
    }

    @Test
    public void changeTimeMovesLessonWithMainScreenOpen() throws Exception {
        Server.Lesson l = lesson(me.id, me.id, at(1, 10));
        Friend coach = new Friend();
        coach.setFriendId(server.addUser("1390000" + (1000 + phones), "123456", "李教练", 0).id);
        coach.setFriendType(1);
        // Adds a coach friend locally before the main screen is built.
        Friend.addFriend(app(), coach);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_stat).performClick(); // the booking week attaches its receivers
        // Waits until the booking week's canvas is attached to the window, so its receivers are
        // registered before the time changes.
        waitFor(() -> main.findViewById(R.id.class_canvas) != null && main.findViewById(R.id.class_canvas).isAttachedToWindow());
        ActivityChangeTime a = open(ActivityChangeTime.class, new Intent().putExtra("calendarModel", local(l)));
        a.findViewById(R.id.ctDateLayout).performClick();
        // %td formats the two-digit day of the month three days ahead, which is parsed into a
        // position for the day wheel.
        scroll(popup().findViewById(R.id.dayNp), Integer.parseInt(String.format("%td", at(3, 0))));
        popup().findViewById(R.id.btn_close).performClick(); // another day turned to, then dropped
        a.findViewById(R.id.ctEndTimeLayout).performClick();
        // Sets the end hour to 12 before the start is touched.
        scroll(popup().findViewById(R.id.cityNp), 12);
        popup().findViewById(R.id.btn_ok).performClick();
        a.findViewById(R.id.ctBeginTimeLayout).performClick();
        popup().findViewById(R.id.btn_ok).performClick(); // start kept: the end stays 12:00
        assertEquals("12:00", text(a, R.id.ctEndTimeTv));
        a.findViewById(R.id.ctBeginTimeLayout).performClick();
        scroll(popup().findViewById(R.id.cityNp), 23);
        popup().findViewById(R.id.btn_ok).performClick();
        assertEquals("00:00", text(a, R.id.ctEndTimeTv)); // of the next day
        a.findViewById(R.id.ctBeginTimeLayout).performClick();
        // The popup is held in a variable so the scroll and the OK button go to the same picker.
        View pop = popup();
        scroll(pop.findViewById(R.id.cityNp), 14);
        pop.findViewById(R.id.btn_ok).performClick();
        assertEquals("14:00", text(a, R.id.ctBeginTimeTv));
        a.findViewById(R.id.iv_right_icon).performClick();
        waitFor(a::isFinishing);

        // The date change was dropped, so the lesson stays on day 1. It starts at 14:00 and ends
        // one hour later, on the server, in the local table and in the result extra.
        assertEquals(at(1, 14), l.beginTime);
        assertEquals(at(1, 15), l.endTime);
        assertEquals(at(1, 14), CalendarModel.getCalendarModel(app(), l.id).getBeginTime());
        assertEquals(at(1, 14), ((CalendarModel) shadowOf(a).getResultIntent().getSerializableExtra("calendarModel")).getBeginTime());
        shadowOf(Looper.getMainLooper()).idle(); // the booking week and the month take the broadcast
    }

    @Test
    public void endTimeMinuteWheelAloneKeepsTheHour() throws Exception {
        ActivityChangeTime a = open(ActivityChangeTime.class, new Intent().putExtra("calendarModel", local(lesson(me.id, me.id, at(1, 10)))));
        a.findViewById(R.id.ctEndTimeLayout).performClick();
        // Only the minute wheel of the end picker moves. The hour stays at 11, one hour after the
        // 10:00 start.
        scroll(popup().findViewById(R.id.areaNp), 3);
        popup().findViewById(R.id.btn_ok).performClick();
        assertEquals("11:30", text(a, R.id.ctEndTimeTv));
    }

    @Test
    public void weightAndDiaryReachBackendAndHub() throws Exception {
        Server.Lesson l = lesson(me.id, me.id, at(1, 10));
        ActivityEditClassMain hub = open(ActivityEditClassMain.class, hubIntent(l));
        hub.findViewById(R.id.esWeightLayout).performClick();
        // The intent is kept so the child's result can later be delivered back to the hub.
        Intent toWeight = shadowOf(hub).getNextStartedActivity();
        ActivitySetWeight w = open(ActivitySetWeight.class, toWeight);
        ((View) w.findViewById(R.id.setWeightTv1).getParent()).performClick();
        View pop = popup();
        scroll(pop.findViewById(R.id.cityNp), 72);
        // The whole-number wheel at 72 and the fraction wheel at 5 give the 72.5 stored on the
        // server.
        scroll(pop.findViewById(R.id.areaNp), 5);
        pop.findViewById(R.id.btn_ok).performClick();
        w.findViewById(R.id.iv_right_icon).performClick();
        waitFor(w::isFinishing);
        assertEquals(72.5f, l.comment.weight, 0.01f);
        // receiveResult hands the child's result to the hub as if the child had returned, and the
        // hub's weight row then reads 72.5kg.
        shadowOf(hub).receiveResult(toWeight, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals("72.5kg", text(hub, R.id.esWeightTv));
        // A second weight screen opened from the same intent shows the stored weight split across
        // two texts.
        ActivitySetWeight again = open(ActivitySetWeight.class, toWeight);
        ((View) again.findViewById(R.id.setWeightTv1).getParent()).performClick();
        popup().findViewById(R.id.btn_ok).performClick(); // the stored weight kept
        assertEquals("72", text(again, R.id.setWeightTv1));
        assertEquals(".5kg", text(again, R.id.setWeightTv2));

        hub.findViewById(R.id.esDailyLayout).performClick();
        Intent toDaily = shadowOf(hub).getNextStartedActivity();
        ActivityDaily d = open(ActivityDaily.class, toDaily);
        ((EditText) d.findViewById(R.id.dialyEt)).setText("深蹲有进步");
        d.findViewById(R.id.iv_right_icon).performClick();
        waitFor(d::isFinishing);
        assertEquals("深蹲有进步", l.comment.comment);
        // Saving the diary leaves the weight stored earlier untouched.
        assertEquals(72.5f, l.comment.weight, 0.01f);
        shadowOf(hub).receiveResult(toDaily, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertEquals("深蹲有进步", text(hub, R.id.esDailyTv));
    }

    @Test
    public void aerobicSwitchAndSaveAreStoredAndShownAgain() throws Exception {
        // Supplies the built-in motions that getMotionsByPartId(9) reads below.
        copyDatabases();
        Server.Lesson l = lesson(me.id, me.id, at(1, 10));
        Intent intent = new Intent().putExtra("calendarModel", local(l));
        ActivityO2 o = open(ActivityO2.class, intent);
        o.findViewById(R.id.o2Weitch).performClick();
        // Turning the switch on posts it at once, before any save.
        waitFor(() -> l.aerobics != null && l.aerobics.isOpen == 1);
        o.findViewById(R.id.o2SuggestTimeTv).performClick();
        View pop = popup();
        // The popup's picker is the first child of its content view.
        scroll(((ViewGroup) pop.findViewById(R.id.content)).getChildAt(0), 45);
        pop.findViewById(R.id.btn_ok).performClick();
        o.findViewById(R.id.o2TypeTv).performClick();
        // Position 1 on the type wheel matches the second built-in motion of part 9, checked at
        // the motionId assertion.
        scroll(((ViewGroup) popup().findViewById(R.id.content)).getChildAt(0), 1);
        popup().findViewById(R.id.btn_ok).performClick();
        o.findViewById(R.id.iv_right_icon).performClick();
        waitFor(o::isFinishing);
        assertEquals(45, l.aerobics.sportTimes);
        long second = ClassMotion.getMotionsByPartId(9).get(1).getMotionId();
        // The aerobics record holds that second motion's id.
        assertEquals(second, l.aerobics.motionId);

        ActivityO2 again = open(ActivityO2.class, intent);
        assertTrue(((ToggleButton) again.findViewById(R.id.o2Weitch)).isChecked());
        // A new screen on the same lesson shows the switch on and the suggested time of 45 read
        // back from storage.
        assertEquals("45", text(again, R.id.o2SuggestTimeTv));
        again.findViewById(R.id.iv_right_icon).performClick(); // saved again untouched
        waitFor(again::isFinishing);
        assertEquals(45, l.aerobics.sportTimes);
        assertEquals(second, l.aerobics.motionId);
    }

    @Test
    public void lessonRecordShowsPartsMotionsAndSets() {
        // Yesterday's lesson, stored locally and given the plan, is shown read-only in the record
        // screen.
        Server.Lesson l = lesson(me.id, me.id, at(-1, 10));
        local(l);
        plan(l.id);
        ActivityLookClass a = open(ActivityLookClass.class, new Intent().putExtra("calendarId", l.id));
        assertEquals(1, ((ListView) a.findViewById(R.id.lcPartLv)).getAdapter().getCount());
        LinearLayout motions = a.findViewById(R.id.lcMotionLayout);
        assertEquals(1, motions.getChildCount());
        // The motion row shows the name followed by the count of its two planned sets.
        assertEquals("卧推 (2组)", ((TextView) motions.getChildAt(0).findViewById(R.id.motionNameTv)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmLeavesBackendAndLocalTable() throws Exception {
        Server.Lesson l = lesson(me.id, me.id, at(1, 10));
        ActivityEditClassMainMore a = open(ActivityEditClassMainMore.class, new Intent().putExtra("calendar", local(l)));
        a.findViewById(R.id.btn_delete_class).performClick();
        // The negative button is the one that confirms deletion in this dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // until the request's end has closed its progress dialog too (else it lands in the next test)
        waitFor(() -> CalendarModel.getCalendarModel(app(), l.id) == null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.lesson(l.id));
        // After the delete the screen returns to the main screen.
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void syncAsksForBothDatesThenStoresLessons() throws Exception {
        Server.Lesson l = lesson(me.id, me.id, at(0, 10));
        open(ActivityEditClassMain.class, hubIntent(l)); // opened before: an empty local comment
        // The server comment is set only after the hub has left an empty local comment, so the
        // sync must overwrite that row.
        l.comment = new Server.Comment();
        l.comment.calendarId = l.id;
        l.comment.comment = "状态不错";
        ActivityCalendarSync a = open(ActivityCalendarSync.class, new Intent());
        View sync = a.findViewById(R.id.btn_sync);
        sync.performClick();
        // Sync without dates is refused, first for the begin date and then for the end date.
        assertEquals(a.getString(R.string.sync_calendar_please_input_begin_time), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.select1).performClick();
        // Pressing OK without scrolling accepts the picker's starting date.
        popup().findViewById(R.id.btn_ok).performClick();
        sync.performClick();
        assertEquals(a.getString(R.string.sync_calendar_please_input_end_time), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.select2).performClick();
        popup().findViewById(R.id.btn_ok).performClick();
        sync.performClick();
        waitForToast(a.getString(R.string.sync_calendar_sync_ok));
        // After the sync the local comment row holds the server's text.
        assertEquals("状态不错", ClassCommentDao.findClassCommentByCalendarId(app(), l.id).getComment());
    }

    // ---- helpers ----

    private static Intent hubIntent(Server.Lesson l) {
        // Reads the lesson back from the local table into the "calendarModel" extra the hub
        // expects.
        return new Intent().putExtra("calendarModel", local(l));
    }

    /** A planned part (chest) with one motion (bench press) of two sets. */
    private static void plan(long calendarId) {
        // Every row shares the calendar id, part 1 and motion 101, which is how the record and the
        // hub join sets to their motion and part.
        ClassSettingPart part = new ClassSettingPart();
        part.setCalendarId(calendarId);
        part.setPartId(1);
        part.setName("胸部");
        ClassSettingPart.addPart(app(), part);
        ClassSettingMotion motion = new ClassSettingMotion();
        motion.setCalendarId(calendarId);
        motion.setPartId(1);
        motion.setMotionId(101);
        motion.setName("卧推");
        ClassSettingMotion.addMotion(app(), motion);
        // Two sets of 12 and 10 reps at weight 40, so the motion counts two sets.
        for (int reps : new int[]{12, 10}) {
            ClassSettingSet set = new ClassSettingSet();
            set.setCalendarId(calendarId);
            set.setPartId(1);
            set.setMotionId(101);
            set.setWeight(40);
            set.setReps(reps);
            ClassSettingSet.addSet(app(), set);
        }
    }

    private static boolean marked(CalendarView month, long calendarId) {
        return mark(month, calendarId) != null;
    }

    private static CalendarModel mark(CalendarView month, long calendarId) {
        // Reads the lessons the month view marks from its countList field by reflection. It
        // returns the first with the id, or null when the lesson is not marked.
        List<CalendarModel> marks = ReflectionHelpers.getField(month, "countList");
        return marks.stream().filter(m -> m.getCalendarId() == calendarId).findFirst().orElse(null);
    }

    /** Day offset from today (or the given day) at hour:00. */
    private static Date at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends; an offset of 2 from the 31st of
        // December gives the 2nd of January.
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        return at(c.getTime(), hour);
    }

    private static Date at(Date day, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        // Setting the hour and zeroing the minute, second and millisecond makes repeated calls
        // return equal Dates, which the begin and end assertions rely on.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
