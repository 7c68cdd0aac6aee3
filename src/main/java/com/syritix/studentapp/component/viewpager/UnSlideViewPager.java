package com.syritix.studentapp.component.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的viewPager
 *
 */
public class UnSlideViewPager extends ViewPager {

    public UnSlideViewPager(Context context) {
        super(context);
    }

    public UnSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This never intercepts child touches, so a drag that starts on a child view stays with that
     * child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Nor does it take a drag itself, so pages change only through setCurrentItem.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
