/*
 * A RelativeLayout whose measured size is always the width and height carried by its parent's
 * measure specs.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TimeItem extends RelativeLayout {

    public TimeItem(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes replace whatever super measured from the children, in every measure mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        setMeasuredDimension(widthSize,heightSize);
    }
}
