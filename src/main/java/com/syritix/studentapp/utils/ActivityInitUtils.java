/*
 * Replaces the content of the calling Activity's R.id.homeview container. Each method inflates a
 * layout resource, picks out a view by id, gives it match-parent layout params and makes it the
 * container's only child. The Context passed in must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.syritix.studentapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syritix.studentapp.R;

/**
 * Activity初始化View控件
 * 
 * 
 */
public class ActivityInitUtils {
	/**
	 * Static and overwritten on each call, so it always points at the container of the last
	 * Activity passed in.
	 */
	public static LinearLayout centerLayout;
	
	/**
	 * 初始化ActivityLinearLayout
	 * 
	 * @param context
	 * @param layout
	 * @param layoutId
	 */
	public static void initActivityLinearLayout(Context context, int layout,
			int layoutId) {
		centerLayout = ((Activity) context)
				.findViewById(R.id.homeview);
		// The layout is inflated with a null root, so layoutId must be the root view of that
		// layout. A child view already has a parent, and addView would throw
		// IllegalStateException. An id not found in the layout gives null, and the next call
		// fails.
		LinearLayout tem_layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(layout, null).findViewById(layoutId);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		tem_layout.setLayoutParams(linearLayoutParams);
		System.out.println("tem_layout=" + tem_layout);
		System.out.println("centerLayout=" + centerLayout);
		// The old children are cleared first, so the container only ever holds the newly inflated
		// view.
		centerLayout.removeAllViews();
		centerLayout.addView(tem_layout);
	}

	/**
	 * 初始化ActivityRelativeLayout
	 * 
	 * @param context
	 * @param layout
	 * @param layoutId
	 */
	public static void initActivityRelativeLayout(Context context,
			int layout, int layoutId) {
		centerLayout = ((Activity) context)
				.findViewById(R.id.homeview);
		View tem_layout = LayoutInflater.from(context)
				.inflate(layout, null).findViewById(layoutId);
		// The params class is chosen from the view's own type. Any other kind of view is added
		// without new params set here.
		if(tem_layout instanceof LinearLayout){
			LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tem_layout.setLayoutParams(rp);
	    }else if (tem_layout instanceof RelativeLayout){
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tem_layout.setLayoutParams(rp);
		}
		centerLayout.removeAllViews();
		centerLayout.addView(tem_layout);
	}
}
