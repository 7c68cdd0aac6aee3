/*
 * Drives the screens that add a custom training part and a custom motion, and checks that each
 * save reaches both the `server` maps and the app's local tables. `save` clicks the title bar's
 * right icon and blocks until the activity is finishing, so every assertion after it sees the
 * completed request. `pick` answers whichever popup picker opened last. Each test starts with
 * `copyDatabases` and `login`. Inside `addEditDeleteMotion` the steps must run in order, because
 * the edit and delete screens reuse the motion that the add step stored.
 */
package com.syritix.studentapp.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.component.editclass.SelectPartActivity;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Server;

public class CustomMotionTest extends AppTest {

    /**
     * Returns only once the activity is finishing. Reading the server maps or local tables before
     * that would race the save request.
     */
    static void save(Activity a) throws InterruptedException {
        a.findViewById(R.id.iv_right_icon).performClick();
        waitFor(a::isFinishing);
    }

    /** The latest popup picker: the wheels set to the values, then OK. */
    static void pick(int... values) {
        // The popup is looked up once, so every wheel set here and the OK button clicked at the
        // end belong to the same picker.
        View p = popup();
        // Values go to wheels by position: the first to the minute wheel, the second to the second
        // wheel.
        int[] wheels = {R.id.minute_picker, R.id.second_picker};
        for (int i = 0; i < values.length; i++) ((NumberPicker) p.findViewById(wheels[i])).setValue(values[i]);
        p.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void addPartShowsInThePartList() throws Exception {
        copyDatabases();
        login("13700000021", 1);
        // The part list is built before the part is added. The 9 rows and the new name at row 7
        // checked below therefore show that the already open list took in the save.
        SelectPartActivity parts = Robolectric.buildActivity(SelectPartActivity.class).setup().get();
        ActivityAddPart a = Robolectric.buildActivity(ActivityAddPart.class).setup().get();
        ((EditText) a.findViewById(R.id.part_name)).setText("核心");

        save(a);

        CustomPart part = CustomPart.parts(app()).get(0);
        // The stored custom part is expected to get an id of 10000 or more.
        assertTrue(part.getPartId() >= 10000);
        assertEquals("核心", server.customParts.get(part.getPartId()).name);
        ListView list = parts.findViewById(R.id.part_list);
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("核心", ((TextView) list.getAdapter().getView(7, null, list).findViewById(R.id.part_name)).getText().toString());
    }

    @Test
    public void addEditDeleteMotion() throws Exception {
        copyDatabases();
        login("13700000022", 1);
        ActivityAddMotion a = Robolectric.buildActivity(ActivityAddMotion.class,
                new Intent().putExtra("partId", 1L)).setup().get();
        ((EditText) a.findViewById(R.id.motion_name)).setText("绳索夹胸");
        // Chooses the time entry from the value-type popup; the valueType of 1 asserted below is
        // this choice.
        a.findViewById(R.id.value_type).performClick();
        popup().findViewById(R.id.value_time).performClick();
        a.findViewById(R.id.default_value).performClick();
        // One minute and thirty seconds on the wheels is stored as 90 (1 * 60 + 30), the default
        // value asserted below.
        pick(1, 30);
        a.findViewById(R.id.default_times_label).performClick();
        // Zero minutes and forty-five seconds on the same kind of picker gives the defaultTimes of
        // 45.
        pick(0, 45);

        save(a);

        // The caller gets result code 1 and the motion as a Serializable extra; that motion's id
        // keys the server map.
        assertEquals(1, shadowOf(a).getResultCode());
        CustomMotion back = (CustomMotion) shadowOf(a).getResultIntent().getSerializableExtra("motion");
        Server.CustomMotion stored = server.customMotions.get(back.getMotionId());
        assertTrue(stored.id >= 10000);
        assertEquals(1, stored.partId);
        assertEquals(1, stored.valueType);
        assertEquals(90, stored.defaultValue);
        assertEquals(45, stored.defaultTimes);
        CustomMotion local = CustomMotion.motionByMotionId(app(), stored.id);
        assertEquals(1, local.getPartId());
        assertEquals(90, local.getDefaultValue());

        // Passing the saved local motion as the "motion" extra opens the screen prefilled for
        // editing, as the name check shows.
        ActivityAddMotion edit = Robolectric.buildActivity(ActivityAddMotion.class,
                new Intent().putExtra("partId", 1L).putExtra("motion", local)).setup().get();
        EditText name = edit.findViewById(R.id.motion_name);
        assertEquals("绳索夹胸", name.getText().toString());
        name.setText("低位夹胸");
        save(edit);
        // Renaming alone leaves the stored default value at 90, on the server and in the local
        // row.
        assertEquals("低位夹胸", stored.name);
        assertEquals(90, stored.defaultValue);
        assertEquals("低位夹胸", CustomMotion.motionByMotionId(app(), stored.id).getName());

        // A fresh screen on the same motion deletes it, after which neither the server map nor the
        // local table holds the id.
        ActivityAddMotion delete = Robolectric.buildActivity(ActivityAddMotion.class,
                new Intent().putExtra("partId", 1L).putExtra("motion", local)).setup().get();
        delete.findViewById(R.id.btn_delete).performClick();
        waitFor(delete::isFinishing);
        assertNull(server.customMotions.get(stored.id));
        assertNull(CustomMotion.motionByMotionId(app(), stored.id));

        // aerobics (part 9) starts in time mode: rest time from the picker, not a typed count
        ActivityAddMotion aerobic = Robolectric.buildActivity(ActivityAddMotion.class,
                new Intent().putExtra("partId", 9L)).setup().get();
        // For part 9 the rest-time label is shown without the value type ever being chosen.
        assertEquals(View.VISIBLE, aerobic.findViewById(R.id.default_times_label).getVisibility());
        ((EditText) aerobic.findViewById(R.id.motion_name)).setText("跳绳");
        save(aerobic);
        Server.CustomMotion rope = server.customMotions.get(((CustomMotion) shadowOf(aerobic).getResultIntent().getSerializableExtra("motion")).getMotionId());
        // Saved with only a name, the part 9 motion is stored as time type, with defaultTimes left
        // at 0.
        assertEquals(1, rope.valueType);
        assertEquals(0, rope.defaultTimes);
    }
}
