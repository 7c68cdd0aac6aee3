/*
 * Lets the user pick a duration as minutes and seconds on two number wheels in a bottom dialog,
 * and hands the total in seconds to a listener on OK. The starting value in seconds is split
 * across the two wheels when the views are built. On OK the wheels are combined again and stored
 * as the new value before the listener is told. initDatas must run before initViews, since the
 * wheel ranges come from the lists it fills.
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

public class TimeValuePicker {

    public interface TimeValuePickerListener{
        public void dataChanged(TimeValuePicker picker, int value);
    }

    private View contentView;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;
    private List<Integer> minutes;
    private List<Integer> seconds;
    private TimeValuePickerListener listener;
    private BottomDialog dialog;
    private int value;
    private Context context;

    /**
     * value is a duration in seconds and seeds both wheels.
     */
    public TimeValuePicker(Context context, int value){
        this.context = context;
        this.value = value;
        initDatas();

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_default_value_time,null);

        initViews();


        dialog = new BottomDialog(contentView, context);
        dialog.setTitle("选择时间");
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                int m = minutePicker.getValue();
                int s = secondPicker.getValue();
                // Each wheel index equals its number, so minute 2 and second 5 give 2*60+5 = 125
                // seconds. The field is updated even when no listener is set.
                TimeValuePicker.this.value = m*60+s;
                if (listener!=null){
                    listener.dataChanged(TimeValuePicker.this, TimeValuePicker.this.value);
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

    private void initDatas(){
        minutes = new ArrayList<Integer>();
        // Minutes run from 0 to 60 inclusive (61 entries), while seconds run from 0 to 59 (60
        // entries).
        for (int i = 0;i<=60;i++){
            minutes.add(i);
        }
        seconds = new ArrayList<Integer>();
        for (int i = 0;i<60;i++){
            seconds.add(i);
        }
    }

    private void initViews(){
        minutePicker = (NumberPicker)contentView.findViewById(R.id.minute_picker);
        minutePicker.setMaxValue(minutes.size()-1);
        minutePicker.setMinValue(0);
        minutePicker.setDisplayedValues(minuteValues());

        secondPicker = (NumberPicker)contentView.findViewById(R.id.second_picker);
        secondPicker.setMaxValue(seconds.size() -1);
        secondPicker.setMinValue(0);
        secondPicker.setDisplayedValues(secondValues());

        // Integer division splits the seconds, so 125 gives m = 2 and s = 125 - 120 = 5.
        int m = value/60;
        minutePicker.setValue(m);
        int s = value-m*60;
        secondPicker.setValue(s);
    }

    /**
     * Labels are the plain numbers, so each label matches its wheel index.
     */
    private String[] minuteValues(){
        String[] results = new String[minutes.size()];
        for (int i =0;i<minutes.size();i++){
            results[i] = ""+String.valueOf(minutes.get(i));
        }
        return results;
    }

    private String[] secondValues(){
        String[] results = new String[seconds.size()];
        for (int i=0;i<seconds.size();i++){
            results[i] = ""+String.valueOf(seconds.get(i));
        }
        return results;
    }

    public TimeValuePickerListener getListener() {
        return listener;
    }

    public void setListener(TimeValuePickerListener listener) {
        this.listener = listener;
    }
}
