/*
 * Runs one custom body part through its whole edit cycle. A part and one motion under it are first
 * added to both the fake server and the local database. The editable part list then opens the edit
 * screen, which must open the motion editor and the add-motion screen and refuse to delete the
 * part while the motion remains. It must then save a rename to both stores and finally delete the
 * emptied part from both. The part list activity stays alive the whole time, so the test can check
 * that its rows refresh after each change.
 */
package com.syritix.studentapp.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.component.editclass.SelectPartActivity;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.main.calendar.ActivityAddMotion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Server;

public class EditPartTest extends AppTest {

    @Test
    public void renameDeleteAndOpenMotionsOfMyPart() throws Exception {
        copyDatabases();
        Server.User me = login("13700000031", 1);
        Server.Part part = new Server.Part();
        part.id = server.nextCustomId();
        part.ownerId = me.id;
        part.name = "核心";
        // The part gets the same id on the server and locally, so the rename and delete checks
        // below can look it up in each store by that one id.
        server.customParts.put(part.id, part);
        CustomPart local = new CustomPart();
        local.setPartId(part.id);
        local.setName(part.name);
        CustomPart.add(app(), local);
        Server.CustomMotion serverMotion = new Server.CustomMotion();
        serverMotion.id = server.nextCustomId();
        serverMotion.ownerId = me.id;
        server.customMotions.put(serverMotion.id, serverMotion);
        CustomMotion motion = new CustomMotion();
        motion.setMotionId(serverMotion.id);
        motion.setPartId(part.id);
        motion.setName("死虫");
        // A motion is attached to the part so that the first delete attempt meets a part that
        // still has content.
        CustomMotion.add(app(), motion);

        // the more tab's "edit motions" row opens the part list with "editable"
        SelectPartActivity parts = Robolectric.buildActivity(SelectPartActivity.class,
                new Intent().putExtra("editable", true)).setup().get();
        ListView partList = parts.findViewById(R.id.part_list);
        // The test expects the added part at row 7; the same index is clicked again before the
        // delete and re-rendered after the rename.
        partList.performItemClick(null, 7, 7);
        Intent open = assertStarted(parts, ActivityEditPart.class);
        ActivityEditPart editPart = Robolectric.buildActivity(ActivityEditPart.class, open).setup().get();
        ListView motions = editPart.findViewById(R.id.motion_list);
        // Clicking the only motion row must open the motion editor with the full motion passed as
        // a serializable extra.
        motions.performItemClick(null, 0, 0);
        Intent edit = assertStarted(editPart, ActivityAddMotion.class);
        assertEquals("死虫", ((CustomMotion) edit.getSerializableExtra("motion")).getName());
        editPart.findViewById(R.id.btn_add_motion).performClick();
        // The add button starts its screen for a result, and that intent must carry the id of the
        // part being edited.
        assertEquals(part.id, shadowOf(editPart).getNextStartedActivityForResult().intent.getLongExtra("partId", 0));

        editPart.findViewById(R.id.btn_delete_part).performClick();
        // With a motion still attached, delete only shows a dialog whose message is the
        // please-delete-motion string, and the screen stays open.
        assertEquals(editPart.getString(R.string.please_delete_motion), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The motion is deleted through a motion editor built from the intent captured above; the
        // edit screen, still running, must notice and empty its own list.
        Robolectric.buildActivity(ActivityAddMotion.class, edit).setup().get().findViewById(R.id.btn_delete).performClick();
        waitFor(() -> motions.getAdapter().getCount() == 0);

        ((EditText) editPart.findViewById(R.id.part_name)).setText("腰腹");
        // The right icon saves the typed name; the screen finishes only after the save, so waiting
        // for that lets both stores be checked directly.
        editPart.findViewById(R.id.iv_right_icon).performClick();
        waitFor(editPart::isFinishing);
        assertEquals("腰腹", part.name);
        assertEquals("腰腹", CustomPart.getByPartId(app(), part.id).getName());
        // Row 7 is rebuilt from the adapter rather than read from an existing view, so the check
        // sees the list's data after it reloaded.
        waitFor(() -> "腰腹".equals(((TextView) partList.getAdapter().getView(7, null, partList).findViewById(R.id.part_name)).getText().toString()));

        partList.performItemClick(null, 7, 7);
        ActivityEditPart again = open(ActivityEditPart.class, shadowOf(parts).getNextStartedActivity());
        // The motion is gone by now, so this delete goes through without the warning dialog and
        // closes the screen.
        again.findViewById(R.id.btn_delete_part).performClick();
        waitFor(again::isFinishing);
        assertNull(server.customParts.get(part.id));
        assertNull(CustomPart.getByPartId(app(), part.id));
        // The list must reload once the part is removed, ending with eight rows.
        waitFor(() -> partList.getAdapter().getCount() == 8);
    }
}
