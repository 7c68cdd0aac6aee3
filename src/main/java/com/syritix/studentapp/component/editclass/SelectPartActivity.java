/*
 * Lists exercise parts and sends a tap to the next screen. ClassPart and CustomPart items get the
 * same extras: the part id, the part itself, and the motion ids and calendar this screen received.
 * They open SelectMotionActivity, or ActivityEditPart when the "editable" extra is true. A null
 * item opens ActivityAddPart. A receiver registered in onCreate and unregistered in onDestroy
 * listens for "Part.Changed" and calls the adapter's dataChanged, so the list can refresh while
 * this screen stays in the back stack.
 */
package com.syritix.studentapp.component.editclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.editclass.adapter.SelectPartAdapter;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassPart;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.main.calendar.ActivityAddPart;
import com.syritix.studentapp.main.more.ActivityEditPart;

import java.io.Serializable;
import java.util.List;

public class SelectPartActivity extends BasicActivity{
    ListView partListView;
    SelectPartAdapter selectPartAdapter;
    /**
     * False unless the launcher sets it, so by default a tap leads to motion selection rather than
     * part editing.
     */
    boolean editable;
    CalendarModel calendarModel;
    /**
     * Not used here; it is forwarded unchanged to the next screen.
     */
    List<Long> motionIds;
    public final String TAG="SelectPartActivity";
    Receiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_select_part);
        setTitle("选择分类");
        Intent intent=getIntent();
        editable=intent.getBooleanExtra("editable",false);
        calendarModel=(CalendarModel)intent.getSerializableExtra("calendar");
        motionIds=(List<Long>)intent.getSerializableExtra("motionIds");

        partListView=(ListView)findViewById(R.id.part_list);
        selectPartAdapter=new SelectPartAdapter(this);
        partListView.setAdapter(selectPartAdapter);
        partListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG,"onItemClick");
                Intent intent=new Intent();
                Object part=selectPartAdapter.getItem(position);
                // A null item is treated as the add-part cell and gets no extras.
                if(part!=null){
                    if(part instanceof ClassPart){
                        ClassPart classPart=(ClassPart)part;
                        long partId=classPart.getPartId();
                        intent.putExtra("partId",partId);
                        intent.putExtra("part",classPart);
                        // The cast lets the list go through putExtra's Serializable overload; it
                        // throws if the runtime list type is not Serializable.
                        intent.putExtra("motionIds",(Serializable)motionIds);
                        intent.putExtra("calendar",calendarModel);
                        if(!editable){
                            intent.setClass(SelectPartActivity.this,SelectMotionActivity.class);
                        }else{
                            intent.setClass(SelectPartActivity.this,ActivityEditPart.class);
                        }
                        startActivity(intent);
                    }else{
                        CustomPart customPart=(CustomPart)part;
                        long partId=customPart.getPartId();
                        intent.putExtra("partId",partId);
                        intent.putExtra("part",customPart);
                        intent.putExtra("motionIds",(Serializable)motionIds);
                        intent.putExtra("calendar", calendarModel);
                        if(!editable){
                            intent.setClass(SelectPartActivity.this,SelectMotionActivity.class);
                        }else{
                            intent.setClass(SelectPartActivity.this,ActivityEditPart.class);
                        }
                        startActivity(intent);
                    }
                }else{
                    intent.setClass(SelectPartActivity.this,ActivityAddPart.class);
                    startActivity(intent);
                }
            }
        });

        // Registered here and unregistered in onDestroy. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so the two calls must
        // stay paired.
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                "Part.Changed");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Inner, non-static class so it can reach selectPartAdapter. Receivers registered without a
     * Handler run on the main thread, so touching the adapter here stays on the UI thread.
     */
    private class Receiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            selectPartAdapter.dataChanged();
        }
    }
}
