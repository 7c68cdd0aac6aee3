/*
 * Shows the details of one class in a ClassHistory view. When the intent carries a
 * "calendarCommentForm" JSON string, Gson parses it as a list and the first form is shown.
 * Otherwise the parts, motions, sets and calendar entry for the intent's "calendarId" are loaded
 * locally and put into a new form. Either way, the calendar id and model are then kept in fields.
 */
package com.syritix.studentapp.main.calendar;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.history.ClassHistory;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类模块 -- 看课
 *
 * <p/>
 * 功能:
 * 1.  查看课信息，课完成后看课信息
 */
public class ActivityLookClass extends BasicActivity implements IActivity {
    private ClassHistory lcClassHistory;
    private ListView lcMotionLv, lcPartLv;
    private TextView lcTimeTv;

    private List<ClassSettingPart> partList = new ArrayList<ClassSettingPart>();
    private List<ClassSettingMotion> motionList = new ArrayList<ClassSettingMotion>();
    private List<ClassSettingSet> setList = new ArrayList<ClassSettingSet>();
    private List<Map<String,String>> partMapList = new ArrayList<Map<String,String>>();
    private List<Map> motionMapList = new ArrayList<Map>();
    private CalendarModel calendarModel;
    private long calendarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_class_history);
        title_tv.setText(getString(R.string.lookClass));
        init();
    }

    @Override
    public void init() {
        super.init();
        lcClassHistory = (ClassHistory) findViewById(R.id.lcClassHistory);
        // The JSON path takes priority. The extra must be a JSON array, and only element 0 is
        // shown.
        if (getIntent().getStringExtra("calendarCommentForm") != null) {
            Type ctype = new TypeToken<List<CalendarCommentForm>>() {
            }.getType();
            // Date fields in the JSON must match this pattern, such as "2020-01-31 18:30:00", or
            // Gson fails to parse them.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            List<CalendarCommentForm> calendarCommentForms = gson.fromJson(getIntent().getStringExtra("calendarCommentForm"), ctype);
            lcClassHistory.setForm(calendarCommentForms.get(0));
        }else{
            // A missing extra gives 0. Every lookup below then uses calendar id 0.
            long calendarId = getIntent().getLongExtra("calendarId",0);
            Log.i("calendarId",""+calendarId);
            List<ClassSettingPart> partList = ClassSettingPart.partsByCalendarId(this,calendarId);
            List<ClassSettingMotion> motionList = ClassSettingMotion.motionsByCalendarId(this,calendarId);
            List<ClassSettingSet> setList = ClassSettingSet.setsByCalendarId(this,calendarId);
            // Builds the same form shape the JSON path yields, so ClassHistory gets one type from
            // both paths.
            CalendarCommentForm calendarCommentForm =new CalendarCommentForm();
            calendarCommentForm.setParts(partList);
            calendarCommentForm.setMotions(motionList);
            calendarCommentForm.setSets(setList);
            calendarCommentForm.setCalendar(CalendarModel.getCalendarModel(this,calendarId));
            lcClassHistory.setForm(calendarCommentForm);
        }
        // Runs on both paths. The else branch's locals shadow these fields and the list fields, so
        // only this line and the next set the id and model fields.
        this.calendarId = getIntent().getLongExtra("calendarId", 0);
        this.calendarModel = CalendarModel.getCalendarModel(this, this.calendarId);
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
    }

}
