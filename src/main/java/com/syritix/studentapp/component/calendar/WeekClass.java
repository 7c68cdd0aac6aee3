/*
 * A draggable cell in a weekly calendar that shows either a booking order (CalendarOrder) or a
 * lesson (CalendarModel). Setting an order colors the cell by owner and status, while setting a
 * lesson draws it as occupied with its text and icon hidden. A long press on the current user's
 * own order sets dragBegin. After that, onTouch moves the cell with the finger inside its parent
 * and reports each step to a WeekClassDragListener. While attached to a window it listens for
 * broadcasts and recolors itself when its order is reported finished with a positive status.
 */
package com.syritix.studentapp.component.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.Manifest;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeekClass extends RelativeLayout implements View.OnTouchListener {
    private TextView titleTextView;
    private ImageView statusImageView;
    /**
     * The order shown. It is null until setCalendarOrder is called, and while it is null the cell
     * ignores long presses and broadcasts.
     */
    private CalendarOrder calendarOrder;
    private CalendarModel calendarModel;
    Receiver receiver;

    public WeekClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this as the parent, so class_title and class_status become children of
        // this view and can be found just below.
        inflater.inflate(R.layout.component_week_class, this);
        titleTextView = (TextView) findViewById(R.id.class_title);
        statusImageView = (ImageView) findViewById(R.id.class_status);
        // The drag wiring exists from construction but stays inert until a listener and one of the
        // user's own orders are set.
        enableDrag();
    }

    /**
     * Hides the time and icon but keeps the background, so the cell remains a colored empty block.
     */
    public void hideContent(){
        titleTextView.setVisibility(INVISIBLE);
        statusImageView.setVisibility(INVISIBLE);
    }

    public void enableDrag() {
        setClickable(true);
        setLongClickable(true);
        setOnTouchListener(this);
        // a long press on one of my orders starts moving it; UP or CANCEL ends the move
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed, so no drag starts for an empty
                // cell, a cell with no listener, or another user's order.
                if (calendarOrder == null || weekClassDragListener == null
                        || calendarOrder.getUserId() != UserDao.findUser(getContext()).getUserId()) return false;
                dragBegin = true;
                // Stops the parent from intercepting the following MOVE events, so they keep
                // reaching onTouch while the cell is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Enlarges the cell during the drag; UP and CANCEL scale it back to 1.0.
                setScaleX(1.1f); setScaleY(1.1f);
                weekClassDragListener.dragBegin(WeekClass.this);
                return true;
            }
        });
    }


    /**
     * Redraws an order cell from its stored order, leaving lesson cells and empty cells as they
     * are.
     */
    public void updateTimeline() {
        if (calendarOrder != null) {
            initViewStatus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("Calendar.Finish");
        filter.addAction("calendar.info.changed");

        // A new receiver is registered on every attach and released in onDetachedFromWindow, so
        // each attach must be paired with a detach. It asks for the app's signature permission,
        // so broadcasts from other apps are not delivered to it.
        receiver = new Receiver();
        getContext().registerReceiver(receiver, filter, Manifest.permission.BROADCAST, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);

        // Runs on every measure pass, so any look set by the receiver is replaced by
        // initViewStatus the next time the view is measured.
        updateTimeline();
    }

    public CalendarOrder getCalendarOrder() {
        return calendarOrder;
    }

    public void setCalendarOrder(CalendarOrder calendarOrder) {
        this.calendarOrder = calendarOrder;
        // Redraws immediately, so calendarOrder must not be null here because initViewStatus reads
        // its user id.
        initViewStatus();
    }

    public CalendarModel getCalendarModel() {
        return calendarModel;
    }

    public void setCalendarModel(CalendarModel calendarModel) {
        this.calendarModel = calendarModel;
        // Only the look changes; none of the lesson's fields are shown.
        initCalendarViewStatus();
    }

    /**
     * Looks up the current user on each call and compares ids. An own order shows its begin time
     * as HH:mm in white (a 9:05 start shows "09:05"). Status 1 gives the checked icon on green,
     * status 0 the waiting icon on blue, and any other status leaves icon and background as they
     * were. Another user's order gets the occupied color with text and icon hidden.
     */
    private void initViewStatus() {
        CalendarOrder model = calendarOrder;
        long userId = model.getUserId();

        User u = UserDao.findUser(getContext());
        if (u.getUserId() == userId) {
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            titleTextView.setVisibility(VISIBLE);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            titleTextView.setText(formatter.format(model.getBeginTime()));
            if (model.getStatus() == 1) {
                statusImageView.setVisibility(VISIBLE);
                statusImageView.setImageResource(R.drawable.booking_checked);
                this.setBackgroundColor(getResources().getColor(R.color.green_btn_background));
            } else if (model.getStatus() == 0) {
                statusImageView.setVisibility(VISIBLE);
                statusImageView.setImageResource(R.drawable.booking_wait);
                this.setBackgroundColor(getResources().getColor(R.color.blue));
            }
        } else {
            setBackgroundResource(R.color.calendar_already_exist);
            titleTextView.setVisibility(INVISIBLE);
            statusImageView.setVisibility(INVISIBLE);
        }
    }

    private void initCalendarViewStatus() {
        CalendarModel model = calendarModel;
        Date date = new Date();

        this.setBackgroundResource(R.color.calendar_already_exist);
        titleTextView.setVisibility(INVISIBLE);
        statusImageView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("WeekClass", "OnTouch");
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so unlike getX and getY they do not shift when
                // the cell moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before an accepted long press are ignored, so the cell follows the finger
                // only once dragBegin is set.
                if (dragBegin == false)
                    break;
                Log.i("OnMove", event.getX() + "," + event.getY());

                // The delta since the previous event is truncated to whole pixels: lastX 300 and
                // rawX 312.7 give dX 12, moving a cell at left 40 to 52.
                int dX = (int) (event.getRawX() - lastX);
                int dY = (int) (event.getRawY() - lastY);
                int left = getLeft() + dX;
                int top = getTop() + dY;
                int right = getRight() + dX;
                int bottom = getBottom() + dY;
                // keep the view inside its parent's bounds
                if (left < 0) {
                    left = 0;
                    right = left + getMeasuredWidth();
                }
                ViewGroup par = (ViewGroup) (getParent());
                int pw=par.getMeasuredWidth();
                // Example: a cell 100 wide in a 500-wide parent clamps left -5 to 0..100 and right
                // 520 to 400..500. The right clamp runs after the left one, so it wins for a cell
                // wider than its parent.
                if (right > pw) {
                    right = pw;
                    left = right - getMeasuredWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getMeasuredHeight();
                }
                int ph=par.getMeasuredHeight();
                if (bottom > ph) {
                    bottom = ph;
                    top = bottom - getMeasuredHeight();
                }
                Log.i("OnMove", "" + left + "," + right + "," + top + "," + bottom);
                // Positions the cell directly with the clamped bounds instead of changing its
                // layout params.
                layout(left, top, right, bottom);
                // Stored only after a move is applied, so the next delta is measured from this
                // point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (weekClassDragListener != null) {
                    weekClassDragListener.dragMove(WeekClass.this);
                }
                break;
            // End and cancel are reported on every UP or CANCEL, even after a plain tap, so a
            // listener can get dragEnd without a prior dragBegin.
            case MotionEvent.ACTION_UP:
                Log.i("ACTION_UP:", "ACTION_UP");
                dragBegin = false;
                v.setScaleY(1.0f);
                v.setScaleX(1.0f);

                if (weekClassDragListener != null) {
                    weekClassDragListener.dragEnd(WeekClass.this);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                Log.i("Cancel:", "Cancel");
                dragBegin = false;
                v.setScaleY(1.0f);
                v.setScaleX(1.0f);

                if (weekClassDragListener != null) {
                    weekClassDragListener.dragCancel(WeekClass.this);
                }
                break;
        }
        // Always returns false, so the view's own onTouchEvent still runs; that handler detects
        // the long press that starts the drag.
        return false;
    }


    /**
     * Callbacks for one drag: dragBegin on the accepted long press, dragMove after each applied
     * MOVE with the cell already repositioned, then dragEnd on UP or dragCancel on CANCEL.
     */
    public interface WeekClassDragListener {
        void dragBegin(WeekClass weekClass);

        void dragMove(WeekClass weekClass);

        void dragEnd(WeekClass weekClass);

        void dragCancel(WeekClass weekClass);
    }

    /**
     * Optional; while it is null no drag can start and no callbacks are sent.
     */
    private WeekClassDragListener weekClassDragListener;

    public void setWeekClassDragListener(WeekClassDragListener weekClassDragListener) {
        this.weekClassDragListener = weekClassDragListener;
    }

    /**
     * Raw screen position of the last DOWN or applied MOVE.
     */
    float lastX, lastY;
    /**
     * True from an accepted long press until the next UP or CANCEL; it gates the MOVE handling.
     */
    boolean dragBegin = false;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch views
     * directly.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Calendar.Finish")) {
                // Only an order's finish carries a CalendarOrder under "order"; a lesson's finish
                // (a CalendarModel under "calendar") has no order to update here.
                CalendarOrder model = (CalendarOrder) intent.getSerializableExtra("order");
                if (calendarOrder != null && model != null) {
                    Log.i("onReceive", "model:" + model.getOrderId());
                    Log.i("onReceive:", "calendarModel:" + calendarOrder.getOrderId());
                    // Every attached WeekClass receives the broadcast, but only the cell showing
                    // the same order id reacts.
                    if (model.getOrderId() == calendarOrder.getOrderId()) {
                        // The new status is kept even when it is 0 or less; in that case it is
                        // only shown at the next updateTimeline.
                        calendarOrder.setStatus(model.getStatus());
                        if (model.getStatus() > 0) {
                            Log.i("onReceive", "model status" + model.getStatus());
                            statusImageView.setVisibility(VISIBLE);
                            Date date = new Date();
                            // When the current time is after the end or before the start, the cell
                            // gets the not-begun colors and the status3 icon. A time within
                            // begin..end only swaps in the status2 icon and keeps the current
                            // colors.
                            if (date.after(calendarOrder.getEndTime())) {
                                setBackgroundResource(R.color.calendar_class_not_begin);
                                titleTextView.setTextColor(getResources().getColor(R.color.calendar_class_title_not_begin));
                                statusImageView.setImageResource(R.drawable.calendar_status3);
                            } else if (date.before(calendarOrder.getBeginTime())) {
                                setBackgroundResource(R.color.calendar_class_not_begin);
                                titleTextView.setTextColor(getResources().getColor(R.color.calendar_class_title_not_begin));
                                statusImageView.setImageResource(R.drawable.calendar_status3);
                            } else {
                                statusImageView.setImageResource(R.drawable.calendar_status2);

                            }

                        }

                    }
                }
            } else if (intent.getAction().equals("calendar.info.changed")) {
                CalendarOrder m = (CalendarOrder) intent.getSerializableExtra("calendar");
                if (calendarOrder != null) {
                    if (m.getOrderId() == calendarOrder.getOrderId()) {


                    }
                }
            }
        }
    }


}
