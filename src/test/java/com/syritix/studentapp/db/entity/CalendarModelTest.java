/*
 * Tests CalendarModel's local queries on two lessons added before each test: lesson 1 from 10 to
 * 11 on one day, and lesson 2 from 9 to 10 on the next. The tests cover range lookup, the
 * time-conflict check, and whether the lesson forms can be Java-serialized. The class runs
 * directly under the Robolectric runner and uses the application context.
 */
package com.syritix.studentapp.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarModelTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void twoLessons() {
        add(1, at(0, 10), at(0, 11));
        add(2, at(1, 9), at(1, 10));
    }

    @Test
    public void betweenWidensToWholeDays() {
        // A zero-length range at 15:00 still finds lesson 1 at 10–11, so the start is widened to
        // the start of its day.
        List<CalendarModel> day = CalendarModel.getCalendarsBetween(app, at(0, 15), at(0, 15));
        assertEquals(1, day.size());
        assertEquals(1, day.get(0).getCalendarId());
        // An end at 08:00 on the next day still takes in lesson 2 at 09:00, so the end is widened
        // to the end of its day. Here the results come back in begin order.
        List<CalendarModel> both = CalendarModel.getCalendarsBetween(app, at(0, 15), at(1, 8));
        assertEquals(2, both.size());
        assertEquals(2, both.get(1).getCalendarId());
    }

    @Test
    public void conflictOnOverlapOnly() {
        // 10–12 overlaps lesson 1. The ranges that only touch its end at 11 or its start at 10 are
        // no conflict.
        assertTrue(CalendarModel.checkConflict(app, at(0, 10), at(0, 12)));
        assertFalse(CalendarModel.checkConflict(app, at(0, 11), at(0, 12)));
        assertFalse(CalendarModel.checkConflict(app, at(0, 9), at(0, 10)));
        // With 1, the id of the only overlapping lesson, as the last argument, the same range no
        // longer conflicts.
        assertFalse(CalendarModel.checkConflict(app, at(0, 10), at(0, 12), 1));
    }

    @Test
    public void lessonFormsWithEveryPartSerialize() throws Exception {
        CalendarCommentForm form = new CalendarCommentForm();
        form.setClassAerobics(new ClassAerobicsForm());
        form.setMotions(List.of(new ClassSettingMotion()));
        form.setCalendarScore(List.of(new CalendarScore()));
        form.setClassDiy(List.of(new CalendarUserDefined()));
        ClassSettingForm plan = new ClassSettingForm();
        plan.setMotions(List.of(new ClassSettingMotion()));
        // writeObject walks the whole object graph and throws NotSerializableException on any
        // member that is not Serializable. Each list is therefore given one element, so every
        // element type is on that path.
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream());
        out.writeObject(form);
        out.writeObject(plan);
    }

    private void add(long calendarId, Date begin, Date end) {
        CalendarModel m = new CalendarModel();
        m.setCalendarId(calendarId);
        m.setBeginTime(begin);
        m.setEndTime(end);
        CalendarModel.addCalendar(app, m);
    }

    private static Date at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        // The day is fixed and seconds and milliseconds are zeroed, so equal arguments give equal
        // Date values across calls.
        c.set(2024, Calendar.MARCH, 4 + day, hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
