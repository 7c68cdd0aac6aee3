/*
 * Bottom-sheet dialog for choosing a count from 0 to 100. The wheel index maps through nums to a
 * value. Pressing OK updates the stored count and notifies the listener only when the chosen value
 * differs from the stored one; close does nothing. getHeight and setHeight read and write that
 * count.
 */
package com.syritix.studentapp.component.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassNumPicker {

	private Context context;
	private BottomDialog dialog;
	private NumberPicker numberPicker;
	/**
	 * The current count, set by setHeight and by OK.
	 */
	private long num;
	private List<Integer> nums;

	private ClassNumPickerListener listener;

	public ClassNumPicker(Context context, long num) {
		this.context = context;
		initValues();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_height_picker, null);

		numberPicker = (NumberPicker) view.findViewById(R.id.height_picker);
		numberPicker.setMaxValue(nums.size() - 1);
		numberPicker.setMinValue(0);
		numberPicker.setDisplayedValues(displayValues());
		setHeight(num);
		
		dialog = new BottomDialog(view, context);
		dialog.setTitle("选择课程数");
		dialog.setListener(new BottomDialog.BottomDialogListener() {

			@Override
			public void onOkBtnClick() {
				int value = numberPicker.getValue();
				int h = nums.get(value);
				// If the stored count is 5 and the user confirms index 5, nothing happens. If the
				// user confirms index 7, num becomes 7 and the listener receives 7.
				if (h != ClassNumPicker.this.num) {
					ClassNumPicker.this.num = h;
					if (listener != null) {
						listener.valueChanged(ClassNumPicker.this, h);
					}
				}
			}

			@Override
			public void onCloseBtnClick() {

			}
		});
	}

	public void show(View parent) {
		dialog.show(parent);
	}

	private void initValues() {
		nums = new ArrayList<Integer>();
		// Builds 101 entries, 0 to 100 inclusive, so each index equals its value.
		for (int i = 0; i <= 100; i++) {
			nums.add(i);
		}
	}

	private String[] displayValues() {
		String[] values = new String[nums.size()];
		for (int i = 0; i < nums.size(); i++) {
			values[i] = "" + String.valueOf(nums.get(i));
		}
		return values;
	}

	public long getHeight() {
		return num;
	}

	/**
	 * Finds the wheel index by linear search. For any value from 0 to 100 the index equals the
	 * value, so 42 selects index 42.
	 */
	public void setHeight(long height) {
		this.num = height;
		int index = 0;
		for (Integer h : nums) {
			if (height == h) {
				break;
			}
			index++;
		}
		numberPicker.setValue(index);
	}

	public ClassNumPickerListener getListener() {
		return listener;
	}

	public void setListener(ClassNumPickerListener listener) {
		this.listener = listener;
	}

	public interface ClassNumPickerListener {
		public void valueChanged(ClassNumPicker picker, int value);
	}
}
