/*
 * Shows a bottom dialog with one wheel listing whole heights from 140 to 220 and reports the
 * chosen value to a listener. The constructor fills the value list first, because the wheel's
 * range and labels are built from it. It then selects the starting height and wires the dialog's
 * OK button. The height field holds the last value set or confirmed, and the listener is told only
 * when OK yields a different value.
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

public class HeightPicker {

    private Context context;

    private BottomDialog dialog;
    private NumberPicker numberPicker;

    /**
     * Wheel positions map one to one onto this list, so position 30 means 170.
     */
    private List<Integer> heights;

    private HeightPickerListener listener;

    private int height;

    public HeightPicker(Context context, int height) {
        this.context = context;
        this.initValues();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_height_picker, null);
        this.numberPicker = (NumberPicker) view.findViewById(R.id.height_picker);
        // The range is set before setDisplayedValues, which expects one label for each position
        // from min to max.
        this.numberPicker.setMaxValue(this.heights.size() - 1);
        this.numberPicker.setMinValue(0);
        this.numberPicker.setDisplayedValues(this.displayValues());
        this.setHeight(height);

        this.dialog = new BottomDialog(view, context);
        this.dialog.setTitle("选择身高");
        this.dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                // The selected position is mapped back to a height; for example, position 10 gives
                // 150. If that equals the current height, the listener is not called.
                int v = numberPicker.getValue();
                int h = heights.get(v);
                if (h != HeightPicker.this.height) {
                    HeightPicker.this.height = h;
                    if (listener != null) {
                        listener.valueChanged(HeightPicker.this, h);
                    }
                }
            }

            // The close button does nothing here, so the stored height stays as it was.
            @Override
            public void onCloseBtnClick() {

            }
        });
    }

    public void show(View parent) {
        this.dialog.show(parent);
    }

    /**
     * Builds 81 entries, 140 through 220 inclusive.
     */
    private void initValues() {
        this.heights = new ArrayList<>();
        for (int i = 140; i <= 220; i++) {
            this.heights.add(i);
        }
    }

    /**
     * Labels are the plain decimal digits of each height, so 140 shows as "140".
     */
    private String[] displayValues() {
        String[] values = new String[this.heights.size()];
        for (int i = 0; i < this.heights.size(); i++) {
            values[i] = "" + String.valueOf(this.heights.get(i));
        }

        return values;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Stores the height and moves the wheel to the position holding it, found by a linear scan;
     * for example, 175 stops at position 35. This does not call the listener.
     */
    public void setHeight(int height) {
        this.height = height;
        int index = 0;
        for (Integer h : this.heights) {
            if (height == h) {
                break;
            }
            index++;
        }
        this.numberPicker.setValue(index);
    }

    public interface HeightPickerListener {
        void valueChanged(HeightPicker view, int height);
    }

    public HeightPickerListener getListener() {
        return listener;
    }

    public void setListener(HeightPickerListener listener) {
        this.listener = listener;
    }
}
