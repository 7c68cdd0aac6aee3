/*
 * Shows the class-definition layout under its title and does nothing else.
 */
package com.syritix.studentapp.main.calendar;

import android.os.Bundle;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;

/**
 * 定义课程
 */
public class ActivityDefineClass extends BasicActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_define_class);
		setTitle(getString(R.string.title_define_class));
	}
}
