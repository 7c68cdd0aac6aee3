/*
 * Shows the user's weight history and body figures. On creation it binds the views. On creation
 * and on each resume it reloads the stored user and sends a GET to user/my/data/0/50. refresh
 * parses the reply string it receives as its second argument: the weights array becomes maps keyed
 * time and weight for initLineChart, and four labels get the initial, current and target weight
 * and the height. initLineChart chooses between placeholder views and a drawn chart by how many
 * points there are.
 */
package com.syritix.studentapp.main.stat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.component.chart.AverageTemperatureChart;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.more.inbody.ActivityInbodyMain;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyStatActivity extends BasicActivity {
    private TextView currentWeightTV;
    private TextView targetWightTV;
    private TextView bodyHeightTV;
    private TextView initWeightTV;
    /**
     * Reloaded from UserDao before each request rather than kept from onCreate.
     */
    private User user;
    private RelativeLayout weightChartLayout;
    /**
     * Placeholders used when there are fewer than two points; fake_weight_tv shows the single
     * value when exactly one exists.
     */
    private LinearLayout fakeCalendarView;
    private TextView fake_weight_tv;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.fragment_stat_weight);
        setTitle(getString(R.string.title_myData));
        // Must follow setChildContentView, because initWeightView looks up its views in that
        // layout and then sends the first request.
        initData();
    }

    private void initData(){
        this.user = UserDao.findUser(this);
        initWeightView();
    }

    @Override
    public void onResume(){
       super.onResume();
        Log.i("---","---");
        // Reloads on every return to the screen; on first start this follows the request already
        // sent from onCreate.
        initWeightViewData();
    }
    private void initWeightView() {
        this.weightChartLayout = (RelativeLayout) findViewById(R.id.weightChartLayout);
        this.fakeCalendarView = (LinearLayout) findViewById(R.id.fakeCalendarView);
        this.fake_weight_tv = (TextView) findViewById(R.id.fake_weight_tv);
        this.initWeightTV = (TextView) findViewById(R.id.initWeightTV);
        this.currentWeightTV = (TextView) findViewById(R.id.currentWeightTV);
        this.targetWightTV = (TextView) findViewById(R.id.targetWightTV);
        this.bodyHeightTV = (TextView) findViewById(R.id.bodyHeightTV);
        initWeightViewData();
    }

    private void initWeightViewData(){
        user = UserDao.findUser(this);
        // user must be non-null here, since getUserId is called on it directly.
        getWeightHistory(user.getUserId());

    }

    private void initLineChart(List<Map> weights){
        Log.i("weights================",weights.size()+"");
        // Cleared first because this runs again on each resume, when the number of points may
        // have changed; without it, charts would pile up in the layout.
        this.weightChartLayout.removeAllViews();
        // Both placeholders are hidden first so that only the branch below decides what is
        // visible.
        this.fakeCalendarView.setVisibility(View.GONE);
        this.fake_weight_tv.setVisibility(View.GONE);
        // Example: no records shows only the placeholder; one record with weight 62.5 shows the
        // text 62.5 over the placeholder; two or more records draw the chart.
        if(weights.size() < 1){
            this.fakeCalendarView.setVisibility(View.VISIBLE);
        }else if(weights.size() == 1){
            this.fake_weight_tv.setVisibility(View.VISIBLE);
            this.fake_weight_tv.setText(weights.get(0).get("weight")+"");
            this.fakeCalendarView.setVisibility(View.VISIBLE);
        }else {
            AverageTemperatureChart averageTemperatureChart= new AverageTemperatureChart(this,weights);
            View view = averageTemperatureChart.execute(this);
            this.weightChartLayout.addView(view);
        }
    }

    private void getWeightHistory(long studentId) {
        RequestParams params = new RequestParams();
        HttpHelper.doGetRequest(this,
                getString(R.string.request_url) + "user/my/data/0/50",
                params,
                Task.COUNT_WEIGHT,
                "");
    }


    /**
     * Only forwards to initLineChart, which redraws from scratch each time.
     */
    public void weightDataInit(List<Map> mapList){
        initLineChart(mapList);
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);

        try {
            Log.i("my data",param[0] +"~~~~~~"+param[1]);
            // param[1] holds the response body; a missing second argument, bad JSON or an absent
            // key throws and lands in the catch below, so the screen keeps what it showed before.
            JSONObject responDic =  new JSONObject(param[1].toString());
            JSONArray jsonArray = new JSONArray(responDic.getJSONArray("weights").toString());
            List<Map> weights = new ArrayList<>();
            for (int i = 0; i < jsonArray.length() ;i ++){
                Map map = new HashMap();
                // createTime stays as raw text and weight is stored as a double; weight is the key
                // initLineChart reads in the single-point case.
                map.put("time",jsonArray.getJSONObject(i).getString("createTime"));
                map.put("weight",jsonArray.getJSONObject(i).getDouble("weight"));
                weights.add(map);
            }
            // The chart is drawn before the labels are filled, so if a label key is missing the
            // chart still updates while the labels keep their old text.
            weightDataInit(weights);

            // getString turns numeric fields into text, so a value of 60.5 shows as 60.5kg.
            this.initWeightTV.setText(responDic.getString("initWeight")+"kg");
            this.currentWeightTV.setText(responDic.getString("currentWeight")+"kg");
            this.targetWightTV.setText(responDic.getString("targeteWeight")+"kg");
            this.bodyHeightTV.setText(responDic.getString("height")+"cm");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * click inbody set
     * @param view
     */
    public void inbodyClick(View view){
        Intent intent = new Intent(this,ActivityInbodyMain.class);
        startActivity(intent);
    }

}
