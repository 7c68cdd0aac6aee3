/*
 * Shows the motions of one part and sends the ones the user checks back to the class editor.
 * onCreate reads a part id, a CalendarModel and a list of motion ids from the launching intent and
 * gives them to SelectMotionAdapter. Tapping a cell of view type 1 opens ActivityAddMotion for a
 * result, and onActivityResult appends the returned CustomMotion to the adapter. The right
 * title-bar button sends the checked motions to EditClassActivity and finishes this screen.
 */
package com.syritix.studentapp.component.editclass;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.calendar.EditClassActivity;
import com.syritix.studentapp.component.editclass.adapter.SelectMotionAdapter;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.main.calendar.ActivityAddMotion;

import java.io.Serializable;
import java.util.List;

public class SelectMotionActivity extends BasicActivity{

    /**
     * Used as the request code for ActivityAddMotion and also sent as the "srcActivity" extra to
     * EditClassActivity.
     */
    public static final int Result_Motion_Add=1;
    ListView motionListView;
    private long partId;
    CalendarModel calendarModel;
    SelectMotionAdapter selectMotionAdapter;
    private final String TAG="SelectMotionActivity";
    private List<Long> motionIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_select_motion);

        setTitle("选择动作");
        showRightButtonWithText("确定");
        mRightIcon.setClickable(true);

        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SelectMotionActivity.this,EditClassActivity.class);
                // With CLEAR_TOP, if EditClassActivity is already in the task, the activities
                // above it, this one included, are removed, so Back does not return to the
                // selection screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // putExtra needs a Serializable, so the list from getCheckedMotions must be
                // Serializable at runtime or this cast throws ClassCastException.
                intent.putExtra("motions", (Serializable) selectMotionAdapter.getCheckedMotions());
                intent.putExtra("srcActivity",Result_Motion_Add);
                startActivity(intent);
                SelectMotionActivity.this.finish();
            }
        });
        motionListView = (ListView) findViewById(R.id.motion_list);
        Intent intent = getIntent();
        // Falls back to 0 when the launcher gave no part id.
        partId = intent.getLongExtra("partId", 0);
        calendarModel=(CalendarModel)intent.getSerializableExtra("calendar");
        // Unchecked cast; null if the extra is absent, and passed to the adapter as is.
        motionIds=(List<Long>)intent.getSerializableExtra("motionIds");

        selectMotionAdapter = new SelectMotionAdapter(this, partId,motionIds,calendarModel);
        motionListView.setAdapter(selectMotionAdapter);
        motionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick");
                // view type 1 is the "add motion" cell
                if(selectMotionAdapter.getItemViewType(position)==1){
                        Intent intent=new Intent();
                        intent.setClass(SelectMotionActivity.this,ActivityAddMotion.class);
                        intent.putExtra("partId",partId);
                        // The created motion comes back in onActivityResult under this same
                        // request code.
                        startActivityForResult(intent, Result_Motion_Add);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode:" + requestCode);
        // resultCode is not checked, so any non-null result intent for this request is used.
        if (requestCode == Result_Motion_Add && data != null) {
            CustomMotion motion = (CustomMotion) data
                    .getSerializableExtra("motion");
            selectMotionAdapter.addItem(motion);
        }
    }
}
