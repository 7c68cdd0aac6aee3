/*
 * A vertical scroll container wraps an inflated week grid: it passes grid taps to an outside click
 * listener, reports scroll deltas, and scrolls so a given hour sits mid-view once the view has
 * been measured. While an item in the grid is dragged, dragMove starts auto-scrolling when the
 * item comes near the top or bottom edge. A Timer thread then posts ticks to the handler, and each
 * tick scrolls by up to 80 px and moves the dragged item by the same amount. The scrolling stops
 * at the content edge, on dragEnd, or once the item is dragged back away from the edge.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.main.FragmentBookingCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CalendarWeekClass extends ScrollView implements CalendarWeekClassLayout.DragListener {
    private CalendarWeekClassLayout weekClassLayout;
    private List<CalendarOrder> orders = new ArrayList<CalendarOrder>();
    private List<CalendarModel> models = new ArrayList<CalendarModel>();
    /**
     * Hour last scrolled to by toHour; onLayout compares it with targetHour to decide whether a
     * scroll is still pending.
     */
    private int hour;
    private CalendarWeekClassScrollListener scrollListener;
    private OnCalendarClickListener calendarClickListener;

    public CalendarWeekClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_calendar_week_class, this);
        weekClassLayout = (CalendarWeekClassLayout) findViewById(R.id.class_canvas);
        // Taps on the grid are only forwarded when an outside click listener has been set;
        // otherwise they are dropped.
        weekClassLayout.setListener(new CalendarWeekClassLayout.CalendarWeekClassLayoutListener() {
            @Override
            public void onClick(CalendarWeekClassLayout view, CalendarOrder order,Date date) {
                if (calendarClickListener != null) {
                    calendarClickListener.onCalendarClick(order,date);
                }
            }
        });
        weekClassLayout.setDragListener(this);
        // Each tick scrolls by one step in the drag direction and moves the dragged item along
        handler =new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Direction 0 scrolls up and direction 1 scrolls down, as set in dragMove.
                if(direction==0){
                    int step=80;
                    int scrollY = getScrollY();
                    boolean toEdge = false;
                    // The step is clamped to the distance left, so the last tick lands exactly on
                    // the top; with scrollY 50 the step becomes 50 and auto-scroll ends after this
                    // tick.
                    if (scrollY < step) {
                        step = scrollY;
                        toEdge = true;
                    }
                    scrollBy(0,-step);
                    // The item is moved by the same step as the content, so it stays under the
                    // finger while the view scrolls.
                    int top=weekClass.getTop()-step;
                    final int left=weekClass.getLeft();
                    final int right=weekClass.getRight();
                    final int bottom=weekClass.getBottom()-step;
                    // Relaying the layout call through the activity depends on the static
                    // FragmentBookingCalendar.fragmentBookingCalendar field being set.
                    FragmentBookingCalendar.fragmentBookingCalendar.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            weekClass.layout(left, top, right, bottom);
                        }
                    });
                    if (toEdge) {
                        endAutoScroll();
                    }
                }else {
                    int step=80;
                    int scrollY = getScrollY();
                    boolean toEdge = false;
                    // Room left below is the content height minus scrollY minus the viewport
                    // height; with 2400, 1550 and 800 that is 50, so the step becomes 50 and this
                    // is the last tick.
                    if (weekClassLayout.getMeasuredHeight()-scrollY-getMeasuredHeight() <step) {

                        step = weekClassLayout.getMeasuredHeight()-scrollY-getMeasuredHeight() ;
                        toEdge = true;
                    }
                    scrollBy(0, step);
                    int top = weekClass.getTop() + step;
                    final int left=weekClass.getLeft();
                    final int right=weekClass.getRight();
                    final int bottom=weekClass.getBottom()+step;
                    FragmentBookingCalendar.fragmentBookingCalendar.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            weekClass.layout(left, top, right, bottom);
                        }
                    });
                    if (toEdge) {
                        endAutoScroll();
                    }
                }
            }
        };
    }

    public void setScale(float scale) {
        weekClassLayout.setScale(scale);
    }

    public void setBeginDate(Date d) {
        weekClassLayout.setBeginDate(d);
    }

    public Date getBeginDate() {
        return this.weekClassLayout.getBeginDate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.i("CalendarWeekClass", "onScrollChanged:" + t);
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Listeners get deltas, not positions: a scroll from 300 to 380 reports dy 80.
            scrollListener.onScroll(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applies an hour that showCurrentTime stored before the view had a height. A target equal
        // to the last hour applied causes no scroll.
        if (hour != targetHour) {
            toHour(targetHour);
            hour = targetHour;
        }
    }
    public void updateTimeline(){
        weekClassLayout.updateTimeline();
    }
    /**
     * Hour waiting to be scrolled to once layout happens.
     */
    private int targetHour;

    public void showCurrentTime() {
        // Before measuring, the height is 0 and toHour's math would be meaningless, so the hour is
        // only stored.
        if (getMeasuredHeight() > 0) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            int h = c.get(java.util.Calendar.HOUR_OF_DAY);
            toHour(h);
        } else {
            java.util.Calendar c = java.util.Calendar.getInstance();
            int h = c.get(java.util.Calendar.HOUR_OF_DAY);
            targetHour = h;
        }
    }

    private void toHour(int h) {
        // Centres the hour in the viewport: with content 2400, viewport 800 and h 9, y is 900
        // minus 400, which gives 500.
        int y = weekClassLayout.getMeasuredHeight() * h / 24 - getMeasuredHeight() / 2;
        // Early hours give a negative y (h 2 gives 200 minus 400, which is -200), and that case is
        // replaced by 10.
        if (y < 0) {
            y = 10;
        }
        // Caps y at the content height minus the viewport height when half the viewport plus y
        // would pass the content height.
        if (getMeasuredHeight() / 2 + y > weekClassLayout.getMeasuredHeight()) {
            y = weekClassLayout.getMeasuredHeight() - getMeasuredHeight();
        }
        setScrollY(y);
        hour = h;
        targetHour = h;
    }

    public CalendarWeekClassScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(CalendarWeekClassScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public OnCalendarClickListener getCalendarClickListener() {
        return calendarClickListener;
    }

    public void setCalendarClickListener(OnCalendarClickListener calendarClickListener) {
        this.calendarClickListener = calendarClickListener;
    }

    public interface CalendarWeekClassScrollListener {
        public void onScroll(CalendarWeekClass view, int dx, int dy);
    }

    public interface OnCalendarClickListener {
        public abstract void onCalendarClick(CalendarOrder order,Date date);
    }

    /**
     * Auto-scroll state shared by dragMove, the timer thread and the handler; direction keeps its
     * last value between drags.
     */
    Timer timer = new Timer();
    Handler handler = null;
    boolean autoScrolling = false;
    TimerTask timerTask = null;
    int direction;

    private void beginAutoScroll() {
        Log.i("beginAutoScroll:", "" + autoScrolling);
        // The guard stops repeated dragMove calls from stacking several timers.
        if (!autoScrolling) {
            autoScrolling = true;
            // A cancelled Timer cannot schedule again, so the old one is discarded and a fresh one
            // is made below.
            timer.cancel();
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // runs the tick on the main thread, where the views live
                    handler.sendMessage(message);
                }
            };
            timer = new Timer();
            // First tick after 100 ms, then one every 50 ms, each posted from the timer thread to
            // the handler.
            timer.schedule(timerTask, 100, 50);
        }
    }

    private void endAutoScroll() {
        Log.i("endAutoScroll", "");
        // Can be called while nothing is running, such as from dragEnd after a plain drag.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        autoScrolling = false;
    }

    /**
     * Dragged item that the handler ticks move; it is recorded only when an auto-scroll may start.
     */
    WeekClass weekClass;

    @Override
    public void dragBegin(WeekClass weekClass, CalendarWeekClassLayout view) {

    }

    @Override
    public void dragMove(WeekClass weekClass, CalendarWeekClassLayout view) {
        int sY = this.getScrollY();
        final int top = weekClass.getTop();
        int bottom = weekClass.getBottom();
        Log.i("dragMove", sY + "," + top + "," + bottom);
        Log.i("dragMove", this.autoScrolling + "," + this.direction);
        if (this.autoScrolling) {
            if (this.direction == 0) {
                // Auto-scroll starts within 10 px of an edge but stops only once the item is more
                // than 30 px clear of it, so small finger jitter does not toggle it on and off.
                if (top - 30 > sY) {
                    this.endAutoScroll();
                }
            } else if (this.direction == 1) {
                if (sY + this.getMeasuredHeight() > bottom + 30) {
                    this.endAutoScroll();
                }
            }
        } else {
            this.weekClass = weekClass;
            // If the item's top is above the viewport top or within 10 px of it, the view first
            // snaps so the item's top is at the edge.
            if (top - 10 < sY) {
                this.direction = 0;
                this.setScrollY(top);
                this.beginAutoScroll();
                Log.i("dragMove", "1");
            }
            // Both edge checks can pass for an item taller than the viewport. Direction then
            // becomes 1, but the second beginAutoScroll does nothing because a timer is already
            // running.
            if (this.getMeasuredHeight() + sY < bottom + 10) {
                this.direction = 1;
                this.setScrollY(bottom - this.getMeasuredHeight());
                this.beginAutoScroll();
                Log.i("dragMove", "2");
            }
        }
    }

    @Override
    public void dragEnd(WeekClass weekClass, CalendarWeekClassLayout view) {
        // Ending the drag always stops auto-scrolling, even if the item is still at an edge.
        this.endAutoScroll();
    }
    public void loadData(List<CalendarModel> models,
                         List<CalendarOrder> orders){
        // Models and orders go straight to the grid; the lists held in this class are not filled
        // in.
        this.weekClassLayout.loadDatas(models, orders);
    }
    
}
