/*
 * Lays out one week as a grid of column_num day columns by 14 hour rows running from 08:00 to
 * 22:00, with one WeekClass child for each CalendarModel and CalendarOrder. Each child is placed
 * by its begin time and sized by its duration. The lists calendarOrders and calendarModels are
 * matched by index with cells and calendarCells, which initCells rebuilds after every list change
 * and which onMeasure and onLayout walk together. A tap maps its pixel back to a half-hour slot
 * and is reported to the listener along with the order covering it. Broadcasts received while
 * attached add, move or delete orders and show or hide the selection cell. Dragging a cell ends in
 * a conflict check and then a PUT to the server, and the cell goes back to its saved bounds on a
 * conflict or a failure.
 */
package com.syritix.studentapp.component.calendar;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.utils.DateUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own touch listener for taps on empty grid space and as the drag listener for every
 * WeekClass that initCells creates.
 */
public class CalendarWeekClassLayout extends RelativeLayout implements View.OnTouchListener,WeekClass.WeekClassDragListener{

    private final String Tag="CalendarWeekClassLayout";
    /**
     * Number of day columns. initViews sizes views from it during construction, and the measure,
     * layout and position-conversion code all divide the width by it.
     */
    int column_num=6;
    /**
     * First day shown. It stays null until setBeginDate is called, and position conversion,
     * loadDatas and calendarInWeek all read it.
     */
    private Date beginDate;
    private Date selectedDate;
    /**
     * Index i here must match index i of cells, since onMeasure and onLayout read
     * calendarOrders.get(i) for the i-th cell. Any change to this list needs initCells before the
     * next layout.
     */
    private List<CalendarOrder> calendarOrders=new ArrayList<>();
    /**
     * Matched by index with calendarCells in the same way that calendarOrders is matched with
     * cells.
     */
    private List<CalendarModel> calendarModels=new ArrayList<>();
    private List<WeekClass> cells=new ArrayList<>();
    private List<WeekClass> calendarCells=new ArrayList<>();
    private CalendarWeekClassLayoutListener listener;
    private View[] views;
    /**
     * Half-transparent-tip cell marking selectedDate's hour slot. It is recreated invisible by
     * every initCells and shown only by the Calendar.Show.SelectedCell broadcast.
     */
    private WeekClass selectedCell;
    private View[] hViews;

    /**
     * Both paddings come from R.dimen.padding and inset each child's left and top edges.
     */
    private int mVPadding;
    private int mHPadding;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("CalendarWeekClassL","OnTouch");
        if (motionEvent.getAction()== MotionEvent.ACTION_UP){
            Log.i("CalendarWeekClassLayout","x:"+motionEvent.getX()+",y:"+motionEvent.getY());
            float x=motionEvent.getX();
            float y=motionEvent.getY();
            Date date=positionToDate(x,y);
            SimpleDateFormat sdf=new SimpleDateFormat("yyy-MM-dd,HH:mm:ss");
            Log.i("CalendarWeekClassLayout","Select Date:"+sdf.format(date));
            if (listener!=null){
                // Null when the tap lands on a slot with no order, so the listener then gets a
                // null order together with the slot's date.
                CalendarOrder calendarOrder=findCalendarByDate(date);
                listener.onClick(this,calendarOrder,date);
            }
        }


        return true;
    }

    /**
     * Created anew on each attach and unregistered on detach, so registration lasts exactly as
     * long as the view is in a window.
     */
    CalendarBroadcastReceiver receiver;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        initBroadcaseReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Inner class, so besides the calendar it holds, it reads and changes the outer fields
     * directly.
     */
    private class CalendarBroadcastReceiver extends BroadcastReceiver{
        CalendarWeekClassLayout calendar;
        public CalendarBroadcastReceiver(CalendarWeekClassLayout calendar){
            this.calendar=calendar;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Calendar","CalendarBroadcastReceiver.onReceive");
            String action=intent.getAction();
            if (action.equals("Order.add")){
                CalendarOrder calendarOrder=(CalendarOrder)intent.getSerializableExtra("order");
                // Copies are passed because loadDatas clears calendarOrders before calling addAll
                // on its argument. Passing the fields themselves would empty them first and lose
                // every order.
                List<CalendarModel> calendarModelList=new ArrayList<CalendarModel>();
                List<CalendarOrder> calendarOrderList=new ArrayList<CalendarOrder>();
                calendarModelList.addAll(calendarModels);
                calendarOrderList.addAll(calendarOrders);
                calendarOrderList.add(calendarOrder);
                calendar.loadDatas(calendarModelList, calendarOrderList);

            }else if (action.equals("Calendar.Time.Changed")){
                CalendarOrder calendarOrder=(CalendarOrder)intent.getSerializableExtra("order");
                // a lesson's time change (ActivityChangeTime) carries no order: nothing to move here
                if (calendarOrder!=null) calendarTimeChanged(calendarOrder);
            }else if (action.equals("Calendar.Delete")){
                CalendarOrder calendarOrder=(CalendarOrder)intent.getSerializableExtra("order");
                calendarDelete(calendarOrder);
            }else if (action.equals("Calendar.Show.SelectedCell")){
                // Falls back to 0 if the extra is missing. The new selectedDate only moves
                // selectedCell when requestLayout reaches onLayout.
                long dateTime=intent.getLongExtra("dateTime",0);
                selectedDate=new Date(dateTime);
                selectedCell.setVisibility(VISIBLE);
                requestLayout();
            }else if (action.equals("Calendar.Hide.SelectedCell")){
                selectedCell.setVisibility(INVISIBLE);
            }


        }
    }
    /**
     * Matches by orderId, and the last match in the list wins. With no match nothing changes.
     * initCells' removeView and addView calls schedule the new layout.
     */
    private void calendarDelete(CalendarOrder calendarOrder) {
        CalendarOrder removeOrder=null;
        for (CalendarOrder order:calendarOrders){
            if (order.getOrderId()==calendarOrder.getOrderId()){
                removeOrder=order;
            }
        }
        if (removeOrder!=null){
            calendarOrders.remove(removeOrder);
            initCells();
        }
    }

    /**
     * Copies the new times into the stored order with the same orderId rather than replacing it.
     * An order still in the week therefore needs only a relayout, because positions are recomputed
     * from calendarOrders in onLayout. An order that left the week is removed, and an unknown
     * order that falls in this week is added, each followed by a rebuild.
     */
    private void calendarTimeChanged(CalendarOrder calendarOrder) {
        boolean isExist=false;
        CalendarOrder tmpOrder=null;
        for (CalendarOrder order:calendarOrders){
            if (order.getOrderId()==calendarOrder.getOrderId()){
                //找到
                order.setBeginTime(calendarOrder.getBeginTime());
                order.setEndTime(calendarOrder.getEndTime());
                isExist=true;
                tmpOrder=order;

            }
        }
        if (isExist){
            if (!calendarInWeek(calendarOrder)){
                calendarOrders.remove(tmpOrder);
                initCells();
            }
            requestLayout();
        }else{
            if (calendarInWeek(calendarOrder)){
                calendarOrders.add(calendarOrder);
                initCells();
                requestLayout();
            }
        }

    }

    /**
     * Compares DAY_OF_YEAR values only, inclusive of both ends. With beginDate on day 100, an
     * order beginning on day 106 counts and one on day 107 does not.
     */
    private boolean calendarInWeek(CalendarOrder calendarModel) {
        boolean result=false;

        Date bTime=calendarModel.getBeginTime();
        Calendar cal= Calendar.getInstance();
        cal.setTime(bTime);
        int c=cal.get(Calendar.DAY_OF_YEAR);
        cal.setTime(this.beginDate);
        int d=cal.get(Calendar.DAY_OF_YEAR);
        if (c>=d && c<=(d+6)){
            result=true;
        }


        return result;
    }

    private void initBroadcaseReceiver() {
        IntentFilter filter=new IntentFilter("Order.add");
        filter.addAction("Calendar.Time.Changed");
        filter.addAction("Calendar.Delete");
        filter.addAction("Calendar.Show.SelectedCell");
        filter.addAction("Calendar.Hide.SelectedCell");
        receiver=new CalendarBroadcastReceiver(this);
        // On Android 13 (TIRAMISU) and later the receiver is registered with
        // RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            getContext().registerReceiver(
                    receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            getContext().registerReceiver(
                    receiver, filter);
        }
    }


    /**
     * Maps a pixel to a day column and an hour row, then rounds the minutes down to :00 or :30.
     * With width 600 and height 1400, the point (250, 250) gives xIndex 2.5, so beginDate plus 2
     * days, and yIndex 2.5, so hour 10 with fraction 0.5, for 10:30.
     */
    private Date positionToDate(float x,float y){
        Date result=null;
        int width=getMeasuredWidth();
        int height=getMeasuredHeight();
        float xIndex=(float)column_num*x/(float)width;
        float yIndex=(float)14*y/(float)height;
        Log.i(Tag,"xIndex:"+xIndex);
        Log.i(Tag,"yIndex:"+yIndex);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(beginDate);
        //加上开始日期
        int day=(int)Math.floor(xIndex);
        calendar.add(Calendar.DAY_OF_YEAR,day);
        //加上开始时间
        int hour=(int)Math.floor(8+yIndex);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        // Fraction of the hour row below its top edge. For example, 0.4 becomes 24 minutes and
        // then snaps to :00.
        float fraction=yIndex-((int)(Math.floor(yIndex)));
        int minute=(int)Math.floor(fraction*60);
        if (minute<30){
            minute=0;
        }else{
            minute=30;
        }
        calendar.set(Calendar.MINUTE,minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND,0);
        result=calendar.getTime();

        return result;
    }

    /**
     * Inverse of positionToDate. The column is the first of column_num days from beginDate on the
     * same day as date; if none matches, x is the width, so the cell lies past the last column and
     * is not shown. y is height * minutes since 08:00 / 840. Example: 10:30 is 150 minutes, so
     * with height 1400 y is 250. Times before 08:00 give a negative y.
     */
    private Position dateToPostion(Date date){
        int width=getMeasuredWidth();
        int height=getMeasuredHeight();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(beginDate);
        int xIndex=column_num;
        for (int i=0;i<column_num;i++){
            Date tmp=calendar.getTime();

            if (DateUtils.isSameDay(tmp,date)){
                xIndex=i;
                break;
            }
            calendar.add(Calendar.DAY_OF_YEAR,1);
        }
        int x=xIndex*width/ column_num;
        calendar.setTime(date);
        int contentBeginHour=8;
        int contentEndHour=22;
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        hour-=contentBeginHour;
        int beginMinute=hour*60+minute;
        int interval=(contentEndHour-contentBeginHour)*60;
        int y= height*beginMinute/interval;
        return new Position(x,y);
    }

    /**
     * Height in pixels for an order's span. The CalendarModel overload below does the same for
     * models.
     */
    private int computeCellHeight(CalendarOrder order){
        Date beginDate=order.getBeginTime();
        Date endDate=order.getEndTime();
        return timeToHeight(beginDate, endDate);
    }

    private int computeCellHeight(CalendarModel model){
        Date beginDate=model.getBeginTime();
        Date endDate=model.getEndTime();
        return timeToHeight(beginDate, endDate);
    }

    /**
     * Each hour row is height/14 pixels tall, and whole minutes scale within it. With height 1400
     * a row is 100 px, so 90 minutes gives 150 px. Leftover seconds and fractional pixels are
     * truncated.
     */
    private int timeToHeight(Date beginDate, Date endDate) {
        long ms=endDate.getTime()-beginDate.getTime();
        long minute=ms/1000/60;
        long cellHeight=getMeasuredHeight()/14;
        return (int)(cellHeight*minute/60);
    }

    /**
     * Scales the current height rather than a stored base, so two calls with 1.5 give 2.25 times
     * the height. Layout params must already exist, which means the view has been added to a
     * parent.
     */
    public void setScale(float scale){
        this.scale=scale;
        ViewGroup.LayoutParams params=getLayoutParams();
        int height=getHeight();
        height=Math.round(height*scale);
        params.height=height;

        setLayoutParams(params);
        requestLayout();
    }
    float scale;

    /**
     * Walks the column_num day headers and then lets each order cell refresh itself. Model cells
     * in calendarCells are not visited.
     */
    public void updateTimeline(){
        //修改日期栏的颜色,这样不会导致触发onLayout()
        Date today=new Date();
        Calendar cal=Calendar.getInstance();
        cal.setTime(beginDate);
        for (int i=0;i< column_num;i++){
            Date date=cal.getTime();
            boolean isToday=DateUtils.isSameDay(today,date);
            View view=views[i];
            if (beginDate.compareTo(today)!=-1){
                view.setBackgroundResource(R.color.calendar_class_normal);
            }
            cal.add(Calendar.DAY_OF_YEAR,1);
        }
        //修改cell的颜色
        for (WeekClass cell:cells){
            cell.updateTimeline();
        }

    }

    /**
     * initViews runs before initCells so the grid views are earlier children and the class cells,
     * added later, draw on top of them. At this point beginDate is null and both lists are empty,
     * so only selectedCell is added.
     */
    public CalendarWeekClassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHPadding = (int) context.getResources().getDimension(R.dimen.padding);
        mVPadding = (int) context.getResources().getDimension(R.dimen.padding);
        scale=1;
        initViews();
        initCells();
        setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //布局日期 views
        int cellHeight=getMeasuredHeight();
        int cellWidth=getMeasuredWidth()/column_num;
        for (int i=0;i<column_num;i++){
            View view=views[i];
            view.layout(cellWidth*i+mHPadding,mVPadding,cellWidth*(i+1),cellHeight);
        }
        //布局时间 hViews
        cellHeight=getMeasuredHeight()/14;
        cellWidth=getMeasuredWidth();
        for (int i=0;i<14;i++){
            View view=hViews[i];
            view.layout(mHPadding,cellHeight*i,cellWidth,cellHeight*i+mVPadding);
        }
        //布局 cells
        int i=0;
        cellWidth=getMeasuredWidth()/column_num;
        for (WeekClass cell:cells){
            // Relies on cells and calendarOrders having the same size and order, which initCells
            // guarantees.
            CalendarOrder order=calendarOrders.get(i);
            Position p=dateToPostion(order.getBeginTime());
            cellHeight=computeCellHeight(order);
            cell.layout(p.x+mHPadding,p.y+mVPadding,p.x+ cellWidth,p.y+cellHeight);
            i++;
        }
        //calendarCells;
        i=0;
        cellWidth=getMeasuredWidth()/column_num;
        for (WeekClass cell:calendarCells){
            CalendarModel model=calendarModels.get(i);
            Position p=dateToPostion(model.getBeginTime());
            cellHeight=computeCellHeight(model);

            cell.layout(p.x+mHPadding,p.y+mVPadding,p.x+cellWidth,p.y+cellHeight);
            i++;
        }
        //显示selectedCell
        Position p=dateToPostion(selectedDate);
        cellHeight=getMeasuredHeight()/14;
        selectedCell.layout(p.x+mHPadding,p.y+mVPadding,p.x+cellWidth,p.y+cellHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cellHeight=getMeasuredHeight();
        int cellWidth=getMeasuredWidth()/column_num;
        for (int i=0;i<column_num;i++){
            View view=views[i];
            int widthMeasure=MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int heightMeasure=MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            view.measure(widthMeasure,heightMeasure);
        }
        //measure hViews
        cellHeight=4;
        cellWidth=getMeasuredWidth();
        for (int i=0;i<14;i++){
            View view=hViews[i];
            int widthMeasure=MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int heightMeasure=MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            view.measure(widthMeasure,heightMeasure);
        }

        int i=0;
        cellWidth=getMeasuredWidth()/column_num;
        for (WeekClass cell:cells){
            CalendarOrder order=calendarOrders.get(i);
            int l_cellHeight=computeCellHeight(order);
            int widthMeasure=MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int heightMeasure=MeasureSpec.makeMeasureSpec(l_cellHeight, MeasureSpec.EXACTLY);
            cell.measure(widthMeasure,heightMeasure);
            i++;
        }
        i=0;
        cellWidth=getMeasuredWidth()/column_num;
        for (WeekClass cell:calendarCells){
            CalendarModel model=calendarModels.get(i);
            int l_cellHeight=computeCellHeight(model);
            int widthMeasure=MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int heightMeasure=MeasureSpec.makeMeasureSpec(l_cellHeight, MeasureSpec.EXACTLY);
            cell.measure(widthMeasure,heightMeasure);
            i++;
        }
        //显示selectedCell
        cellHeight=getMeasuredHeight()/14;
        // cellWidth still holds the column width assigned for the calendarCells loop.
        int widthMeasure=MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int heightMeasure=MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        selectedCell.measure(widthMeasure,heightMeasure);

    }

    /**
     * Sets the week start, resets the header backgrounds and reloads the orders. It must run
     * before any touch, broadcast or layout that reads beginDate.
     */
    public void setBeginDate(Date date){
        beginDate=date;
        //修改日期栏的颜色,这样不会导致触发onLayout()
        Date today=new Date();
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        for (int i=0;i< column_num;i++){
            Date l_date=cal.getTime();
            boolean isToday=DateUtils.isSameDay(today,l_date);
            View view=views[i];
            if (isToday){
                view.setBackgroundResource(R.color.calendar_class_normal);
            }else{
                view.setBackgroundResource(R.color.calendar_class_normal);
            }
            cal.add(Calendar.DAY_OF_YEAR,1);
        }
        loadDatas();
    }

    public Date getBeginDate(){
        return beginDate;
    }

    /**
     * Pixel coordinates of a cell's top-left corner, before padding is added.
     */
    private static class Position{
        public int x;
        public int y;

        public Position(int x,int y){
            this.x=x;
            this.y=y;
        }
    }

    /**
     * Creates column_num day background views and 14 white hour lines. They are added before any
     * cell so they stay beneath the cells in drawing order.
     */
    private void initViews() {
        views=new View[column_num];
        hViews=new View[14];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i=0;i< column_num;i++){
            View view=new View(getContext());
            views[i]=view;
            addView(view);
        }
        for (int i=0;i<14;i++){
            //hViews
            View view=new View(getContext());
            view.setBackgroundResource(R.color.white);
            addView(view);
            hViews[i]=view;
        }
    }

    /**
     * 创建 cell
     */
    private void initCells() {
        //移除以前的cell
        for (View view:cells){
            removeView(view);
        }
        for (View view:calendarCells){
            removeView(view);
        }
        if (selectedCell!=null){
            removeView(selectedCell);
        }
        cells.clear();
        calendarCells.clear();
        //cell Layout
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CalendarModel model:calendarModels){
            WeekClass weekClass=(WeekClass)inflater.inflate(R.layout.week_class,null);
            weekClass.setWeekClassDragListener(this);
            weekClass.setCalendarModel(model);
            calendarCells.add(weekClass);
            addView(weekClass);
        }
        for (CalendarOrder order:calendarOrders){
            WeekClass weekClass=(WeekClass)inflater.inflate(R.layout.week_class,null);
            weekClass.setWeekClassDragListener(this);
            weekClass.setCalendarOrder(order);
            cells.add(weekClass);
            addView(weekClass);
        }
        //初始化selectedCell
        selectedCell=(WeekClass)inflater.inflate(R.layout.week_class,null);
        selectedCell.setBackgroundResource(R.color.calendar_selected_tip);
        selectedCell.hideContent();
        selectedCell.setVisibility(INVISIBLE);
        selectedDate=beginDate;
        addView(selectedCell);
    }

    /**
     * Queries orders from beginDate through beginDate plus 6 days. If the query returns null the
     * previous orders are kept, and calendarModels is never touched here.
     */
    private void loadDatas() {
        Calendar cal=Calendar.getInstance();
        cal.setTime(beginDate);
        cal.add(Calendar.DAY_OF_YEAR,6);
        Date endDate=cal.getTime();
        List<CalendarOrder> orders=CalendarOrder.getOrdersBetween(getContext(),beginDate,endDate);
        if (orders!=null){
            calendarOrders.clear();
            calendarOrders.addAll(orders);
        }
        initCells();
    }

    /**
     * A null argument leaves that list unchanged. Otherwise its elements replace the field's
     * contents, so later changes the caller makes to its own list do not reach this view.
     */
    public void loadDatas(List<CalendarModel> calendarModels,List<CalendarOrder> orders) {
        Calendar cal=Calendar.getInstance();
        cal.setTime(beginDate);
        cal.add(Calendar.DAY_OF_YEAR,6);
        if (orders!=null){
            calendarOrders.clear();
            calendarOrders.addAll(orders);
        }
        if (calendarModels!=null){
            this.calendarModels.clear();
            this.calendarModels.addAll(calendarModels);
        }
        initCells();
    }

    /**
     * Receives the tapped order, which can be null for an empty slot, and the date: the slot time
     * for a tap on the grid, or the order's begin time for a tap on a cell.
     */
    public static interface CalendarWeekClassLayoutListener{
        void onClick(CalendarWeekClassLayout calendarWeekClassLayout, CalendarOrder order, Date date);
    }

    public CalendarWeekClassLayoutListener getListener() {
        return listener;
    }

    public void setListener(CalendarWeekClassLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first order in list order whose span contains date according to
     * DateUtils.between, or null.
     */
    private CalendarOrder findCalendarByDate(Date date) {
        CalendarOrder result=null;
        for (CalendarOrder calendarOrder:calendarOrders){
            if (DateUtils.between(date,calendarOrder.getBeginTime(),
                    calendarOrder.getEndTime())){
                result=calendarOrder;
                break;
            }
        }
        return result;
    }

    //拖动相关
    @Override
    public void dragBegin(WeekClass view) {
        if (dragListener!=null){
            dragListener.dragBegin(view,this);
        }
        originLeft=view.getLeft();
        originTop=view.getTop();
        originBottom=view.getBottom();
        originRight=view.getRight();
        hasBegin=true;
    }
    /**
     * Separates a real drag from a tap. dragEnd treats a call without a preceding dragBegin as a
     * click.
     */
    boolean hasBegin;
    @Override
    public void dragMove(WeekClass view) {
        if (dragListener!=null){
            dragListener.dragMove(view,this);
        }
    }

    @Override
    public void dragCancel(WeekClass view) {
    }
    int originLeft;
    int originTop;
    int originBottom;
    int originRight;
    DragListener dragListener;
    @Override
    public void dragEnd(WeekClass view) {
        Log.i("CalendarWeekClassLayout", "dragEnd");
        if (!hasBegin){
            if (listener!=null){
                if (view.getCalendarOrder()!=null){
                    listener.onClick(this,view.getCalendarOrder(),view.getCalendarOrder().getBeginTime());
                }
            }
        }else{
            if (dragListener!=null){
                //找出can left mid 点的坐标
                int left=view.getLeft();
                int top=view.getTop();
                //计算开始&结束时间
                Date beginDate=positionToDate(left+view.getMeasuredWidth()/2,top);
                Date endDate=positionToDate(left+view.getMeasuredWidth()/2,top+view.getMeasuredHeight());
                // The dragged order's own id is passed along with the candidate span.
                boolean conflict=CalendarOrder.checkConflict(getContext(),beginDate,endDate,view.getCalendarOrder().getOrderId());
                if (conflict){
                    view.layout(originLeft,originTop,originRight,originBottom);
                }else{
                    //发起通知server
                    doRequestModifyTime(view);
                }
                dragListener.dragEnd(view, this);

            }
        }
        hasBegin=false;
    }
    public void setDragListener(DragListener dragListener){
        this.dragListener=dragListener;
    }

    /**
     * Equal when both dates match down to the minute. Seconds and milliseconds are zeroed, so
     * 10:30:15 and 10:30:59 compare equal.
     */
    private boolean isSameTime(Date d1,Date d2){
        Calendar cal=Calendar.getInstance();
        cal.setTime(d1);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND,0);
        long t1=cal.getTimeInMillis();
        cal.setTime(d2);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND,0);
        long t2=cal.getTimeInMillis();
        return t1==t2;
    }

    /**
     * Recomputes the span from the dropped position exactly as dragEnd does. Only the begin time
     * is compared, because the end time is derived from the same cell height.
     */
    private void doRequestModifyTime(final WeekClass view) {
        //找出can left mid 点的坐标
        int left=view.getLeft();
        int top=view.getTop();
        final Date beginDate=positionToDate(left+view.getMeasuredWidth()/2,top);
        final Date endDate=positionToDate(left+view.getMeasuredWidth()/2,top+view.getMeasuredHeight());
        //如果一样，则不修改了
        if (isSameTime(beginDate,view.getCalendarOrder().getBeginTime())){
            view.layout(originLeft,originTop,originRight,originBottom);
        }else{
            final CalendarOrder calendarModel=view.getCalendarOrder();
            AsyncHttpClient httpClient=new AsyncHttpClient();
            final Context context=getContext();

            // The auth header is added only when a token is stored under "token".
            if (KeyValues.stringForKey(context,"token",null)!=null){
                httpClient.addHeader("X-Auth-Token", KeyValues.stringForKey(context, "token", null));
            }
            RequestParams params=new RequestParams();
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            params.put("beginTime",sdf.format(beginDate));
            params.put("endTime",sdf.format(endDate));
            params.put("studentId",calendarModel.getStudentId());
            params.put("id",calendarModel.getOrderId());
            // The PUT goes to the configured request_url plus "calendar/time", with times
            // formatted as yyyy-MM-dd HH:mm:ss and the student and order ids.
            String url=getContext().getString(R.string.request_url)+"calendar/time";
            Log.i("URL",url);
            // The loading layout is set in onCreate, which runs on the first show. Outside touches
            // cannot dismiss it, so the dialog stays until a callback dismisses it.
            final Dialog dialog=new Dialog(context,R.style.dialog){
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.load);
                    TextView tv=(TextView)findViewById(R.id.load_tv);
                    tv.setText(context.getString(R.string.committing));
                }
            };
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            httpClient.put(url,params,new JsonHttpResponseHandler(){

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i("", "onSuccess");
                    dialog.dismiss();
                    try {
                        //更新数据

                        calendarModel.setBeginTime(beginDate);
                        calendarModel.setEndTime(endDate);
                        CalendarOrder.updateOrder(context,calendarModel);
                        view.setCalendarOrder(calendarModel);
                        Toast.makeText(context, context.getString(R.string.commit_ok), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.i("","onFailure");
                    dialog.dismiss();
                    // Reads the origin fields at reply time, restoring the bounds saved by the
                    // most recent dragBegin.
                    view.layout(originLeft, originTop, originRight, originBottom);
                    Toast.makeText(context,"修改时间失败,请检查网络",Toast.LENGTH_LONG).show();
                }
                // an error reply with a JSON body, or none at all, comes here
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Forwards to the string overload so both error forms dismiss the dialog and
                    // snap the cell back.
                    onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
                }
            });
        }
    }

    /**
     * Notified of a drag's begin, move and end with the dragged cell and this layout. dragCancel
     * is not forwarded.
     */
    public static interface DragListener{
        void dragBegin(WeekClass view,CalendarWeekClassLayout parent);
        void dragMove(WeekClass view,CalendarWeekClassLayout parent);
        void dragEnd(WeekClass view,CalendarWeekClassLayout parent);
    }
}
