/*
 * Tests the booking tab's week grid, the booking screen and the booking history against the
 * in-memory backend.Server, with a fresh student and a linked coach for every test. Orders and
 * lessons are saved on the server first. Then week(n) builds MainActivity, waits for the coach
 * link, opens the booking tab and waits until n cells are laid out; cells and cell find those
 * cells in the class canvas by their begin time. Touches are played as MotionEvents, and time
 * passes by idling or advancing Robolectric's paused main looper. popup, open, tap, scroll and
 * waitFor are inherited helpers.
 */
package com.syritix.studentapp.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.GlobalData;
import com.syritix.studentapp.component.calendar.CalendarTimeLayout;
import com.syritix.studentapp.component.calendar.CalendarWeekClass;
import com.syritix.studentapp.component.calendar.WeekClass;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.service.ObjectEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import backend.Server;
import de.greenrobot.event.EventBus;

/** The booking tab: the coach's week, booking a slot, moving a booking, the history. */
public class BookingTest extends AppTest {
    /**
     * Counts the tests run in this JVM, so each test signs in with new phone numbers; the first
     * test gives 13500001001 for the student and 13900001001 for the coach.
     */
    private static int phones;
    private Server.User me, coach;

    @Before
    public void signInWithCoach() {
        me = signIn("1350000" + (1000 + ++phones));
        coach = server.addUser("1390000" + (1000 + phones), "123456", "周教练", 0);
        server.linkCoach(coach.id, me.id);
    }

    @Test
    public void weekShowsLessonsAndOrdersAndBackIconReloads() throws Exception {
        lesson(0, coach.id, at(1, 14, 0)); // a lesson the coach holds, not with me
        // An order of another student, with status 1; its cell is expected to be greyed, with its
        // title hidden.
        order(server.addUser("1380000" + (1000 + phones), "123456", "别人", 1).id, at(1, 11, 0), 1);
        order(me.id, at(1, 9, 0), 1);
        order(me.id, at(6, 9, 0), 1); // the seventh day: past the page's six days
        // Four cells: the coach's lesson, the other student's order and my two orders. The day-6
        // order exists but lies outside the drawn page.
        MainActivity main = week(4);

        assertEquals("09:00", title(cell(main, at(1, 9, 0))));
        // My status 1 order shows its start time on the green background; cells for other
        // students' orders and for lessons use the already-taken colour.
        assertEquals(color(main, R.color.green_btn_background), color(cell(main, at(1, 9, 0))));
        assertEquals(View.INVISIBLE, cell(main, at(1, 11, 0)).findViewById(R.id.class_title).getVisibility());
        assertEquals(color(main, R.color.calendar_already_exist), color(cell(main, at(1, 11, 0))));
        assertEquals(color(main, R.color.calendar_already_exist), color(cell(main, at(1, 14, 0))));
        assertFalse(cell(main, at(6, 9, 0)).getGlobalVisibleRect(new Rect())); // not drawn on the first day
        otherApp().sendBroadcast(new Intent("calendar.info.changed")); // another app's, with no lesson
        // Idles after the foreign broadcast so that anything it triggers has run before the next
        // order is added.
        shadowOf(Looper.getMainLooper()).idle();

        // A status 0 order added on the server appears only after a reload, here through the back
        // icon; status 0 cells are blue.
        order(me.id, at(2, 16, 30), 0);
        main.mBackIcon.performClick();
        waitFor(() -> cells(main).size() == 5);
        assertEquals("16:30", title(cell(main, at(2, 16, 30))));
        assertEquals(color(main, R.color.blue), color(cell(main, at(2, 16, 30))));

        // One more order, fetched this time by the to.foreground broadcast that the app sends
        // itself, brings the count to six.
        order(me.id, at(1, 16, 0), 0);
        app().sendBroadcast(new Intent("to.foreground")); // back in the app
        waitFor(() -> cells(main).size() == 6);
    }

    @Test
    public void toCurrentWeekMarksOnlyTodayAsToday() throws Exception {
        order(me.id, at(1, 9, 0), 0);
        MainActivity main = week(1);
        ((com.syritix.studentapp.component.calendar.Calendar) main.findViewById(R.id.calendar)).toCurrentWeek();
        // %tm/%<td formats today as month/day, with the second specifier reusing the same
        // argument, to match the day_number text.
        String today = String.format("%tm/%<td", new Date());
        for (int id : new int[]{R.id.week_day1, R.id.week_day2, R.id.week_day3, R.id.week_day4, R.id.week_day5, R.id.week_day6}) {
            View day = main.findViewById(id);
            // Each of the six headers must show the today label exactly when its date is today.
            assertEquals(today.equals(text(day, R.id.day_number)), "今天".equals(text(day, R.id.day_weekday)));
        }
    }

    @Test
    public void timeColumnMarksTheCurrentHourAndScrollsBeforeData() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The zone is chosen so that the local hour is 10: offset = ((10 - utcHour + 24) % 24 +
        // 12) % 24 - 12, which stays in -12..+11. At 03 UTC this gives GMT+7; at 20 UTC it gives
        // 14 and then -10, so GMT-10.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", ((10 - utcHour + 24) % 24 + 12) % 24 - 12)));
        try { // ten in the morning here
            // The view is built under that zone, so only the 10:00 label takes the current-hour
            // colour and every other label is grey.
            CalendarTimeLayout hours = new CalendarTimeLayout(app(), null);
            for (int i = 0; i < hours.getChildCount(); i++) {
                android.widget.TextView label = hours.getChildAt(i).findViewById(R.id.time_text);
                assertEquals(label.getText().toString(), app().getResources().getColor("10:00".equals(label.getText().toString())
                        ? R.color.calendar_time_current : R.color.gray), label.getCurrentTextColor());
            }
        } finally {
            // The default zone is restored even when an assertion fails, because later tests build
            // local dates.
            TimeZone.setDefault(zone);
        }
        // A bare Calendar, measured and laid out at 480 x 800 with no data, must still keep a
        // scroll position set on its time column.
        View calendar = new com.syritix.studentapp.component.calendar.Calendar(app(), null);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 480, 800);
        calendar.findViewById(R.id.calendar_time).scrollTo(0, 50); // before any data
        assertEquals(50, calendar.findViewById(R.id.calendar_time).getScrollY());
    }

    @Test
    public void draggingToTheBottomEdgeScrollsThePageOnTheMainThread() throws Exception {
        order(me.id, at(1, 9, 0), 0);
        MainActivity main = week(1);
        WeekClass cell = cell(main, at(1, 9, 0));
        // The cell sits two levels below the week page; the page's scroll listener records the
        // thread of every scroll.
        CalendarWeekClass page = (CalendarWeekClass) cell.getParent().getParent();
        List<Thread> scrolledOn = new java.util.concurrent.CopyOnWriteArrayList<>();
        page.setScrollListener((view, dx, dy) -> scrolledOn.add(Thread.currentThread()));
        long t = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for one second of looper time passes the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves the finger down by the gap between the cell's bottom and the page's height, so it
        // reaches the page's bottom edge.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 5 + page.getHeight() - cell.getBottom(), 0));
        // Real time passes for work the paused looper does not drive; idling then runs what that
        // work posted. After that the page must have scrolled, and every scroll must have come on
        // this thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getScrollY() > 0);
        for (Thread thread : scrolledOn) assertEquals(Thread.currentThread(), thread);
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the drop's move has its answer, in this test
    }

    @Test
    public void bookingAFreeSlotStoresAWaitingOrderShownInTheWeek() throws Exception {
        lesson(0, coach.id, at(1, 14, 0)); // a lesson the coach holds, not with me
        MainActivity main = week(1);
        ViewGroup canvas = main.findViewById(R.id.class_canvas);
        // x = width * 1.5 / 6 is the middle of the second of six day columns.
        tap(canvas, canvas.getWidth() * 1.5f / 6, canvas.getHeight() / 14f + 5); // tomorrow 9:00
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09:00 - 10:00", text(popup(), R.id.time_text));
        popup().findViewById(R.id.btn_yueke).performClick();
        // The popup's booking button starts ActivityBooking for a result, and that intent is used
        // to build the booking screen.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity booking = open(ActivityBooking.class, next);
        assertEquals("9:00", text(booking, R.id.startTimeTv));
        booking.findViewById(R.id.dateLayout).performClick();
        // Turns the day wheel to the day of month of at(3, ...); closing the popup must leave the
        // date unchanged.
        scroll(popup().findViewById(R.id.dayNp), Integer.parseInt(String.format("%td", at(3, 0, 0))));
        popup().findViewById(R.id.btn_close).performClick(); // another day turned to, then dropped

        booking.findViewById(R.id.startTimeLayout).performClick();
        popup().findViewById(R.id.btn_ok).performClick(); // OK without turning the wheels
        assertEquals("9:00", text(booking, R.id.startTimeTv));
        assertEquals("10:00", text(booking, R.id.endTimeTv));
        // An end of 8:00, before the 9:00 start, is refused with the dateErr toast when booking.
        pickEnd(booking, 8);
        booking.findViewById(R.id.booking_btn).performClick();
        assertEquals(booking.getString(R.string.dateErr), ShadowToast.getTextOfLatestToast());
        pickEnd(booking, 11);
        assertEquals("11:00", text(booking, R.id.endTimeTv));
        booking.findViewById(R.id.startTimeLayout).performClick();
        popup().findViewById(R.id.btn_ok).performClick(); // the start kept, so the end too
        assertEquals("11:00", text(booking, R.id.endTimeTv));
        booking.findViewById(R.id.endTimeLayout).performClick();
        scroll(popup().findViewById(R.id.areaNp), 3); // the minute wheel alone
        popup().findViewById(R.id.btn_ok).performClick();
        assertEquals("11:30", text(booking, R.id.endTimeTv));
        booking.findViewById(R.id.booking_btn).performClick();
        waitFor(booking::isFinishing);

        // Exactly one order must reach the server: status 0, from tomorrow 9:00 to 11:30, with
        // this student and this coach.
        assertEquals(1, server.ordersOf(me.id).size());
        Server.Order stored = server.ordersOf(me.id).get(0);
        assertEquals(me.id, stored.userId);
        assertEquals(coach.id, stored.coachId);
        assertEquals(0, stored.status);
        assertEquals(at(1, 9, 0), stored.beginTime);
        assertEquals(at(1, 11, 30), stored.endTime);
        assertEquals("提交成功,等待确认", ShadowToast.getTextOfLatestToast());
        // The order is also stored locally under the server's id.
        assertEquals(stored.id, CalendarOrder.getOrdersBetween(main, at(1, 0, 0), at(1, 0, 0)).get(0).getOrderId());
        waitFor(() -> cells(main).size() == 2); // without a reload
        assertEquals("09:00", title(cell(main, at(1, 9, 0))));
        assertEquals(color(main, R.color.blue), color(cell(main, at(1, 9, 0))));
    }

    @Test
    public void longPressMovesMyOrderButNotOntoAnotherOrder() throws Exception {
        // Two of my status 0 orders tomorrow, 8:30-9:30 and 10:00-11:00.
        Server.Order moved = order(me.id, at(1, 8, 30), 0);
        Server.Order other = order(me.id, at(1, 10, 0), 0);
        for (Server.Order o : new Server.Order[]{moved, other}) { // both were booked on this phone
            // Each order is copied into a local CalendarOrder through JSON with the same date
            // pattern on both sides, then given the server id, so the phone holds both as its own
            // bookings.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            CalendarOrder local = gson.fromJson(gson.toJson(o), CalendarOrder.class);
            local.setOrderId(o.id);
            CalendarOrder.addOrder(app(), local);
        }
        MainActivity main = week(2);
        WeekClass cell = cell(main, at(1, 8, 30));
        int top = cell.getTop();

        drag(cell, 60); // 9:30 - 10:30 overlaps the 10:00 order
        // The refused move puts the cell back where it was. In this layout 30 px stands for half
        // an hour, so 60 px would have moved 8:30 to 9:30.
        assertEquals(top, cell.getTop());
        drag(cell, 30); // 9:00 - 10:00
        // moved is the record the server holds, so its fields change once the move is accepted.
        waitFor(() -> at(1, 9, 0).equals(moved.beginTime));
        assertEquals(at(1, 10, 0), moved.endTime);
        waitForToast(main.getString(R.string.commit_ok));
        assertEquals(top + 30, cell.getTop());
        assertEquals("09:00", title(cell));
        assertEquals(at(1, 9, 0), CalendarOrder.getOrdersBetween(main, at(1, 0, 0), at(1, 0, 0)).get(0).getBeginTime());

        moved.userId = coach.id; // the server no longer takes the move
        drag(cell, -30);
        waitForToast("修改时间失败,请检查网络");
        // On failure the progress dialog is dismissed and the cell stays at 9:00, at top + 30.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(top + 30, cell.getTop());
    }

    @Test
    public void historyTabsPageTenAtATimeNewestFirst() throws Exception {
        // Eleven status 0 orders on days 1 to 11, one status 1 order, one status 2 order, and
        // another student's order that none of my tabs may show.
        for (int day = 1; day <= 11; day++) order(me.id, at(day, 10, 0), 0);
        order(me.id, at(3, 15, 0), 1);
        order(me.id, at(4, 15, 0), 2);
        order(server.addUser("1380000" + (1000 + phones), "123456", "别人", 1).id, at(5, 15, 0), 0);
        Activity history = Robolectric.buildActivity(ActivityBookingHistory.class).setup().get();

        RecyclerView running = list(history, FragmentBookingHistoryRunning.class);
        waitFor(() -> running.getAdapter() != null && running.getAdapter().getItemCount() == 10);
        waitFor(() -> running.getChildCount() > 0);
        // Newest first: the first row is day 11's order, shown with its date and then 10:00-11:00.
        assertTrue(text(running.getChildAt(0), R.id.timeTv).endsWith("10:00-11:00"));
        assertTrue(text(running.getChildAt(0), R.id.timeTv).startsWith(String.format("%tF", at(11, 10, 0))));
        assertEquals(me.userName, text(running.getChildAt(0), R.id.nameTv));
        // Scrolling to the tenth row loads the next page, which holds the eleventh order.
        running.smoothScrollToPosition(9);
        waitFor(() -> running.getAdapter().getItemCount() == 11);

        RecyclerView finished = list(history, FragmentBookingHistoryFinished.class);
        history.findViewById(R.id.cmGuidTv2).performClick();
        stop(finished); // the user stops the list before its first page came
        waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getItemCount() == 1);
        history.findViewById(R.id.cmGuidTv3).performClick();
        RecyclerView cancelled = list(history, FragmentBookingHistoryCancel.class);
        waitFor(() -> cancelled.getAdapter() != null && cancelled.getAdapter().getItemCount() == 1);

        // One more order each for the finished and cancelled tabs, which appear only after a
        // reload.
        order(me.id, at(6, 15, 0), 1);
        order(me.id, at(6, 16, 0), 2);
        ObjectEvent push = new ObjectEvent();
        push.setEventId(3); // a push was shown: each tab loads again from its first page
        EventBus.getDefault().post(push);
        // After the push every tab restarts at its first page, so the running tab drops back from
        // 11 rows to 10.
        waitFor(() -> finished.getAdapter().getItemCount() == 2 && cancelled.getAdapter().getItemCount() == 2
                && running.getAdapter().getItemCount() == 10);
        history.findViewById(R.id.cmGuidTv1).performClick();
        RecyclerView again = list(history, FragmentBookingHistoryRunning.class);
        again.scrollToPosition(9);
        waitFor(() -> ((LinearLayoutManager) again.getLayoutManager()).findLastVisibleItemPosition() == 9);
        stop(again); // at the end
        stop(again); // again before the page came
        // The two stops must load the second page only once, giving 11 rows with no page added
        // twice.
        waitFor(() -> again.getAdapter().getItemCount() == 11);
        assertEquals(1, ((ViewGroup) again.getParent()).getChildCount()); // no loading bar left
    }

    /** Opens the booking tab and waits for the coach's week with n cells. */
    private MainActivity week(int n) throws Exception {
        // Set false before MainActivity is built; the coach link is awaited because the week is
        // loaded only when a coach is linked.
        GlobalData.isActive = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Friend.myCoach(main) != null);
        main.findViewById(R.id.tab_stat).performClick();
        // A non-zero width on the last cell means the grid has been laid out, so tap coordinates
        // and cell positions are valid.
        waitFor(() -> cells(main).size() == n && cells(main).get(n - 1).getWidth() > 0);
        return main;
    }

    /**
     * Saves a one-hour order with this test's coach on the server and returns the record the
     * server stored.
     */
    private Server.Order order(long userId, Date begin, int status) {
        Server.Order o = new Server.Order();
        o.userId = userId;
        o.coachId = coach.id;
        o.status = status;
        o.beginTime = begin;
        o.endTime = new Date(begin.getTime() + 3600 * 1000);
        return server.saveOrder(o);
    }

    /**
     * Today plus day days, at hour:minute, with seconds and milliseconds zeroed so it equals the
     * times stored by the server and the app; at(1, 9, 0) is tomorrow at 09:00.
     */
    private static Date at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static List<WeekClass> cells(Activity main) {
        List<WeekClass> cells = new ArrayList<>();
        ViewGroup canvas = main.findViewById(R.id.class_canvas);
        for (int i = 0; canvas != null && i < canvas.getChildCount(); i++) {
            View v = canvas.getChildAt(i);
            // Only canvas children that hold an order or a lesson model count; other children of
            // the canvas are skipped.
            if (v instanceof WeekClass && (((WeekClass) v).getCalendarOrder() != null || ((WeekClass) v).getCalendarModel() != null)) {
                cells.add((WeekClass) v);
            }
        }
        return cells;
    }

    private static WeekClass cell(Activity main, Date begin) {
        for (WeekClass c : cells(main)) {
            // Matches on the order's begin time, or on the lesson's begin time when the cell has
            // no order.
            if (begin.equals(c.getCalendarOrder() != null ? c.getCalendarOrder().getBeginTime() : c.getCalendarModel().getBeginTime())) return c;
        }
        throw new AssertionError("no cell at " + begin);
    }

    private static String title(View cell) {
        return text(cell, R.id.class_title);
    }

    private static int color(View cell) {
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private static int color(Activity a, int id) {
        return a.getResources().getColor(id);
    }

    /** Plays the user turning the end time's hour wheel to hour and pressing OK. */
    private static void pickEnd(Activity booking, int hour) {
        booking.findViewById(R.id.endTimeLayout).performClick();
        scroll(popup().findViewById(R.id.cityNp), hour);
        popup().findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Polls the support fragment manager until a fragment of the given tab type has a view, then
     * returns that fragment's recyclerView.
     */
    private static RecyclerView list(Activity history, Class<? extends Fragment> tab) throws Exception {
        List<Fragment> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : ((android.support.v4.app.FragmentActivity) history).getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found.add(f);
            }
            return !found.isEmpty();
        });
        return found.get(0).getView().findViewById(R.id.recyclerView);
    }

    /** Plays a scroll of the list coming to rest. */
    private static void stop(RecyclerView list) {
        // Calls the listener the list keeps in its mScrollListener field, as the list itself would
        // when a scroll comes to rest.
        ReflectionHelpers.<RecyclerView.OnScrollListener>getField(list, "mScrollListener")
                .onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A long press on the cell, then a move down by dy pixels and the drop. */
    private static void drag(View cell, int dy) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t. One second of looper time between down and move
        // passes the long-press timeout, then the move and the up come at once.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, 5, 5 + dy, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_UP, 5, 5 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
