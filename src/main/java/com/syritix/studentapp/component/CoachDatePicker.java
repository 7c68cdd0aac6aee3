/*
 * Keeps a Calendar and three NumberPickers for year, month and day in step, and reports each
 * picker change to an OnCoachDatePickChangeListener as year, zero-based month and day. Every
 * constructor ends in the three-argument one, which inflates the layout, looks up the pickers,
 * then sets their ranges, formatters and listeners, in that order because the setup reads the
 * picker fields. Year and month changes go through setKeepingDay and then reset the day range, so
 * the day picker never offers a day the month lacks. The listener must be set before the user
 * turns a picker, since each callback calls it directly.
 */
package com.syritix.studentapp.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;

import java.lang.reflect.Method;
import java.util.Calendar;

public class CoachDatePicker extends FrameLayout{

	/**
	 * Created as the current date during setup unless already set; setDate replaces it with the
	 * caller's own instance, so later picker changes move that same object.
	 */
	private Calendar mCalendar;
	private Context mContext;
	private NumberPicker yearNp, monthNp, dayNp;
	
	private OnCoachDatePickChangeListener onCoachDatePickChangeListener;

	
	
	
	
	public void setOnCoachDatePickChangeListener(OnCoachDatePickChangeListener onCoachDatePickChangeListener) {
		this.onCoachDatePickChangeListener = onCoachDatePickChangeListener;
	}
	
	
	

	public CoachDatePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflates the layout and sets up the pickers, as the layout constructors do.
	 */
	public CoachDatePicker(Context context) {
		this(context, null, 0);
		Log.i("CoachDatePicker", "init");
	}

	public CoachDatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Inflated with no parent, so the layout root's own layout attributes are not applied;
		// addView below attaches it with this frame's default parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.component_date_picker, null);
		init(view);
		initDatePicker();
		addView(view);
	}
	
	
	
	/** Sets the year or month, keeping the day within the resulting month. */
	private void setKeepingDay(int field, int value) {
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		// Moving to day 1 first keeps the field change from overflowing: 31 January set straight
		// to February would roll into March under a lenient Calendar.
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(field, value);
		mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	private void init(View view) {
		yearNp = (NumberPicker) view.findViewById(R.id.yearNp);
		monthNp = (NumberPicker) view.findViewById(R.id.monthNp);
		dayNp = (NumberPicker) view.findViewById(R.id.dayNp);
	}

	private void initDatePicker() {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}

		yearNp.setMinValue(1900);
		// The upper bound is the year of the Calendar just created, so no later year can be
		// picked.
		yearNp.setMaxValue(mCalendar.get(Calendar.YEAR));
		yearNp.setFormatter(new NumberPicker.Formatter() {

			@Override
			public String format(int value) {
				return value + "年";
			}
		});
				// advance the picker by one step via the hidden changeValueByOne method
				try{
					// Unlike the month and day calls below, this runs before the year picker's
					// listener is attached.
					Method method = yearNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
					method.setAccessible(true);
					method.invoke(yearNp, true);
				}
				catch(Exception e) {}
				
		yearNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				// 29 February becomes the 28th, and the day range follows the new year's month.
				setKeepingDay(Calendar.YEAR, newVal);
				// Keeps February right across leap years: moving from 2020 to 2021 drops the
				// maximum from 29 to 28.
				dayNp.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				
				onCoachDatePickChangeListener.onDateChange(newVal, mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
			}
		});

		// Zero-based to match Calendar.MONTH, which the listener and setDate pass straight
		// through.
		monthNp.setMaxValue(11);
		monthNp.setMinValue(0);

		monthNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				Log.i("month change", "old=" + oldVal + " new=" + newVal);
				// 31 January to April gives 30 April, so the calendar does not roll into the month after.
				setKeepingDay(Calendar.MONTH, newVal);

				dayNp.setMinValue(mCalendar.getActualMinimum(Calendar.DATE));
				dayNp.setMaxValue(mCalendar
						.getActualMaximum(Calendar.DAY_OF_MONTH));
				
				
				onCoachDatePickChangeListener.onDateChange(mCalendar.get(Calendar.YEAR), newVal, mCalendar.get(Calendar.DAY_OF_MONTH));

			}
		});

		monthNp.setFormatter(new NumberPicker.Formatter() {

			@Override
			public String format(int value) {

				// Adds one for display, so value 0 shows as 1月 and 11 as 12月.
				return (value + 1) + "月";
			}
		});
		// advance the picker by one step via the hidden changeValueByOne method
		try{
			Method method = monthNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(monthNp, true);
		}
		catch(Exception e) {}
		
		
		dayNp.setFormatter(new NumberPicker.Formatter() {
			
			@Override
			public String format(int value) {			
				return value + "日";
			}
		});
		
		dayNp.setMinValue(mCalendar.getActualMinimum(Calendar.DATE));
		dayNp.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
				// No clamping is needed, as the day picker's maximum already matches the
				// calendar's month.
				mCalendar.set(Calendar.DAY_OF_MONTH, newValue);
				onCoachDatePickChangeListener.onDateChange(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), newValue);
			}
		});
		// advance the picker by one step via the hidden changeValueByOne method
		try{
			Method method = dayNp.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
			method.setAccessible(true);
			method.invoke(dayNp, true);
		}
		catch(Exception e){

		}
	}
	
	public void setDate(Calendar calendar) {
		this.mCalendar  = calendar;
		yearNp.setValue(mCalendar.get(Calendar.YEAR));
		monthNp.setValue(mCalendar.get(Calendar.MONTH));
		// The day maximum is raised before the day value is set so that a 31st is not cut down to
		// the previous month's 30-day limit.
		dayNp.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayNp.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Only hides the picker; the calendar still carries a year and the listener still receives it.
	 */
	public void setYearGone() {
		yearNp.setVisibility(View.GONE);
	}
	
	
	
	public interface OnCoachDatePickChangeListener{
		public void onDateChange(int year, int month, int day);
	}
	

}
