/*
 * Shows one person's class history as swipeable pages, one page per calendar comment form. The
 * "source" extra decides whose history it is (a student, a tagged student or a friend) and which
 * URL is requested. All three requests use the same task code, so refresh parses their replies the
 * same way. The "order" extra goes both into the requests and into buildPager, which arranges the
 * pages and, in descending order, starts on the last page.
 */
package com.syritix.studentapp.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.calendar.ClassHistoryPagerAdapter;
import com.syritix.studentapp.component.history.ClassHistory;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityStudentHistoryClass extends BasicActivity {

    ViewPager historyPager;
    Student student;
    Friend friend;
    int order;

    /**
     * Values of the "source" extra; any other value requests nothing and leaves the pager empty.
     */
    public static interface SourceActvity {
        int StudentDetail = 0;
        int TagStudentDetail = 1;
        int FriendDetail = 2;
    }
    /**
     * Values of the "order" extra and the order field; 0, the default, is desc.
     */
    public static interface Order {
        int desc = 0;
        int asc = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setChildContentView(R.layout.activity_student_history_class);

        historyPager = (ViewPager)findViewById(R.id.history_pager);

        Intent intent = this.getIntent();
        // A missing extra reads as 0, which is StudentDetail.
        int source = intent.getIntExtra("source", 0);
        if (source == SourceActvity.StudentDetail) {
            student = (Student)intent.getSerializableExtra("student");
            order = intent.getIntExtra("order", 0);
            this.setTitle(this.getString(R.string.title_class_history));
            doRequestGetStudentCalendar();
        }
        else if (source == SourceActvity.TagStudentDetail) {
            student = (Student)intent.getSerializableExtra("student");
            order = intent.getIntExtra("order", 0);
            this.setTitle(this.getString(R.string.title_class_history));
            doRequestGetTagStudentCalendar();
        }
        else if(source == SourceActvity.FriendDetail) {
            friend = (Friend)intent.getSerializableExtra("friend");
            order = intent.getIntExtra("order", 0);
            this.setTitle(this.getString(R.string.title_class_history));
            doRequestGetFriendCalendar();
        }
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);

        // All three history requests use Get_Student_Calendars, so they share this parsing.
        int type = Integer.parseInt(param[0].toString());
        if(type == Task.Get_Student_Calendars) {
            Log.i("refresh", param[1].toString());
            JSONObject json = (JSONObject)param[1];
            // The server sends 24-hour times, as for the request list.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            Type listType = new TypeToken<List<CalendarCommentForm>>(){}.getType();
            try {
                // The forms sit under the calendarCommentForm key. A missing key or bad JSON is
                // caught and logged, and no pager is built.
                String jsonString = json.getJSONArray("calendarCommentForm").toString();
                List<CalendarCommentForm> forms = gson.fromJson(jsonString,listType);
                buildPager(forms);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ----------------------------------- Private Methods -----------------------------------

    private void buildPager(List<CalendarCommentForm> calendarCommentForms) {
        List<View> pageItems = new ArrayList<View>();
        // In desc order the pages are added back to front. Example: forms [A, B, C] give pages [C,
        // B, A], and the current item is then set to index 2, which shows A, the first form in the
        // reply.
        if(order == Order.desc) {
            int length = calendarCommentForms.size();
            for(int i = length - 1;i >= 0; i --) {
                CalendarCommentForm calendarCommentForm = calendarCommentForms.get(i);
                View view = getPageItemView(calendarCommentForm);
                pageItems.add(view);
            }
        }
        else {
            int length = calendarCommentForms.size();
            for(int i = 0;i < length; i ++) {
                CalendarCommentForm calendarCommentForm = calendarCommentForms.get(i);
                View view = getPageItemView(calendarCommentForm);
                pageItems.add(view);
            }
        }
        // The adapter gets the finished page views; a new adapter replaces any earlier one on each
        // reply.
        ClassHistoryPagerAdapter adapter = new ClassHistoryPagerAdapter(this,pageItems);
        historyPager.setAdapter(adapter);
        if(order == Order.desc) {
            historyPager.setCurrentItem(pageItems.size() - 1);
        }
    }

    /**
     * Each form gets its own view, inflated without a parent and filled through
     * ClassHistory.setForm.
     */
    private View getPageItemView(CalendarCommentForm calendarCommentForm) {
        View view = LayoutInflater.from(this).inflate(R.layout.component_class_history, null);
        ClassHistory classHistory = (ClassHistory)view.findViewById(R.id.class_history);
        classHistory.setForm(calendarCommentForm);
        return view;
    }

    /**
     * Keeps, in their original order, the sets whose motion id equals that of motionSetting; an
     * empty input gives an empty list.
     */
    private List<ClassSettingSet> setsByMotion(List<ClassSettingSet> sets,ClassSettingMotion motionSetting) {
        List<ClassSettingSet> result = new ArrayList<ClassSettingSet>();

        for(ClassSettingSet set : sets) {
            if(set.getMotionId() == motionSetting.getMotionId()) {
                result.add(set);
            }
        }

        return result;
    }

    // ----------------------------------- Request Methods -----------------------------------

    private void doRequestGetStudentCalendar() {
        // The current user is written into this path as the coach.
        User coach = UserDao.findUser(this);
        String orderString = "desc";
        if(order == Order.asc) {
             orderString = "asc";
        }

        // Example: student user id 12, coach id 5 and asc order give
        // user/load/12/calendar/coach/5/0/8/asc.
        String path = String.format("user/load/%d/calendar/coach/%d/%d/%d/%s",
                student.getUserId(),coach.getUserId(),0,8,orderString);
        String url = this.getString(R.string.request_url) + path;
        HttpHelper.doGetRequest(this,url,null,Task.Get_Student_Calendars,this.getString(R.string.reading));
    }

    private void doRequestGetTagStudentCalendar() {
        // This path uses the student id rather than the user id and writes order as its number.
        // Example: student id 12 in desc order gives user/12/mark/calendar/all/0/8/0.
        String path = String.format("user/%d/mark/calendar/all/%d/%d/%d", student.getStudentId(), 0, 8,order);
        Log.i("path", path);
        String url = this.getString(R.string.request_url) + path;
        HttpHelper.doGetRequest(this,url,null,Task.Get_Student_Calendars,this.getString(R.string.reading));
    }

    private void doRequestGetFriendCalendar() {
        // The friend id fills the first placeholder. Example: friend id 7 gives
        // user/7/calendar/all/0/8/1.4.
        String path = String.format("user/%d/calendar/all/%d/%d/1.4", friend.getFriendId(),0,8,order);
        Log.i("path", path);
        String url = this.getString(R.string.request_url) + path;
        HttpHelper.doGetRequest(this,url,null,Task.Get_Student_Calendars,this.getString(R.string.reading));
    }
}
