/*
 * Drives the lesson editor, EditClassActivity, against the fake backend. Each test creates a
 * lesson for a logged-in student and opens the editor on it. It then hands in motions the way the
 * motion picker returns them, and taps, swipes and saves rows. The static helpers lesson, open and
 * addMotions are reused by SelectMotionTest, so their intent extras must keep matching what the
 * editor reads. Each test first copies the bundled databases and logs in, since motions and parts
 * come from those tables and saving needs the stored token.
 */
package com.syritix.studentapp.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.component.editclass.EditClass;
import com.syritix.studentapp.component.editclass.SelectPartActivity;
import com.syritix.studentapp.component.editclass.adapter.MotionAdapter;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassMotion;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.db.entity.IMotion;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.main.calendar.ActivityDefineClass;
import com.syritix.studentapp.manager.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Server;

public class EditClassTest extends AppTest {

    /** A lesson of the student tomorrow, held by the backend and stored by the app. */
    public static CalendarModel lesson(Server.User me) {
        // The begin time is one day ahead (24 × 3600 × 1000 ms). local stores the server's lesson
        // in the app database, so the editor and the later sync find it by the same calendar id.
        return local(lesson(me.id, me.id, new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
    }

    /**
     * setup runs the activity through create, start and resume, so its views are bound before the
     * test touches them.
     */
    public static ActivityController<EditClassActivity> open(CalendarModel lesson) {
        return Robolectric.buildActivity(EditClassActivity.class,
                new Intent(app(), EditClassActivity.class).putExtra("calendarModel", lesson)).setup();
    }

    /** What SelectMotionActivity's "确定" delivers to the singleTop editor. */
    static void addMotions(ActivityController<EditClassActivity> c, IMotion... motions) {
        // newIntent on the controller reaches the running editor through onNewIntent instead of
        // starting a second one. The motions are copied into an ArrayList so they can travel as
        // one serializable extra.
        c.newIntent(new Intent(app(), EditClassActivity.class).putExtra("srcActivity", EditClassActivity.Source.AddMotion)
                .putExtra("motions", new ArrayList<>(List.of(motions))));
    }

    @Test
    public void planEditSaveAndSyncBack() throws Exception {
        copyDatabases();
        Server.User me = login("13700000001", 1);
        CalendarModel lesson = lesson(me);
        ActivityController<EditClassActivity> c = open(lesson);
        EditClassActivity a = c.get();
        ListView types = a.findViewById(R.id.course_type_list_view);
        assertEquals(View.VISIBLE, types.getVisibility());
        // A lesson without motions shows the type list. Position 1 leads to ActivityDefineClass
        // and position 0 to part selection, which must carry the same lesson.
        types.performItemClick(null, 1, 1);
        assertStarted(a, ActivityDefineClass.class);
        types.performItemClick(null, 0, 0);
        Intent pick = assertStarted(a, SelectPartActivity.class);
        assertEquals(lesson.getCalendarId(), ((CalendarModel) pick.getSerializableExtra("calendar")).getCalendarId());

        addMotions(c, ClassMotion.getMotionByMotionId(101), ClassMotion.getMotionByMotionId(901));
        // Once motions arrive, the editing view is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_class).getVisibility());
        // tap bench press's first set (motion.db defaults 40 kg x 10) and pick 45 kg x 8
        ExpandableListView motions = a.findViewById(R.id.motion_list);
        View set = motions.getExpandableListAdapter().getChildView(0, 0, false, null, motions);
        // A down followed by an up at the same point, with no movement, counts as a tap on the set
        // row and opens the weight and reps popup.
        set.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        set.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        View picker = popup();
        assertEquals(8, ((NumberPicker) picker.findViewById(R.id.weight_picker)).getValue()); // 40 kg at step 5
        ((NumberPicker) picker.findViewById(R.id.weight_picker)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.reps_picker)).setValue(7);
        // Index 9 at the 5 kg step gives 45 kg, and reps index 7 gives 8 reps, the values asserted
        // on the server below.
        picker.findViewById(R.id.btn_ok).performClick();

        // a save the server refuses, then the same content saved again
        KeyValues.addString(app(), "token", "expired");
        // With a token the server refuses, the save must end in the login toast and leave the
        // editor usable. The second tap then retries with the real token and the same content.
        a.findViewById(R.id.iv_right_icon).performClick();
        waitForToast("请先登录");
        KeyValues.addString(app(), "token", me.token);
        a.findViewById(R.id.iv_right_icon).performClick();
        // The server copy is looked up right after the tap but is filled asynchronously, hence the
        // wait until it has sets.
        Server.Lesson stored = server.lesson(lesson.getCalendarId());
        waitForToast(a.getString(R.string.save_ok));
        waitFor(() -> !stored.sets.isEmpty());
        assertEquals("胸部", stored.parts.get(0).name);
        assertEquals(9, stored.parts.get(1).partId);
        assertEquals(45, stored.sets.get(0).weight);
        assertEquals(8, stored.sets.get(0).reps);
        assertEquals(1200, stored.sets.get(4).weight);

        // the app's sync takes the plan back from GET calendar/between
        AtomicBoolean done = new AtomicBoolean();
        // The sync runs asynchronously. Its last argument is a callback that sets the flag, and
        // the test waits on that before reading the local sets.
        DataManager.syncCalendar(a, null, null, () -> done.set(true));
        waitFor(done::get);
        List<ClassSettingSet> sets = ClassSettingSet.setsByCalendarId(app(), lesson.getCalendarId());
        // Five sets come back for the two motions together, and the edited first set keeps its 45
        // kg.
        assertEquals(5, sets.size());
        assertEquals(45, sets.get(0).getWeight());

        // unchanged content: save_ok without a request
        stored.sets.clear();
        EditClassActivity again = open(lesson).get();
        ShadowToast.reset();
        again.findViewById(R.id.iv_right_icon).performClick();
        // The reopened editor finds its content equal to what is stored, so it reports success and
        // finishes without calling the server.
        assertEquals(a.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(true, again.isFinishing());
        // The pause gives a stray background request time to land before the final check.
        Thread.sleep(300);
        assertEquals(0, stored.sets.size());
    }

    @Test
    public void motionsOfACustomPart() {
        copyDatabases();
        Server.User me = login("13700000002", 1);
        // The part is stored, but the motion is never added to the database, so the editor must
        // build its row from the passed object alone.
        CustomPart part = new CustomPart();
        part.setPartId(10001);
        part.setName("核心");
        CustomPart.add(app(), part);
        CustomMotion m = new CustomMotion();
        m.setMotionId(10002);
        m.setPartId(10001);
        m.setName("死虫");
        m.setDefaultTimes(12);
        ActivityController<EditClassActivity> c = open(lesson(me));

        addMotions(c, m);

        // The expected key reads as part 10001, then motion 10002, then four sets of zero weight
        // and 12 reps. The 12 is the motion's default times, and no default value was set.
        assertEquals("p10001m10002s0.12s0.12s0.12s0.12", ((EditClass) c.get().findViewById(R.id.edit_class)).genUUID());
    }

    /** A scroll the list takes over is no tap; a swiped row's delete removes that row even after an earlier one went. */
    @Test
    public void scrollIsNoTapAndSwipedDeletesHitTheirRows() {
        copyDatabases();
        ActivityController<EditClassActivity> c = open(lesson(login("13700000003", 1)));
        addMotions(c, ClassMotion.getMotionByMotionId(101), ClassMotion.getMotionByMotionId(102), ClassMotion.getMotionByMotionId(103));
        ExpandableListView list = c.get().findViewById(R.id.motion_list);
        MotionAdapter adapter = (MotionAdapter) list.getExpandableListAdapter();
        // Views are taken straight from the adapter, so the touches reach the rows without the
        // list laying them out.
        View g0 = adapter.getGroupView(0, false, null, list), g1 = adapter.getGroupView(1, false, null, list);
        // s0 and s1 are the first two set rows of the third motion, 103.
        View s0 = adapter.getChildView(2, 0, false, null, list), s1 = adapter.getChildView(2, 1, false, null, list);
        // A down then a cancel after a 5-pixel move stands for the list taking over a scroll. The
        // group must not expand and no set popup may open.
        touch(g0, MotionEvent.ACTION_DOWN, 100);
        touch(g0, MotionEvent.ACTION_CANCEL, 95);
        touch(s0, MotionEvent.ACTION_DOWN, 100);
        touch(s0, MotionEvent.ACTION_CANCEL, 95);
        assertFalse(list.isGroupExpanded(0));
        assertNull(shadowOf((Application) app()).getLatestPopupWindow());

        // A down at x 100 and an up at x 10 is a 90-pixel leftward swipe, which reveals each row's
        // delete button.
        for (View row : new View[] {g0, g1, s0, s1}) { // swipe left
            touch(row, MotionEvent.ACTION_DOWN, 100);
            touch(row, MotionEvent.ACTION_UP, 10);
        }
        // The second set is captured before the first is deleted, so the later check names that
        // object rather than a position.
        Object set1 = adapter.getChild(2, 1);
        s0.findViewById(R.id.button_delete).performClick();
        // Passing s1 as the recycled view rebinds it to position 0, which after the deletion holds
        // the old second set. Its delete button must stay visible and act on the row it now shows,
        // not on the one it was created for.
        View again = adapter.getChildView(2, 0, false, s1, list); // the list rebinds the rows
        assertEquals(View.VISIBLE, again.findViewById(R.id.button_delete).getVisibility());
        again.findViewById(R.id.button_delete).performClick();
        assertFalse(adapter.getMotions().get(2).sets.contains(set1));

        // The same holds for groups. After motion 101 goes, g1 rebinds as group 0 holding 102, and
        // its delete removes that, leaving 103 first with its set list down to two.
        g0.findViewById(R.id.button_delete).performClick();
        again = adapter.getGroupView(0, false, g1, list);
        assertEquals(View.VISIBLE, again.findViewById(R.id.button_delete).getVisibility());
        again.findViewById(R.id.button_delete).performClick();
        assertEquals(103, adapter.getMotions().get(0).motion.getMotionId());
        assertEquals(2, adapter.getMotions().get(0).sets.size());
    }

    /**
     * Every event uses time 0 and y 10; only the action and x vary, so the x distance alone
     * separates a tap, a scroll and a swipe.
     */
    private static void touch(View row, int action, float x) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }
}
