/*
 * Covers the two pickers between the lesson editor and its motions. SelectPartActivity lists the
 * standard parts of motion.db, then custom parts, then a footer to add a part.
 * SelectMotionActivity lists one part's motions, marks those already planned, shows when each was
 * last done and lets a new custom motion be added. Choices move forward as the extras calendar,
 * partId and motionIds. The confirm button sends the picked motions back to the editor, whose key
 * then shows what it received.
 */
package com.syritix.studentapp.component.editclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.calendar.EditClassActivity;
import com.syritix.studentapp.calendar.EditClassTest;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.main.calendar.ActivityAddMotion;
import com.syritix.studentapp.main.calendar.ActivityAddPart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Server;

public class SelectMotionTest extends AppTest {

    @Test
    public void standardAndCustomParts() {
        copyDatabases();
        login("13700000011", 1);
        CustomPart part = new CustomPart();
        part.setPartId(10001);
        part.setName("核心");
        CustomPart.add(app(), part);
        CalendarModel lesson = new CalendarModel();
        lesson.setCalendarId(5);
        // The ids already in the lesson travel as a serializable ArrayList of Long, and the next
        // screen must receive the same list.
        ArrayList<Long> planned = new ArrayList<>(List.of(101L));
        SelectPartActivity a = Robolectric.buildActivity(SelectPartActivity.class, new Intent()
                .putExtra("calendar", lesson).putExtra("motionIds", planned)).setup().get();
        ListView list = a.findViewById(R.id.part_list);

        assertEquals(9, list.getAdapter().getCount()); // 7 parts of motion.db, 1 custom, the footer
        assertEquals("胸部", text(list.getAdapter().getView(0, null, list), R.id.part_name));
        // Position 7 is the first row after the seven standard parts, so it is the custom part and
        // carries the custom section header.
        View custom = list.getAdapter().getView(7, null, list);
        assertEquals("核心", text(custom, R.id.part_name));
        assertEquals("自定义分类", text(custom, R.id.part_section));
        list.performItemClick(null, 7, 7);
        Intent next = assertStarted(a, SelectMotionActivity.class);
        assertEquals(10001, next.getLongExtra("partId", 0));
        assertEquals(planned, next.getSerializableExtra("motionIds"));
        assertEquals(5, ((CalendarModel) next.getSerializableExtra("calendar")).getCalendarId());
        // The last position is the footer, which opens the add-part screen instead of a motion
        // list.
        list.performItemClick(null, 8, 8);
        assertStarted(a, ActivityAddPart.class);
    }

    @Test
    public void chooseMotionsBackToTheEditor() {
        copyDatabases();
        Server.User me = login("13700000012", 1);
        // an earlier lesson did 哑铃飞鸟 (102) with 12 kg x 15, twice
        CalendarModel past = EditClassTest.lesson(me);
        // Moving this lesson three days back and giving it motion 102 with two 12 × 15 sets makes
        // it the history the picker reads.
        past.setBeginTime(new Date(System.currentTimeMillis() - 3 * 24L * 3600 * 1000));
        CalendarModel.updateCalendar(app(), past);
        ClassSettingMotion done = new ClassSettingMotion();
        done.setCalendarId(past.getCalendarId());
        done.setMotionId(102);
        ClassSettingMotion.addMotion(app(), done);
        for (int i = 0; i < 2; i++) {
            ClassSettingSet s = new ClassSettingSet();
            s.setCalendarId(past.getCalendarId());
            s.setMotionId(102);
            s.setWeight(12);
            s.setReps(15);
            ClassSettingSet.addSet(app(), s);
        }
        CalendarModel lesson = EditClassTest.lesson(me);
        // The editor is opened first, so the intent from the picker can be delivered to this same
        // instance.
        ActivityController<EditClassActivity> editor = EditClassTest.open(lesson);
        SelectMotionActivity a = Robolectric.buildActivity(SelectMotionActivity.class, new Intent()
                .putExtra("partId", 1L).putExtra("calendar", lesson)
                .putExtra("motionIds", new ArrayList<>(List.of(101L)))).setup().get();
        ListView list = a.findViewById(R.id.motion_list);

        // Motion 101 was passed as already planned, so its row is not clickable and shows the
        // disabled check.
        View planned = list.getAdapter().getView(0, null, list);
        assertFalse(planned.isClickable());
        assertEquals(R.drawable.check_disable, shadowOf(((ImageView) planned.findViewById(R.id.motion_checked)).getDrawable()).getCreatedFromResId());
        View flyes = list.getAdapter().getView(1, null, list);
        // The tip is the past lesson's begin time in month-day form followed by "练习过".
        assertEquals(new SimpleDateFormat("MM-dd").format(past.getBeginTime()) + "练习过", text(flyes, R.id.motion_tip));
        flyes.performClick();
        // Position 3 is the footer after the part's three motions, and it opens ActivityAddMotion
        // for this part.
        list.performItemClick(null, 3, 3); // the footer: a new motion of this part
        Intent add = assertStarted(a, ActivityAddMotion.class);
        assertEquals(1, add.getLongExtra("partId", 0));
        CustomMotion mine = new CustomMotion();
        mine.setMotionId(10005);
        mine.setPartId(1);
        mine.setName("窄距卧推");
        mine.setDefaultValue(20);
        mine.setDefaultTimes(8);
        // The add screen's result is fed back: result code 1 carrying the new motion. The motion
        // then sits at position 3 under the custom section, pushing the footer down.
        shadowOf(a).receiveResult(add, 1, new Intent().putExtra("motion", mine));
        View added = list.getAdapter().getView(3, null, list);
        assertEquals("自定义动作", text(added, R.id.motion_section));
        added.performClick();

        a.findViewById(R.id.iv_right_icon).performClick();
        // Confirming starts the editor with the choices and finishes the picker.
        Intent back = assertStarted(a, EditClassActivity.class);
        assertTrue(a.isFinishing());
        editor.newIntent(back);
        // The key has part 1 with motion 102, carrying the two 12 × 15 sets of its past lesson.
        // Then comes motion 10005 with four sets built from its defaults of 20 and 8. Motion 101
        // does not appear, since it was not picked here.
        assertEquals("p1m102s12.15s12.15m10005s20.8s20.8s20.8s20.8",
                ((EditClass) editor.get().findViewById(R.id.edit_class)).genUUID());
    }
}
