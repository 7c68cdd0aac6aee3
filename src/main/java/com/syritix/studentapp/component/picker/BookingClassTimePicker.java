/*
 * Hour and ten-minute wheel for booking times, with the hour range given at construction. It
 * reuses the address layout's two wheels. The hour wheel spans start to end, and the minute wheel
 * has six slots, 0 to 5, of ten minutes each. A change on either wheel reports the hour value and
 * the minute slot times ten to ClassTimePickListener. setTime moves the wheels through setValue,
 * which NumberPicker does not report to change listeners.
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

public class BookingClassTimePicker extends FrameLayout {

	private Context mContext;
	
	private NumberPicker hourNp;
	private NumberPicker minuteNp;
	
	private int hour;
	private int minute;

	/**
	 * Both stay 0 with the Context-only constructor, so that picker's hour wheel offers only hour
	 * 0.
	 */
	private int start;
	private int end;
	
	private ClassTimePickListener mClassTimePickListener;

	public void setClassTimePickListener(ClassTimePickListener mClassTimePickListener) {
		this.mClassTimePickListener = mClassTimePickListener;
	}

	public BookingClassTimePicker(Context context) {
		super(context);

		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_gym_address_choose, null);
		initData(view);
		addView(view);
	}

	public BookingClassTimePicker(Context context, int start, int end) {
		super(context);

		mContext = context;

		this.start = start;
		this.end = end;

		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_gym_address_choose, null);
		initData(view);
		addView(view);
	}

	public BookingClassTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookingClassTimePicker(Context context, AttributeSet attrs, int defStyle, Context mContext) {
		super(context, attrs, defStyle);
		this.mContext = mContext;
	}


	private void initData(View view) {
		hourNp = (NumberPicker) view.findViewById(R.id.cityNp);
		minuteNp = (NumberPicker) view.findViewById(R.id.areaNp);

		// The hour wheel's values are the hours themselves. With start 8 and end 20 it offers 8
		// through 20.
		hourNp.setMaxValue(end);
		hourNp.setMinValue(start);
		hourNp.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// The hour and minute fields are written here and in setTime but never read.
				// Callers get the time only through the listener.
				hour = value;
				return value + "";
			}
		});
		// Same optional wheel step as the minute wheel below. A failure is ignored.
		try {
			Method method = hourNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(hourNp, true);
		} catch (Exception e) {
		}
		hourNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldNumber, int num) {
				// the pickers' values are the picked time (the formatters also draw the neighbouring rows)
				mClassTimePickListener.classTimePicke(hourNp.getValue(), minuteNp.getValue() * 10);
			}
		});

		
		
		
		// Slot 3 displays "30", and the listener reports it as minute 30.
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
	 * The minute is rounded down to its slot, so setTime(9, 45) selects slot 4, which shows 40. No
	 * listener callback follows.
	 */
	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
		
		hourNp.setValue(hour);
		minuteNp.setValue(minute / 10);
	}

	/**
	 * Receives the hour and the minute, where the minute is a multiple of ten.
	 */
	public static interface ClassTimePickListener {
		void classTimePicke(int hour, int minute);
	}
}
