/*
 * Drives DataManager's server sync against the in-process backend.Server and checks three
 * outcomes: the rows that land in the local database, the broadcasts the application sends, and,
 * on failure, the toast and dialog. Each test seeds the server through the inherited server, login
 * and lesson helpers, calls one DataManager load or sync, then blocks in waitFor on a broadcast, a
 * stored row or a callback flag before asserting. The waits are needed because these calls return
 * before their work is done. actions() reads back every broadcast sent so far, so tests can check
 * both the order and the count.
 */
package com.syritix.studentapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.dao.StudentDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.Student;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import backend.Server;

public class DataManagerTest extends AppTest {
    /**
     * One day in milliseconds, used to set the sync window of one day either side of now and to
     * place the second lesson ten days out, beyond that window.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void loadLogsStoresStudentsAndFriendsAndBroadcasts() throws Exception {
        Server.User coach = login("13800000001", 0);
        // Set after login and before loadLogs, so the badge count read at the end should be 3.
        coach.msgCount = 3;
        Server.Student s = new Server.Student();
        s.id = server.nextId();
        s.ownerId = coach.id;
        s.phone = "13900000001";
        s.name = "小王";
        s.classInfo = new Server.ClassInfo();
        s.classInfo.finishCount = 2;
        server.logStudent(coach.id, 0, s);
        Server.User friend = server.addUser("13900000002", "123456", "小李", 1);
        server.logRoster(coach.id, 0, 0, friend);

        DataManager.loadLogs(app());
        // friend.changed is awaited because it is the last of the three expected broadcasts; the
        // next line then checks that all three came, in this order and with no others.
        waitFor(() -> actions().contains("friend.changed"));

        assertEquals(List.of("badge.changed", "student.changed", "friend.changed"), actions());
        assertEquals(3, BadgeManager.getCount(app()));
        Student stored = StudentDao.findStudentById(app(), s.id);
        assertEquals("小王", stored.getName());
        assertEquals(2, stored.getFinishCount());
        assertEquals("小李", Friend.getByFriendId(app(), friend.id).getFriendName());
    }

    @Test
    public void changeOperationsAddThenDeleteLessons() throws Exception {
        Server.User student = login("13800000002", 1);
        Server.User coach = server.addUser("13800000003", "123456", "王教练", 0);
        Server.Lesson l = lesson(student.id, coach.id, new Date());

        // The first load picks up the lesson made above, and the wait ends once its row exists
        // locally.
        DataManager.loadChangeCalendar(app());
        waitFor(() -> CalendarModel.getCalendarModel(app(), l.id) != null);

        server.deleteLesson(coach.id, l.id);
        DataManager.loadChangeCalendar(app());
        waitFor(() -> CalendarModel.getCalendarModel(app(), l.id) == null);
        // One broadcast per load: one after the add and one after the delete, giving 2.
        assertEquals(2, actions().stream().filter("calendar.view.change"::equals).count());
    }

    @Test
    public void syncCalendarStoresLessonsWithPlan() throws Exception {
        // Only partId 1 is sent for the plan part, yet its name is asserted below, so that name
        // must come from the databases copied here.
        copyDatabases();
        Server.User student = login("13800000004", 1);
        Server.User coach = server.addUser("13800000005", "123456", "李教练", 0);
        Date now = new Date();
        Server.Lesson in = lesson(student.id, coach.id, now);
        // Ten days ahead lies outside the window passed to syncCalendar (now minus one day to now
        // plus one day), so this lesson must not be stored.
        Server.Lesson out = lesson(student.id, coach.id, new Date(now.getTime() + 10 * DAY));
        in.comment = new Server.Comment();
        in.comment.calendarId = in.id;
        in.comment.comment = "动作标准";
        in.parts.add(new Server.PlanPart());
        in.parts.get(0).partId = 1;
        Server.Motion m = new Server.Motion();
        m.calendarId = in.id;
        m.partId = 1;
        m.motionId = 101;
        m.name = "卧推";
        in.motions.add(m);
        // Two sets for the same motion, so two set rows are expected for the lesson.
        for (int reps : new int[]{12, 10}) {
            Server.SetRow set = new Server.SetRow();
            set.calendarId = in.id;
            set.partId = 1;
            set.motionId = 101;
            set.weight = 40;
            set.reps = reps;
            in.sets.add(set);
        }
        // syncCalendar takes an Activity, whereas the loads above take only the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();

        DataManager.syncCalendar(activity, new Date(now.getTime() - DAY), new Date(now.getTime() + DAY), () -> done.set(true));
        // The callback passed as the last argument sets this flag once the sync has finished.
        waitFor(done::get);

        assertNotNull(CalendarModel.getCalendarModel(app(), in.id));
        assertNull(CalendarModel.getCalendarModel(app(), out.id));
        assertEquals("动作标准", ClassCommentDao.findClassCommentByCalendarId(app(), in.id).getComment());
        List<ClassSettingPart> parts = ClassSettingPart.partsByCalendarId(app(), in.id);
        assertEquals("胸部", parts.get(0).getName());
        assertEquals(1, ClassSettingMotion.motionsByCalendarId(app(), in.id).size());
        assertEquals(2, ClassSettingSet.setsByCalendarId(app(), in.id).size());
    }

    @Test
    public void aChangeOfALessonNotOnThePhoneLeavesTheOtherOperationsApplied() throws Exception {
        Server.User student = login("13800000006", 1);
        Server.User coach = server.addUser("13800000007", "123456", "赵教练", 0);
        Server.Lesson elsewhere = new Server.Lesson(); // the phone never stored it
        elsewhere.id = server.nextId();
        elsewhere.studentId = student.id;
        elsewhere.creatorId = coach.id;
        elsewhere.beginTime = new Date();
        elsewhere.endTime = new Date(elsewhere.beginTime.getTime() + 3600 * 1000);
        // This operation refers to a lesson id the phone has no row for; the lesson added next is
        // an ordinary one that should still arrive.
        server.recordLessonOperation(coach.id, elsewhere, 2);
        Server.Lesson added = lesson(student.id, coach.id, new Date());

        DataManager.loadChangeCalendar(app());
        // The broadcast still comes, so the failing operation did not stop the load: the added
        // lesson is stored and the unknown one stays absent.
        waitFor(() -> actions().contains("calendar.view.change"));
        assertNotNull(CalendarModel.getCalendarModel(app(), added.id));
        assertNull(CalendarModel.getCalendarModel(app(), elsewhere.id));
    }

    @Test
    public void syncCalendarThatFailsClosesItsDialogAndSaysSo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataManager.syncCalendar(activity, null); // signed out: the server answers 400 with a JSON msg
        waitFor(() -> "同步失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog that syncCalendar opened must be closed on failure, not left
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears the first toast, so the wait below can only end on a toast from the second sync.
        ShadowToast.reset();
        copyDatabases();
        Server.User student = login("13800000008", 1);
        Server.Lesson l = lesson(student.id, server.addUser("13800000009", "123456", "钱教练", 0).id, new Date());
        l.parts.add(new Server.PlanPart());
        // Both failing syncs must end the same way: the same toast and a closed dialog.
        l.parts.get(0).partId = 10001; // the coach's own part, not on this phone
        DataManager.syncCalendar(activity, null);
        waitFor(() -> "同步失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Actions of every broadcast the application has sent since the test began, in order, read
     * through Robolectric's shadow of the Application.
     */
    private static List<String> actions() {
        return shadowOf((Application) app()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
    }
}
