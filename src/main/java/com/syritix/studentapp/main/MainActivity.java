/*
 * Hosts four fragments declared in the layout and switches between them through a row of four tab
 * images, showing the calendar fragment first. It also receives server responses in refresh, keyed
 * by command number. Depending on the command, it opens a class detail screen, rebuilds a local
 * calendar list, rebroadcasts weight data, forwards booking data over EventBus, or hands coach and
 * self calendars to the attached calendar fragment. A broadcast receiver keeps two badge labels in
 * step with BadgeManager's count. The back key exits only when pressed twice within two seconds.
 */
package com.syritix.studentapp.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.BasicFragment;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.entity.CalendarCommentForm;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.main.calendar.ActivityEditCoachClassMain;
import com.syritix.studentapp.manager.BadgeManager;
import com.syritix.studentapp.service.ObjectEvent;
import com.syritix.studentapp.service.Task;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页
 */
@SuppressWarnings("unchecked")
public class MainActivity extends BasicActivity implements View.OnClickListener,
        IActivity {

    /**
     * Set in onCreate before initFragment runs, because initFragment looks up every fragment
     * through it.
     */
    FragmentManager fragmentManager;

    /**
     * fragments and tabs share index order: 0 booking/stat, 1 calendar, 2 more, 3 friends.
     * showFragment, changeButtonImage and onClick all rely on it.
     */
    private List<BasicFragment> fragments;
    private List<ImageView> tabs;
    /**
     * Null until onAttachFragment sees a FragmentCalendar instance; the STUDENT_CALENDAR_GET case
     * in refresh calls it.
     */
    private StatDataInitLintener mStatDataInitLintener;
    /**
     * Rebuilt from scratch on each CALENDAR_BY_DATE_GET response, so it holds only the latest
     * result.
     */
    private List<CalendarModel> statList = new ArrayList<CalendarModel>();

    private Receiver receiver;
    /**
     * Both labels always show the same count and are shown or hidden together by Receiver.
     */
    private TextView badge, badgeAlert;

    /**
     * Index of the fragment now shown; -1 means none has been shown yet, which makes the first
     * showFragment hide all four.
     */
    private int fromIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_main);

        badge = (TextView) findViewById(R.id.badge);
        badgeAlert = (TextView) findViewById(R.id.badge_alert);

        fragmentManager = getFragmentManager();

        // Both lists must be filled before showFragment, which indexes into them; index 1 opens
        // the calendar.
        initFragment();
        initTabbar();
        showFragment(1);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("badge.changed");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        return; // 返回键在 onKeyDown 中处理
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {

        fragments = new ArrayList<BasicFragment>();
        // Each result is cast to BasicFragment, so every fragment with these ids must extend it.
        BasicFragment fragment = (BasicFragment) fragmentManager.findFragmentById(R.id.fragment_booking);
        fragments.add(fragment);

        fragment = (BasicFragment) fragmentManager.findFragmentById(R.id.fragment_calendar);
        fragments.add(fragment);

        fragment = (BasicFragment) fragmentManager.findFragmentById(R.id.fragment_more);
        fragments.add(fragment);

        fragment = (BasicFragment) fragmentManager.findFragmentById(R.id.fragment_friend);
        fragments.add(fragment);
    }

    /**
     * 初始化tabbar
     */
    private void initTabbar() {
        tabs = new ArrayList<ImageView>();
        ImageView tab = (ImageView) findViewById(R.id.tab_stat);
        tabs.add(tab);

        tab = (ImageView) findViewById(R.id.tab_calendar);
        tabs.add(tab);

        tab = (ImageView) findViewById(R.id.tab_more);
        tabs.add(tab);

        tab = (ImageView) findViewById(R.id.tab_friend);
        tabs.add(tab);
    }

    private void showFragment(int index) {
    	// Tapping the tab already shown does nothing, so no transaction is made and toMe is not
    	// called again.
    	if(fromIndex == index){
    		return;
    	}
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // After the first switch only the previous fragment needs hiding; before that no previous
        // index is known, so all are hidden.
        if (fromIndex != -1) {
            fragmentTransaction.hide(fragments.get(fromIndex));
        } else {
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.show(fragments.get(index));
        fragmentTransaction.commit();

        // fromIndex is updated last, so the next call hides this fragment.
        changeButtonImage(index);

        BasicFragment fragment = fragments.get(index);
        fragment.toMe();

        fromIndex = index;
    }

    private void changeButtonImage(int index) {
        // All four tabs are reset to their plain icons, then only the selected one gets its
        // highlighted icon; an index outside 0–3 leaves every tab plain.
        tabs.get(0).setImageResource(R.drawable.booking_gray);
        tabs.get(1).setImageResource(R.drawable.tab2);
        tabs.get(2).setImageResource(R.drawable.tab4);
        tabs.get(3).setImageResource(R.drawable.tab3);
        switch (index) {
            case 0:
                tabs.get(index).setImageResource(R.drawable.booking_blue);
                break;
            case 1:
                tabs.get(index).setImageResource(R.drawable.tab2s);
                break;
            case 2:
                tabs.get(index).setImageResource(R.drawable.tab4s);
                break;
            case 3:
                tabs.get(index).setImageResource(R.drawable.tab3s);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to the same indexes used by initTabbar.
        switch (v.getId()) {
            case R.id.tab_stat:
                showFragment(0);
                break;
            case R.id.tab_calendar:
                showFragment(1);
                break;
            case R.id.tab_more:
                showFragment(2);
                break;
            case R.id.tab_friend:
                showFragment(3);
                break;
        }

    }
    /**
     * Keeps the calendar fragment as the listener for command STUDENT_CALENDAR_GET.
     */
    public void onAttachFragment(Fragment fragment){
        Log.i("Attach", "");
        if (fragment instanceof FragmentCalendar){
            mStatDataInitLintener = (StatDataInitLintener)fragment;
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void refresh(Object... param) {
        // param[0] is the command, parsed from its text form, and param[1] is the response body,
        // read as text. Any exception in a case is printed and skips the rest of that case.
        super.refresh(param);
        Log.i("mainActivity refresh",param[0]+"~~~~~~" +param[1]);
        try {
            JSONArray jsonArray ;
            JSONObject jsonObject;
            int command = Integer.parseInt(param[0].toString());
            switch (command) {

                case Task.GET_CALENDAR_BY_ID :

                    Log.i("GET_CALENDAR_BY_ID","" +param[1]);
                    Type ctype = new TypeToken<List<CalendarCommentForm>>() {}.getType();
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    List<CalendarCommentForm> calendarCommentForm = gson.fromJson("" +param[1],ctype);

                    //进入课程详情
                    Intent intent = new Intent(this, ActivityEditCoachClassMain.class);
                    // The detail screen gets the raw JSON text under key calendarCommentForm, not
                    // the parsed list.
                    intent.putExtra("calendarCommentForm", ""+param[1]);
                    startActivity(intent);

                    break;
                case Task.CALENDAR_BY_DATE_GET:
                    // Every element needs all the keys read below, and beginTime and endTime must
                    // match the pattern; otherwise the loop throws and statList keeps only the
                    // elements before the bad one.
                    statList.clear();
                    jsonArray = new JSONArray("" + param[1]);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        CalendarModel c = new CalendarModel();
                        c.setContent(jsonObject.getString("content"));
                        c.setCalendarId(jsonObject.getInt("id"));
                        c.setTitle(jsonObject.getString("title"));
                        c.setStatus(jsonObject.getInt("status"));
                        c.setStudentId(jsonObject.getInt("studentId"));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        c.setBeginTime(sdf.parse(jsonObject.getString("beginTime")));
                        c.setEndTime(sdf.parse(jsonObject.getString("endTime")));
                        c.setEventType(jsonObject.getInt("eventType"));
                        c.setRemind(jsonObject.getInt("remind"));
                        c.setCreatorId(jsonObject.getLong("creatorId"));
                        statList.add(c);


                    }
                    Log.i("mainActivity statList==",""+statList);
                    break;
                case Task.COUNT_WEIGHT :
                    // Each element's date and weight are repacked under keys time and weight. For
                    // example, {"date":"d","weight":60.5} becomes {"time":"d","weight":60.5}; the
                    // list is sent as JSON in extra weights of a weight.changed broadcast.
                    jsonArray = new JSONArray(""+param[1]);
                    Log.i("weightsParams=",""+param[1]);
                    List<Map> weights = new ArrayList<Map>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        Map map = new HashMap();
                        map.put("time", jsonArray.getJSONObject(i).getString("date"));
                        map.put("weight", jsonArray.getJSONObject(i).getDouble("weight"));
                        weights.add(map);
                    }

                    intent = new Intent("weight.changed");
                    gson = new Gson();
                    intent.putExtra("weights", gson.toJson(weights));
                    sendBroadcast(intent);
                    break;
                case Task.GET_BOOKING_DATA:
                    // The body is passed on unparsed, together with its command, for EventBus
                    // subscribers to handle.
                    ObjectEvent objectEvent = new ObjectEvent(param[0], param[1]);
                    EventBus.getDefault().post(objectEvent);
                    break;
                case Task.STUDENT_CALENDAR_GET :
                    Log.i("通过起始日期查询出的课程数量===",param[1].toString());
                    gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Type type = new TypeToken<List<CalendarModel>>() {
                    }.getType();
                    // The body holds two arrays, coachCalendars and selfCalendars. Gson fills each
                    // model, and calendarId is then copied from the id of the array element at the
                    // same position.
                    jsonObject = new JSONObject(param[1].toString());
                    List<CalendarModel> coachList = gson.fromJson(jsonObject.getJSONArray("coachCalendars").toString(), type);
                    for(int i = 0; i < coachList.size(); i++){
                        coachList.get(i).setCalendarId(jsonObject.getJSONArray("coachCalendars").getJSONObject(i).getLong("id"));
                    }
                    List<CalendarModel> selfList = gson.fromJson(jsonObject.getJSONArray("selfCalendars").toString(), type);
                    for(int i = 0; i < selfList.size(); i++){
                        selfList.get(i).setCalendarId(jsonObject.getJSONArray("selfCalendars").getJSONObject(i).getLong("id"));
                    }
                    // The calendar fragment must have attached before this response arrives, since
                    // this call goes through the listener it set.
                    mStatDataInitLintener.CountListInit(coachList, selfList, 1);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 当按下后退键的动作
            if (System.currentTimeMillis() - exitTime > 2000) {
                // For example, a press at t=10000 shows the toast and stores 10000. A second press
                // at 11500 gives 1500, which is not over 2000, so the activity finishes and the
                // process exits.
                Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish(); // 退出应用
                System.exit(0);
            }
            // Returning true consumes the back event, so default back handling never runs.
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is read again on each broadcast and the intent's extras are ignored; zero
            // or a negative count hides both labels.
            int count = BadgeManager.getCount(context);

            if (count > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText(count + "");

                badgeAlert.setVisibility(View.VISIBLE);
                badgeAlert.setText(count + "");
            } else {
                badge.setVisibility(View.INVISIBLE);
                badgeAlert.setVisibility(View.INVISIBLE);
            }
        }

    }
    /**
     * The attached calendar fragment receives the coach and self lists parsed for command
     * STUDENT_CALENDAR_GET.
     */
    public interface StatDataInitLintener{
        public void CountListInit(List<CalendarModel> coachList,List<CalendarModel> selfList,int command);
    }
}
