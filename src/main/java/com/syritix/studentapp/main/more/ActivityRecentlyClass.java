/*
 * Shows the lessons a student recently had with a coach, one lesson per page of a ViewPager. init
 * reads the student and coach ids from the intent and sends one GET request with both ids in the
 * path. refresh reads the reply text from its second argument and parses it as a JSON array of
 * CalendarCommentForm. It then inflates a class-history page for each form, fills it through
 * initRecentlyClassView, and hands the whole page list to the pager adapter.
 */
package com.syritix.studentapp.main.more;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.history.ClassHistory;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.more.adapter.AdapterRecentlyClassPager;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近上的几节课
 */
public class ActivityRecentlyClass extends BasicActivity implements IActivity{
    private ViewPager rcViewPager;
    private List<Map<String, String>> partMapList = new ArrayList<Map<String,String>>();
    private List<Map> motionMapList = new ArrayList<Map>();
    private final String TAG = "ActivityRecentlyClass";
    private ClassHistory lcClassHistory;
    private TextView lcTimeTv;
    private long calendarId;
    private long studentId;
    /**
     * Replaced on each refresh by the parsed reply; it is empty until a reply arrives.
     */
    private List<CalendarCommentForm> calendarCommentForms = new ArrayList<CalendarCommentForm>();
    /**
     * Holds one inflated page per form. refresh appends to this list and gives the same list
     * object to the adapter.
     */
    private ArrayList<View> viewList = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_recently_class);
        title_tv.setText(getString(R.string.lookClass));
        init();

    }

    @Override
    public void init() {
        super.init();
        rcViewPager= (ViewPager) findViewById(R.id.rcViewPager);
        Log.i("rcViewPager=", "" + rcViewPager);

        //获取学员ID
        studentId = getIntent().getLongExtra("studentId",0);
        User user = UserDao.findUser(this);
        Log.i("user", "userId=" + user.getUserId());
        // The star student's coach ("coachId") is sent as the coach id, else the logged-in user's
        // id. studentId is 0 when the intent has no "studentId" extra.
        searchRecentlyClassList(studentId, getIntent().getLongExtra("coachId", user.getUserId()));

    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // The reply is read from param[1], so refresh needs at least two arguments.
        Log.i(TAG,"param="+param[1]);
        // Date fields in the reply must follow this year-month-day hour:minute:second pattern, or
        // Gson throws while parsing.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CalendarCommentForm objects rather than plain maps.
        Type type = new TypeToken<List<CalendarCommentForm>>() {
        }.getType();
        calendarCommentForms = gson.fromJson(param[1].toString(), type);
        Log.i(TAG, "calendarCommentForms=" + calendarCommentForms);

        for(CalendarCommentForm calendarCommentForm : calendarCommentForms){
            // Inflated with no parent, so the layout's root params are ignored until the adapter
            // attaches the page.
            View classView = LayoutInflater.from(this).inflate(R.layout.activity_class_history,null);
            viewList.add(classView);
            initRecentlyClassView(classView,calendarCommentForm);
        }

        Log.i("rcViewPager=",""+rcViewPager);
        rcViewPager.setAdapter(new AdapterRecentlyClassPager(viewList));
        // The index equals the page count, one past the last page, and ViewPager clamps it. With 8
        // forms, item 8 becomes 7, so the pager opens on the newest page.
        rcViewPager.setCurrentItem(viewList.size());

    }

    /**
     * 最近上过的课（和这个学员）
     * @param studentId
     * @param coachId
     */
    private void searchRecentlyClassList(long studentId,long coachId){
        // The parameters are empty because both ids travel in the URL path.
        RequestParams params = new RequestParams();
        HttpHelper.doGetRequest(this,getString(R.string.request_url)
                +"user/"+studentId+"/calendar/coach/"+coachId+"/0/8",params,Task.LIST_RECENTLY_CLASS_FROM_STAR_STUDENT,getString(R.string.recentlyClassLoad));

    }

    private void initRecentlyClassView(View v,CalendarCommentForm calendarCommentForm){
        // The field is overwritten for every page, so after refresh it points at the last page's
        // view.
        lcClassHistory= (ClassHistory) v.findViewById(R.id.lcClassHistory);

        //设置课次信息
        CalendarModel calendarModel = calendarCommentForm.getCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
        SimpleDateFormat sdf2=new SimpleDateFormat("HH:mm");
        sdf.format(calendarModel.getBeginTime());
        sdf2.format(calendarModel.getEndTime());

        // The whole form goes to the ClassHistory view; this page shows nothing beyond what that
        // view does with it.
        lcClassHistory.setForm(calendarCommentForm);
    }
}
