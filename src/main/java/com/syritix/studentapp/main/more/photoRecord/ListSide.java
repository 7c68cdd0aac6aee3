/*
 * Custom View that draws one row's segment of the photo history timeline. It draws a filled circle
 * at the top, a vertical line below it and, optionally, a smaller dot at the bottom. All of these
 * are centred horizontally and coloured blue or green by viewColor. onMeasure stores the size that
 * onDraw uses for coordinates. AdapterPhotoHistory sets the colour and the end dot for each row
 * through setViewColor and setPointShow.
 */
package com.syritix.studentapp.main.more.photoRecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.syritix.studentapp.R;

public class ListSide extends View{
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private Paint circlePaint;
    private Paint verticalLinePaint;
    private Paint pointPaint;
    private int viewColor=0;//0:时间轴的蓝色；1：时间轴的绿色
    private boolean showPoint=false;
    private Path verticalLinePath;

    public ListSide(Context context) {
        super(context);
        mContext = context;
        initSide();
    }

    public ListSide(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initSide();
    }

    public ListSide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initSide();
    }

    private void initSide(){

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画上面的圆(mWidth/2,20)
        drawColorCircle(canvas);
        //画中间的纵向直线(mWidth/2,30)到(mWidth/2,mHeight-20)或(mWidth/2,mHeight)
        drawVerticalLine(canvas);
        //画结尾的圆(mWidth/2,mHeight-20)
        if (showPoint) drawEndPoint(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used regardless of mode, so the view takes the full size offered by
        // its parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = width;
        mHeight = height;
        setMeasuredDimension(width, height);
    }

    private void drawColorCircle(Canvas canvas){
        circlePaint = new Paint();
        if (viewColor==0){
            circlePaint.setColor(mContext.getResources().getColor(R.color.time_blue));
        }else{
            circlePaint.setColor(mContext.getResources().getColor(R.color.time_green));
        }
        circlePaint.setStyle(Paint.Style.FILL);
        // A radius of 20 centred at y=20 touches the top edge. For example, a width of 60 puts the
        // centre at x=30.
        canvas.drawCircle(mWidth/2,20,20,circlePaint);
    }

    private void drawVerticalLine(Canvas canvas){
        verticalLinePaint = new Paint();
        if (viewColor==0){
            verticalLinePaint.setColor(mContext.getResources().getColor(R.color.time_blue));
        }else{
            verticalLinePaint.setColor(mContext.getResources().getColor(R.color.time_green));
        }
        verticalLinePaint.setStyle(Paint.Style.STROKE);
        verticalLinePaint.setStrokeWidth(5);
        verticalLinePath = new Path();
        // The line starts at y=30, inside the top circle, which reaches y=40, so the joint shows
        // no gap.
        verticalLinePath.moveTo(mWidth/2,30);
        if (showPoint){
            // When the end dot is shown, the line stops at the dot's centre, mHeight-20. Otherwise
            // it runs to the bottom edge, joining the next row's segment.
            verticalLinePath.lineTo(mWidth/2,mHeight-20);
        }else{
            verticalLinePath.lineTo(mWidth/2,mHeight);
        }
        canvas.drawPath(verticalLinePath,verticalLinePaint);
    }

    private void drawEndPoint(Canvas canvas){
        pointPaint = new Paint();
        if (viewColor==0){
            pointPaint.setColor(mContext.getResources().getColor(R.color.time_blue));
        }else{
            pointPaint.setColor(mContext.getResources().getColor(R.color.time_green));
        }
        pointPaint.setStyle(Paint.Style.FILL);
        // The end dot has radius 10, half the top circle's radius.
        canvas.drawCircle(mWidth/2,mHeight-20,10,pointPaint);
    }

    public void setPointShow(boolean isShow){
        // Only true requests a redraw. Setting false changes the flag, and the change shows at the
        // next draw.
        if (isShow){
            showPoint=isShow;
            invalidate();
        }else {
            showPoint=false;
        }
    }

    public void setViewColor(int colorType){
        // Any value other than 0 is treated as 1, so only two colours exist.
        if (colorType==0){
            viewColor=0;
        }else{
            viewColor=1;
        }
        invalidate();
    }
}
