/*
 * Bottom-sheet dialog that picks two durations, each as minutes plus seconds, for a
 * ClassSettingMotion. It fills IPicker's weight and rep slots with them: getWeight/setWeight
 * handle the xunlian pickers and getRep/setRep the xiuxi pickers, both in total seconds. initDatas
 * builds the value lists before the view is inflated, because initPicker sizes each picker from
 * them. OK reads the pickers live through the getters, reports both totals to the listener if one
 * is set, and dismisses the dialog; close only dismisses it. Unlike SetPicker, no chosen value is
 * cached in a field.
 */
package com.syritix.studentapp.component.editclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.entity.ClassSettingMotion;

import java.util.ArrayList;
import java.util.List;

public class TimePicker implements IPicker {
    private Context context;
    private BottomDialog dialog;
    private ClassSettingMotion classSettingMotion;
    private IPicker.PickerListener listener;

    private NumberPicker xunlianMinutePicker;
    private List<Integer> xunlianMinutes;
    private NumberPicker xunlianSecondPicker;
    private List<Integer> xunlianSeconds;


    private NumberPicker xiuxiMinutePicker;
    private List<Integer> xiuxiMinutes;
    private NumberPicker xiuxiSecondPicker;
    private List<Integer> xiuxiSeconds;

    public TimePicker(Context context, ClassSettingMotion classSettingMotion){
        this.context=context;
        this.classSettingMotion=classSettingMotion;
        initDatas();

        View view=LayoutInflater.from(context).inflate(R.layout.dialog_time_picker,null);

        initPicker(view);

        dialog = new BottomDialog(view, context);
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                if (listener != null) {
                    // Both values are total seconds read from the pickers at the moment OK is
                    // pressed.
                    int xunlian = getWeight();
                    int xiuxi = getRep();
                    listener.onDataChanged(TimePicker.this, xunlian, xiuxi);
                }
                // Dismissed here after the listener runs, whether or not a listener was set.
                dialog.dismiss();
            }

            @Override
            public void onCloseBtnClick() {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void show(View parent) {
        dialog.show(parent);
    }

    @Override
    public int getWeight() {
        int xunlianMinute=xunlianMinutes.get(xunlianMinutePicker.getValue());
        int xunlianSecond=xunlianSeconds.get(xunlianSecondPicker.getValue());
        // Minutes and seconds become one count, e.g. minute 2 and second 30 give 150.
        return xunlianMinute*60+xunlianSecond;
    }

    @Override
    public void setWeight(int weight) {
        // Splits total seconds, e.g. 150 gives 2 minutes and 30 seconds. A value above 90 minutes
        // 59 seconds finds no minute entry, and that picker keeps its old position.
        int xunlianMinute=weight/60;
        int xunlianSecond=weight-xunlianMinute*60;
        int idx=0;
        for(Integer minute:xunlianMinutes){
            // Integer unboxes to int here, so values are compared, not references.
            if(minute==xunlianMinute){
                xunlianMinutePicker.setValue(idx);
            }
            ++idx;
        }

        idx=0;
        for(Integer second:xunlianSeconds){
            if(second==xunlianSecond){
                xunlianSecondPicker.setValue(idx);
            }
            ++idx;
        }
    }

    @Override
    public int getRep() {
        int xiuxiMinute=xiuxiMinutes.get(xiuxiMinutePicker.getValue());
        int xiuxiSecond=xiuxiSeconds.get(xiuxiSecondPicker.getValue());
        return xiuxiMinute*60+xiuxiSecond;
    }

    @Override
    public void setRep(int rep) {
        // Same split as setWeight, applied to the xiuxi pickers; e.g. 75 gives 1 minute and 15
        // seconds.
        int xiuxiMinute=rep/60;
        int xiuxiSecond=rep-xiuxiMinute*60;
        int idx=0;
        for(Integer minute:xiuxiMinutes){
            if(minute==xiuxiMinute){
                xiuxiMinutePicker.setValue(idx);
            }
            ++idx;
        }

        idx=0;
        for(Integer second:xiuxiSeconds){
            if(second==xiuxiSecond){
                xiuxiSecondPicker.setValue(idx);
            }
            ++idx;
        }
    }

    @Override
    public void setListener(IPicker.PickerListener listener) {
        this.listener=listener;
    }

    private void initPicker(View view) {
        xunlianMinutePicker=(NumberPicker)view.findViewById(R.id.xunlian_minute_picker);
        xunlianMinutePicker.setDisplayedValues(dataToArray(xunlianMinutes));
        xunlianMinutePicker.setMinValue(0);
        xunlianMinutePicker.setMaxValue(xunlianMinutes.size()-1);

        xunlianSecondPicker=(NumberPicker)view.findViewById(R.id.xunlian_second_picker);
        xunlianSecondPicker.setDisplayedValues(dataToArray(xunlianSeconds));
        xunlianSecondPicker.setMinValue(0);
        xunlianSecondPicker.setMaxValue(xunlianSeconds.size()-1);

        xiuxiMinutePicker=(NumberPicker)view.findViewById(R.id.xiuxi_minute_picker);
        xiuxiMinutePicker.setDisplayedValues(dataToArray(xiuxiMinutes));
        xiuxiMinutePicker.setMinValue(0);
        xiuxiMinutePicker.setMaxValue(xiuxiMinutes.size()-1);

        xiuxiSecondPicker=(NumberPicker)view.findViewById(R.id.xiuxi_second_picker);
        xiuxiSecondPicker.setDisplayedValues(dataToArray(xiuxiSeconds));
        xiuxiSecondPicker.setMinValue(0);
        xiuxiSecondPicker.setMaxValue(xiuxiSeconds.size()-1);
    }

    private String[] dataToArray(List<Integer> list){
        String[] results=new String[list.size()];
        for(int i=0;i<list.size();++i){
            // The label is the index, not the list value; this is right only because each list
            // holds 0, 1, 2, ... in order.
            results[i]=""+i;
        }
        return results;
    }

    private void initDatas(){
        xunlianMinutes=new ArrayList<>();
        xunlianSeconds=new ArrayList<>();
        xiuxiMinutes=new ArrayList<>();
        xiuxiSeconds=new ArrayList<>();
        // Minutes run 0 to 90 inclusive (91 entries) and seconds 0 to 59, so the longest duration
        // is 5459 seconds.
        for(int i=0;i<=90;++i){
            xunlianMinutes.add(i);
            xiuxiMinutes.add(i);
        }
        for(int i=0;i<60;++i) {
            xunlianSeconds.add(i);
            xiuxiSeconds.add(i);
        }
    }

    /**
     * Same shape as the PickerListener callback, but the dialog reports through
     * IPicker.PickerListener, not this interface.
     */
    public interface TimePickerListener{
        public void onDataChanged(TimePicker picker,int xunlian,int xiuxi);
    }

}
