/*
 * Inflates the same component_week_class layout as WeekClass but adds no drag handling, data or
 * receiver, so the layout shows exactly as defined.
 */
package com.syritix.studentapp.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syritix.studentapp.R;

// 课程预约背景的视图
public class WeekClassBackground extends RelativeLayout {
    public WeekClassBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_week_class, this);
    }
}
