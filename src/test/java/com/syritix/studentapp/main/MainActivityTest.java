/*
 * Exercises MainActivity's tabs against the in-memory backend.Server from AppTest: the calendar
 * tab's month and day list, the booking tab with and without a linked coach, the more tab's rows,
 * and the double-Back exit. Each test first stores a signed-in user through signedIn, then builds
 * the activity and polls with waitFor, because data comes back from the server asynchronously.
 * tapDay turns a day offset into touch coordinates, using CalendarView's showFirstDate and the
 * fixed grid geometry.
 */
package com.syritix.studentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.GlobalData;
import com.syritix.studentapp.component.calendar.CalendarView;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Calendar;
import java.util.Date;

import backend.Server;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsShowMonthLessonsNoCoachViewAndMoreRowsBackTwiceExits() throws Exception {
        Server.User me = signedIn("13600000001");
        Server.User coach = server.addUser("13600000002", "123456", "刘教练", 0);
        Server.Lesson lesson = lesson(me.id, coach.id, todayAt(12));
        lesson.title = "力量训练";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // calendar tab: the month's lessons come from the server and today's are listed at once
        ListView today = main.findViewById(R.id.statCalendarLv);
        // The list gets its adapter only after the month's lessons have come back, so the count is
        // checked after waiting.
        waitFor(() -> today.getAdapter() != null);
        assertEquals(1, today.getAdapter().getCount());
        CalendarView month = main.findViewById(R.id.statCalendar);
        // Tapping tomorrow, which has no lesson, hides the list; going back to today shows it
        // again with the one lesson.
        tapDay(month, 1);
        assertEquals(View.GONE, main.findViewById(R.id.statCalendarLv).getVisibility());
        tapDay(month, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.statCalendarTv).getVisibility());
        assertEquals(1, ((ListView) main.findViewById(R.id.statCalendarLv)).getAdapter().getCount());

        main.findViewById(R.id.tab_stat).performClick();
        // No coach is linked in this test, so the booking tab shows the no-coach layout instead of
        // the week calendar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_coach_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.calendar).getVisibility());
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.fragment_calendar).isHidden());

        main.findViewById(R.id.tab_more).performClick();
        assertStarted(main, CoachNoActivity.class);
        assertEquals("用户13600000001", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("每天进步一点", ((TextView) main.findViewById(R.id.signature)).getText().toString());
        ListView rows = main.findViewById(R.id.setting_list_view);
        assertEquals(8, rows.getAdapter().getCount());
        // Row index 5 is the one expected to answer with the already-up-to-date toast.
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        waitForToast("当前已是最新版本");

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second Back is expected to call System.exit; this manager turns that call into a
        // SecurityException, so the JVM keeps running and the test can catch it. checkPermission
        // is left empty so that installing the manager and every other check still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            assertTrue(main.isFinishing());
            return;
        } finally {
            // Removed in finally so that later tests run without the manager, even when the
            // assertion fails.
            System.setSecurityManager(null);
        }
        // Reached only when the second Back returned without trying to exit.
        throw new AssertionError("second Back did not exit");
    }

    @Test
    public void bookingTabLoadsTheCoachWeek() throws Exception {
        Server.User me = signedIn("13600000003");
        Server.User coach = server.addUser("13600000004", "123456", "陈教练", 0);
        server.linkCoach(coach.id, me.id);
        Server.Order order = new Server.Order();
        order.userId = me.id;
        order.coachId = coach.id;
        // The order starts tomorrow at 10:00 and lasts one hour, so it falls in the coach's week
        // that the booking tab loads.
        order.beginTime = new Date(todayAt(10).getTime() + 24L * 3600 * 1000);
        order.endTime = new Date(order.beginTime.getTime() + 3600 * 1000);
        server.saveOrder(order);
        // Set false before MainActivity is built, so start-up takes the coming-to-the-foreground
        // path on which the coach link is fetched.
        GlobalData.isActive = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Friend.myCoach(main) != null); // the coach link comes with GET log on coming to the foreground

        main.findViewById(R.id.tab_stat).performClick();
        FragmentBookingCalendar booking = (FragmentBookingCalendar) main.getFragmentManager().findFragmentById(R.id.fragment_booking);
        waitFor(() -> booking.calendarOrders != null);

        assertEquals(View.GONE, main.findViewById(R.id.no_coach_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.calendar).getVisibility());
        assertEquals(1, booking.calendarOrders.size());
        assertEquals(me.id, booking.calendarOrders.get(0).getUserId());
    }

    @Test
    public void tabFragmentsFitInAContainerToo() {
        signedIn("13600000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(R.id.homeview);
        // Each tab fragment is added by hand to the homeview container, and its view's parent must
        // then be that container: each fragment must inflate into the container it is given.
        for (Fragment tab : new Fragment[]{new FragmentBookingCalendar(), new FragmentCalendar(), new FragmentMore(), new FragmentFriend()}) {
            main.getFragmentManager().beginTransaction().add(R.id.homeview, tab).commitNow();
            assertSame(content, tab.getView().getParent());
        }
    }

    /** A server account whose token and user row the app stores, as after log in. */
    private static Server.User signedIn(String phone) {
        Server.User u = login(phone, 1);
        User user = new User();
        user.setUserId(u.id);
        user.setUserName(u.userName);
        user.setSignature("每天进步一点");
        UserDao.createUser(user, app());
        return u;
    }

    /**
     * Today at the given hour with minutes zeroed; seconds and milliseconds keep the current
     * clock's values.
     */
    private static Date todayAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    /** A finger tap on the cell of today + days in the month grid (title 44, weekdays 28, six rows of 44 dp). */
    private static void tapDay(CalendarView month, int days) {
        // Whole days from the grid's first shown date to today at noon, plus the offset; using
        // noon keeps the truncating division clear of day boundaries. For example, a first date
        // three days before today with days 1 gives index 4.
        int index = (int) ((todayAt(12).getTime() - month.showFirstDate.getTime()) / (24L * 3600 * 1000)) + days;
        // The grid is 44 + 28 + 6 * 44 = 336 dp tall, so height / 336 is the number of pixels per
        // dp.
        float dp = month.getHeight() / 336f;
        float x = month.getWidth() / 7f * (index % 7 + 0.5f);
        // The 72 dp skips the title and the weekday row, and 22 dp is half a row, so the tap lands
        // in the middle of the cell. Index 9 gives column 2 and row 1, so x = width / 7 * 2.5 and
        // y = (72 + 44 + 22) dp = 138 dp.
        float y = (72 + 44 * (index / 7) + 22) * dp;
        tap(month, x, y);
    }
}
