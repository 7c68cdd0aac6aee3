/*
 * Shows a bottom dialog with two wheels and reports the combined weight to a listener. One wheel
 * holds whole kilograms from 30 to 150 and the other a tenth digit from 0 to 9. initValues must
 * run before the wheels are set up, since their ranges and labels come from its two lists.
 * setWeight runs last in the constructor and splits a weight across both wheels, and on OK the two
 * selections are joined back into one float. The weight field holds the last value set or
 * confirmed, and the listener hears only of a change.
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

public class WeightPicker {
    private Context context;

    BottomDialog dialog;

    private NumberPicker weightPicker1;
    private NumberPicker weightPicker2;

    /**
     * Whole-kilogram values, 121 entries; position 35 is 65.
     */
    private List<Integer> weights;
    /**
     * Tenth digits; each position equals its digit.
     */
    private List<Integer> weights2;

    private float weight;

    WeightPickerListener listener;

    public WeightPicker(Context context, float weight) {

        this.context = context;

        this.initValues();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weight_picker, null);

        this.weightPicker1 = (NumberPicker) view.findViewById(R.id.picker1);
        this.weightPicker1.setMinValue(0);
        this.weightPicker1.setMaxValue(this.weights.size() - 1);
        this.weightPicker1.setDisplayedValues(this.weightDisplayValues(this.weights));

        this.weightPicker2 = (NumberPicker) view.findViewById(R.id.picker2);
        this.weightPicker2.setMinValue(0);
        this.weightPicker2.setMaxValue(this.weights2.size() - 1);
        this.weightPicker2.setDisplayedValues(this.weightDisplayValues(this.weights2));

        this.dialog = new BottomDialog(view, context);
        this.dialog.setTitle("选择体重");
        this.dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                // For example, positions 35 and 5 give 65 plus 5/10, which is 65.5.
                float value = weights.get(weightPicker1.getValue());
                value += ((float) weights2.get(weightPicker2.getValue())) / 10;
                // The comparison is with the stored value as given, which setWeight keeps
                // unrounded. So after setWeight(65.52f) the wheels show 65.5, and OK without
                // moving them reports 65.5 as a change.
                if (WeightPicker.this.weight != value) {
                    WeightPicker.this.weight = value;
                    if (listener != null) {
                        listener.valueChanged(WeightPicker.this, value);
                    }
                }
            }

            @Override
            public void onCloseBtnClick() {

            }
        });

        // This runs after both wheels have their ranges, so setValue lands within them.
        this.setWeight(weight);
    }

    public void show(View parent) {
        this.dialog.show(parent);
    }

    private void initValues() {
        this.weights = new ArrayList<>();
        for (int i = 30; i <= 150; i++) {
            this.weights.add(i);
        }

        this.weights2 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            this.weights2.add(i);
        }
    }

    /**
     * Labels are the plain decimal digits of each number, so 7 shows as "7".
     */
    private String[] weightDisplayValues(List<Integer> weights) {
        String[] values = new String[weights.size()];
        for (int i = 0; i < weights.size(); i++) {
            values[i] = "" + String.valueOf(weights.get(i));
        }

        return values;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;

        // The weight, rounded to tenths, splits into a whole part and its tenth digit. For example,
        // 65.5 gives 65 and 5, and 65.7 (a float a little under it) gives 65 and 7.
        int w1 = Math.round(weight * 10) / 10;
        int w2 = Math.round(weight * 10) % 10;
        int index = 0;
        // Linear scan for the whole part; since the list starts at 30 with no gaps, 65 stops at
        // position 35.
        for (Integer w : this.weights) {
            if (w == w1) {
                break;
            }
            index++;
        }
        this.weightPicker1.setValue(index);

        index = 0;
        // Same scan for the tenth digit; digit 7 stops at position 7.
        for (Integer w : this.weights2) {
            if (w == w2) {
                break;
            }
            index++;
        }
        this.weightPicker2.setValue(index);
    }

    public interface WeightPickerListener {
        void valueChanged(WeightPicker view, float weight);
    }

    public WeightPickerListener getListener() {
        return listener;
    }

    public void setListener(WeightPickerListener listener) {
        this.listener = listener;
    }
}
