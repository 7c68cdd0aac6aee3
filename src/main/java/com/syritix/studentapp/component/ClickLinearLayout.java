package com.syritix.studentapp.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Touches are intercepted for the whole layout, so any click listener belongs on this layout, not
 * on its children.
 */
public class ClickLinearLayout extends LinearLayout {

	public ClickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickLinearLayout(Context context) {
		super(context);
	}

	// Consume all touch events here so children never receive them
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	};

}
