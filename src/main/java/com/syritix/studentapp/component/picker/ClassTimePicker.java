/*
 * Twenty-four-hour wheel paired with a ten-minute wheel, using the address layout's two wheels.
 * Only the Context-only constructor builds the wheels. A change on either wheel reports the hour
 * value and the minute slot times ten to ClassTimePickListener. setTime positions both wheels
 * without triggering that callback, because NumberPicker's setValue does not notify change
 * listeners.
 */
package com.syritix.studentapp.component.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;

import java.lang.reflect.Method;

public class ClassTimePicker extends FrameLayout {

	private Context mContext;
	
	private NumberPicker hourNp;
	private NumberPicker minuteNp;
	
	private int hour;
	private int minute;
	
	private ClassTimePickListener mClassTimePickListener;

	public void setClassTimePickListener(ClassTimePickListener mClassTimePickListener) {
		this.mClassTimePickListener = mClassTimePickListener;
	}

	public ClassTimePicker(Context context) {
		super(context);

		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_gym_address_choose, null);
		initData(view);
		addView(view);
	}

	public ClassTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClassTimePicker(Context context, AttributeSet attrs, int defStyle, Context mContext) {
		super(context, attrs, defStyle);
		this.mContext = mContext;
	}


	private void initData(View view) {
		hourNp = (NumberPicker) view.findViewById(R.id.cityNp);
		minuteNp = (NumberPicker) view.findViewById(R.id.areaNp);

		
		// Hours run from 0 to 23, and each wheel value is the hour itself.
		hourNp.setMaxValue(23);
		hourNp.setMinValue(0);
		hourNp.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// This field is written by every row the formatter draws and is never read. The
				// time is delivered through the listener instead.
				hour = value;
				return value + "";
			}
		});
		try {
			// Steps the wheel one item through NumberPicker's non-public changeValueByOne. Any
			// exception is swallowed, so the wheels still work without this step.
			Method method = hourNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(hourNp, true);
		} catch (Exception e) {
		}
		hourNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldNumber, int num) {
				// The listener must be set before the user scrolls, because it is called without a
				// null check. The pickers' values are the chosen time (the formatters also draw the
				// neighbouring rows).
				mClassTimePickListener.classTimePicke(hourNp.getValue(), minuteNp.getValue() * 10);
			}
		});

		
		
		
		// Six slots of ten minutes each. Slot 5 shows "50" and is reported as minute 50.
		minuteNp.setMaxValue(5);
		minuteNp.setMinValue(0);
		//60分钟分成6格，每格10分钟
		minuteNp.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				minute = value * 10;
				return value * 10 + "";
			}
		});
		
		try {
			Method method = minuteNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(minuteNp, true);
		} catch (Exception e) {
		}
		minuteNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldNumber, final int num) {
				mClassTimePickListener.classTimePicke(hourNp.getValue(), minuteNp.getValue() * 10);
			}
		});

	}
	
	/**
	 * The minute is rounded down to its slot, so setTime(14, 25) selects hour 14 and slot 2, which
	 * shows 20.
	 */
	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
		
		hourNp.setValue(hour);
		minuteNp.setValue(minute / 10);
	}

	/**
	 * Receives the hour from 0 to 23 and a minute that is a multiple of ten.
	 */
	public static interface ClassTimePickListener {
		void classTimePicke(int hour, int minute);
	}
}
