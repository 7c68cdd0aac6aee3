/*
 * Shows the weight statistics tab: the target weight from the stored user and a chart of recent
 * weights. Creating the view looks up the chart views, fills the target label and sends a GET for
 * the weight history; onResume repeats the fill and the request. Chart data arrives only through
 * the Receiver: a "weight.changed" broadcast whose "weights" JSON extra is parsed into maps and
 * handed to weightDataInit. weightDataInit draws a placeholder, a single value or a line chart,
 * and then sets the top-weight summary.
 */
package com.syritix.studentapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.Manifest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicFragment;
import com.syritix.studentapp.component.chart.AverageTemperatureChart;
import com.syritix.studentapp.component.viewpager.UnSlideViewPager;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ContentSize;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentStat extends BasicFragment {

  private ImageView image;// 动画图片
  private int bmpW;// 动画图片宽度
  private UnSlideViewPager cmViewPager;//页卡内容
  private TextView cmGuidTv1, cmGuidTv2;// 页卡标头
  private int one ;//单个水平动画位移
  private int currIndex = 0;//当前页卡编号
  private ArrayList<View> viewList = new ArrayList<View>();//tab页面列表
  private RelativeLayout weightChartLayout;
  private TextView swTopWeightTv;
  private TextView swTargetWeightTv;
  private LinearLayout fakeCalendarView;
  private TextView fake_weight_tv;
  private User user;
  private int offset = 0;//动画图片偏移量


  Receiver receiver;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.i("FragmentStat init", "init");
    View view = inflater.inflate(R.layout.fragment_stat_weight, container, false);

    // Fills user and the chart views before the receiver is registered, so a broadcast never meets
    // unset view fields.
    initData(view);

    // Registered on every onCreateView and unregistered in onDestroy. It asks for the app's
    // signature permission, so broadcasts from other apps are not delivered to it.
    IntentFilter intentFilter = new IntentFilter("weight.changed");
    receiver = new Receiver();
    getActivity().registerReceiver(receiver, intentFilter, Manifest.permission.BROADCAST, null);

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getActivity().unregisterReceiver(receiver);
  }

  private void initData(View v) {
    user = UserDao.findUser(getActivity());
    initWeightView(v);
  }

  @Override
  public void toMe() {
    super.toMe();
    mainActivity.setTitle(getString(R.string.navigation_title_stat));
    Log.i("toMe","");
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.i("---", "---");
    // Runs on every resume, so a target weight changed on another screen shows up on return; on
    // first display the request is sent twice, once via initWeightView and once here.
    initWeightViewData();
  }

  /**
   * 初始化体重动画
   * */
  public void initImage(View v) {
    image = (ImageView) v.findViewById(R.id.cmCursor);

    // 光标宽度取内容宽度的一半
    ViewGroup.LayoutParams params = image.getLayoutParams();
    params.width = ContentSize.getContentSizeWidth(getActivity())/2;
    image.setLayoutParams(params);

    DisplayMetrics dm = new DisplayMetrics();//屏幕分辨率容器
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
    int screenW = dm.widthPixels;// 获取分辨率宽度
    // Centers the cursor inside half the screen: for a 1080 px display and bmpW of 0, offset =
    // (540 - 0) / 2 = 270.
    offset = (screenW / 2 - bmpW) / 2;//计算偏移量
    Matrix matrix = new Matrix();
    matrix.postTranslate(offset, 0);
    image.setImageMatrix(matrix);// 设置动画初始位置
  }

  /**
   * 体重动画切换
   * @param index 目标页卡编号
   */
  private void tabBarMove(final int index) {
    // Moves the cursor from the current tab's x (currIndex * one) to the target's; currIndex is
    // updated at once so the next move starts from here, and setFillAfter keeps the cursor at the
    // end point because a view animation does not move the view itself.
    Animation animation = new TranslateAnimation(currIndex * one, one * index, 0, 0);
    currIndex = index;
    animation.setFillAfter(true);
    animation.setDuration(200);
    image.startAnimation(animation);

    cmViewPager.setCurrentItem(index);
    // Only tabs 0 and 1 are recolored; any other index changes the page but leaves both header
    // colors as they were.
    switch (index) {
      case 0:
        cmGuidTv1.setTextColor(getResources().getColor(R.color.green_btn_background));
        cmGuidTv2.setTextColor(getResources().getColor(R.color.black));
        break;
      case 1:
        cmGuidTv1.setTextColor(getResources().getColor(R.color.black));
        cmGuidTv2.setTextColor(getResources().getColor(R.color.green_btn_background));
        break;
    }
  }

  /**
   * 初始化体重
   **/
  private void initWeightView(View v) {
    weightChartLayout = (RelativeLayout) v.findViewById(R.id.weightChartLayout);
    swTopWeightTv = (TextView) v.findViewById(R.id.swTopWeightTv);
    swTargetWeightTv = (TextView) v.findViewById(R.id.swTargetWeightTv);
    fake_weight_tv = (TextView) v.findViewById(R.id.fake_weight_tv);
    fakeCalendarView = (LinearLayout) v.findViewById(R.id.fakeCalendarView);

    initWeightViewData();
  }

  private void initWeightViewData() {

    user = UserDao.findUser(getActivity());

    // Label reads as the target-weight string, a colon, the value and "kg", with the value from
    // the freshly read user.
    swTargetWeightTv.setText(getString(R.string.targetWeight) + ":" +
            user.getTargetWeight() +"kg");

    getWeightHistory(user.getUserId());
  }

  /**
   *
   * 创建体重曲线
   * */
  private void initLineChart(List<Map> weights) {
    Log.i("weights================", "" + weights.size());
    // A line chart needs at least two points. An empty list shows the placeholder calendar, and a
    // single point shows its weight over that placeholder. Cleared first so repeated broadcasts
    // neither stack charts nor keep the display of an earlier count.
    weightChartLayout.removeAllViews();
    fakeCalendarView.setVisibility(View.GONE);
    fake_weight_tv.setVisibility(View.GONE);
    if (weights.size() < 1) {
      fakeCalendarView.setVisibility(View.VISIBLE);
    } else if (weights.size() == 1) {
      fake_weight_tv.setVisibility(View.VISIBLE);
      fake_weight_tv.setText("" + weights.get(0).get("weight"));
      fakeCalendarView.setVisibility(View.VISIBLE);
    } else {
      AverageTemperatureChart averageTemperatureChart = new AverageTemperatureChart(getActivity(), weights);
      View view = averageTemperatureChart.execute(getActivity());
      weightChartLayout.addView(view);
    }
  }

  /**
   * 获取用户最近体重接口
   */
  private void getWeightHistory(long studentId) {
    RequestParams params = new RequestParams();
    // Fire-and-forget: the request is tagged Task.COUNT_WEIGHT and returns nothing here, so the
    // chart only changes once the "weight.changed" broadcast is received.
    HttpHelper.doGetRequest(getActivity(), getString(R.string.request_url) + "user/weight/history/0/15",
            params, Task.COUNT_WEIGHT, "");
  }

  /**
   * Binds a fixed tab index to a click listener so that a tap runs tabBarMove for that tab.
   */
  public class TabChangeLintener implements View.OnClickListener {
    private int index = 0;
    public TabChangeLintener(int index) {
      this.index = index;
    }

    @Override
    public void onClick(View view) {
      tabBarMove(index);
    }
  }

  /**
   * 初始化体重曲线数据
   * */
  public void weightDataInit(List<Map> weights) {
    initLineChart(weights);
    // Starts at 0, so an empty list shows 0 and only values above 0 can replace it. For example,
    // weights 70.5, 71.2 and 70.9 give "3", the days text, then "71.2kg".
    double maxWeight = 0;
    for (int i = 0; i < weights.size(); i++) {
      // Going through toString accepts both a number and a numeric string from Gson; an entry
      // without a "weight" key throws here.
      double tempWeight = Double.parseDouble(weights.get(i).get("weight").toString());
      if (maxWeight < tempWeight) {
        maxWeight = tempWeight;
      }
    }
    swTopWeightTv.setText(weights.size() +
            getString(R.string.daysTopWeight) + maxWeight +"kg");
  }

  private class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.i("111111", "receive");
      // Without a concrete element type, Gson fills each map with untyped values, so JSON numbers
      // come back as Double and are read through toString above.
      Type listType = new TypeToken<List<Map>>() {}.getType();
      Gson gson = new Gson();
      List<Map> weights = gson.fromJson(intent.getStringExtra("weights"), listType);
      weightDataInit(weights);
    }
  }
}
