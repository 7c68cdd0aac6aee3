package com.syritix.studentapp.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInListView extends GridView{

	
	
	public GridViewInListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewInListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInListView(Context context) {
		super(context);
	}

	// Let the grid take its full height so it can sit inside a scrolling list
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so MAX_VALUE>>2 is the largest size it
		// can hold; AT_MOST then lets every row be measured.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
