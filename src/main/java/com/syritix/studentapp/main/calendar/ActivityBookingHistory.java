/*
 * Shows booking history on three pages (running, finished and cancelled) in a ViewPager, with a
 * tab label for each page and a cursor image under the selected tab. Tab clicks and page swipes
 * both go through tabBarMove. It slides the cursor from the previous tab to the new one and
 * recolours the labels. For the second and third pages it also posts an ObjectEvent carrying the
 * page index on EventBus. refresh forwards the three order-history task results on EventBus as
 * ObjectEvents that carry the task id and the response text.
 */
package com.syritix.studentapp.main.calendar;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.main.calendar.adapter.AdapterBookingHistoryViewPager;
import com.syritix.studentapp.service.ObjectEvent;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ContentSize;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约历史记录
 *
 */
public class ActivityBookingHistory extends BasicActivity implements IActivity {
    private ViewPager viewPager;
    private AdapterBookingHistoryViewPager adapterBookingHistory;
    private List<Fragment> fragments;
    private ImageView image;// 动画图片
    private TextView cmGuidTv1, cmGuidTv2, cmGuidTv3;
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    /**
     * Pixel distance between tab positions: two offsets plus the cursor width, computed in init
     * after initImage.
     */
    private int one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_booking_history);
        setTitle("预约历史");
        // init comes before initFragments, which calls tabBarMove and so needs the pager, labels,
        // cursor and one already set.
        init();
        initFragments();
    }

    @Override
    public void init() {
        super.init();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        cmGuidTv1 = (TextView) findViewById(R.id.cmGuidTv1);
        cmGuidTv2 = (TextView) findViewById(R.id.cmGuidTv2);
        cmGuidTv3 = (TextView) findViewById(R.id.cmGuidTv3);

        cmGuidTv1.setOnClickListener(new TabChangeLintener(0));
        cmGuidTv2.setOnClickListener(new TabChangeLintener(1));
        cmGuidTv3.setOnClickListener(new TabChangeLintener(2));

        initImage();
        // Must follow initImage, which fills offset. bmpW is never assigned in this class and
        // stays 0, so on a 1080-pixel-wide screen offset is 180 and one is 360, a third of the
        // width.
        one = offset * 2 + bmpW;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the tab logic, so the cursor and label colours follow the page
                // whichever way it changed.
                tabBarMove(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // param[0] is the task id as text; each of the three history results is posted on EventBus
        // with both params as strings, and any other id is ignored.
        switch (Integer.parseInt(param[0].toString())) {
            case Task.GET_ORDER_HISTORY_RUNNING:
                ObjectEvent objectEvent = new ObjectEvent(param[0].toString(), param[1].toString());
                EventBus.getDefault().post(objectEvent);
                break;
            case Task.GET_ORDER_HISTORY_FINISHED:
                objectEvent = new ObjectEvent(param[0].toString(), param[1].toString());
                EventBus.getDefault().post(objectEvent);
                break;
            case Task.GET_ORDER_HISTORY_CANCEL:
                objectEvent = new ObjectEvent(param[0].toString(), param[1].toString());
                EventBus.getDefault().post(objectEvent);
                break;
            default:
                break;
        }

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new FragmentBookingHistoryRunning());
        fragments.add(new FragmentBookingHistoryFinished());
        fragments.add(new FragmentBookingHistoryCancel());
        adapterBookingHistory = new AdapterBookingHistoryViewPager(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapterBookingHistory);
        tabBarMove(0);
    }

    public void initImage() {
        image = (ImageView) findViewById(R.id.cmCursor);

        // 获取内容区域的宽度，动态设置图片的宽度为其1/3
        ViewGroup.LayoutParams linearParams = image.getLayoutParams();
        linearParams.width = ContentSize.getContentSizeWidth(this) / 3;
        image.setLayoutParams(linearParams);

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        // Centres the cursor in the first third of the screen: (screenW / 3 - bmpW) / 2, with
        // screenW taken from the default display.
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void tabBarMove(int index) {
        // The animation starts from the old currIndex position, so currIndex is updated only after
        // the animation is built; fillAfter keeps the cursor at the new tab once the 200 ms run
        // ends.
        Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(200);
        image.startAnimation(animation);
        // When the page actually changes, the pager's onPageSelected calls tabBarMove again with
        // the same index; by then currIndex already matches, so the cursor does not move.
        viewPager.setCurrentItem(index);
        ObjectEvent objectEvent;
        switch (index) {
            case 0:
                cmGuidTv1.setTextColor(getResources().getColor(R.color.green_btn_background));
                cmGuidTv2.setTextColor(getResources().getColor(R.color.black));
                cmGuidTv3.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                cmGuidTv1.setTextColor(getResources().getColor(R.color.black));
                cmGuidTv2.setTextColor(getResources().getColor(R.color.green_btn_background));
                cmGuidTv3.setTextColor(getResources().getColor(R.color.black));
                // Only pages 1 and 2 post an event, with the page index as the event id; page 0
                // posts none.
                objectEvent = new ObjectEvent();
                objectEvent.setEventId(1);
                EventBus.getDefault().post(objectEvent);
                break;
            case 2:
                cmGuidTv1.setTextColor(getResources().getColor(R.color.black));
                cmGuidTv2.setTextColor(getResources().getColor(R.color.black));
                cmGuidTv3.setTextColor(getResources().getColor(R.color.green_btn_background));
                objectEvent = new ObjectEvent();
                objectEvent.setEventId(2);
                EventBus.getDefault().post(objectEvent);
                break;
        }
    }

    /**
     * Ties one tab label to its page index, fixed at construction.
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
}
