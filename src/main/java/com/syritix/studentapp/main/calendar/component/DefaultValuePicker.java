/*
 * Shows a bottom dialog with a number wheel for choosing a whole number from 0 to 200, and reports
 * the choice to a listener when OK is pressed. The constructor builds the value list, inflates the
 * layout, sets up the wheel at the starting value and wires the dialog buttons, so show can be
 * called right after construction. Closing the dialog reports nothing.
 */
package com.syritix.studentapp.main.calendar.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class DefaultValuePicker {

    /**
     * Called only from the OK button, and only when a listener was set before that click.
     */
    public interface DefaultValuePickerListener{
        public void valueChanged(DefaultValuePicker picker, int value);
    }
    private DefaultValuePickerListener listener;
    private List<Integer> values;
    BottomDialog dialog;
    private Context context;
    View contentView;
    NumberPicker numberPicker;
    private int value;

    public DefaultValuePicker(Context context, int value){
        this.context = context;
        this.value = value;
        // Index i holds the number i, so wheel positions and values match; the 201 entries give a
        // range of 0 to 200.
        values = new ArrayList<Integer>();
        for (int i=0;i<=200;i++){
            values.add(i);
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.dialog_default_value,null);

        initNumberPicker();

        dialog = new BottomDialog(contentView, this.context);
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                if (listener != null){
                    // Maps the wheel index back through the list, so index 37 gives 37.
                    int value = values.get(numberPicker.getValue());
                    listener.valueChanged(DefaultValuePicker.this, value);
                }
            }

            @Override
            public void onCloseBtnClick() {

            }
        });
    }

    public void show(View parent){
        dialog.show(parent);
    }

    public DefaultValuePickerListener getListener() {
        return listener;
    }

    public void setListener(DefaultValuePickerListener listener) {
        this.listener = listener;
    }

    private void initNumberPicker(){
        numberPicker = (NumberPicker)contentView.findViewById(R.id.default_value_picker);
        numberPicker.setDisplayedValues(genDisplayedValues());
        numberPicker.setMaxValue(values.size()-1);
        numberPicker.setMinValue(0);
        // The starting value is used directly as a wheel index, which works because each index
        // equals its value.
        numberPicker.setValue(value);
    }

    private String[] genDisplayedValues(){
        String[] displayedValues = new String[values.size()];
        for (int i=0;i<values.size();i++){
            displayedValues[i] = ""+ String.valueOf(values.get(i));
        }
        return displayedValues;
    }
}
