/*
 * Bottom-sheet dialog with two NumberPickers for the weight and repetitions of one set. The
 * constructor looks up the ClassMotion for the setting's motion id to get a weight step. It then
 * builds both value lists and inflates the layout; the lists must exist before initPicker, which
 * sizes the pickers from them. The pickers hold indexes into those lists: setWeight and setRep
 * turn a value into its index, and OK turns the chosen indexes back into values and passes them to
 * the PickerListener. If no listener is set, OK sends nothing.
 */
package com.syritix.studentapp.component.editclass;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.entity.ClassMotion;
import com.syritix.studentapp.db.entity.ClassSettingMotion;

import java.util.ArrayList;
import java.util.List;

public class SetPicker implements IPicker {
    private final String TAG="SetPicker";
    private Context context;

    private NumberPicker weightPicker;
    /**
     * Holds the last value given to setWeight, not what the user picked; getWeight returns this,
     * while the OK handler reads the picker directly. rep works the same way.
     */
    private int weight;
    private List<Integer> weights;

    private NumberPicker repsPicker;
    private int rep;
    private List<Integer> reps;

    private ClassSettingMotion classSettingMotion;
    private ClassMotion classMotion;

    private BottomDialog dialog;
    private PickerListener listener;


    public SetPicker(Context context,ClassSettingMotion classSettingMotion) {
        this.classSettingMotion=classSettingMotion;
        // The motion found here supplies the step in initWeights; a null result would throw
        // NullPointerException there.
        classMotion=ClassMotion.getMotionByMotionId(classSettingMotion.getMotionId());

        initWeights();
        initReps();

        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_set_picker, null);

        initPicker(view);
        dialog = new BottomDialog(view, context);
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                Log.i(TAG, "onOkBtnClick");
                if(listener!=null){
                    // The picker value is an index, e.g. with step 5, index 3 maps to weight 15.
                    int weight=weights.get(weightPicker.getValue());
                    int reps=SetPicker.this.reps.get(repsPicker.getValue());
                    listener.onDataChanged(SetPicker.this,weight,reps);

                }
            }


            @Override
            public void onCloseBtnClick() {
                Log.i(TAG,"onCloseBtnCLick");
            }
        });
    }



    @Override
    public void show(View parent) {
        dialog.show(parent);
    }

    private void initPicker(View view) {
        weightPicker=(NumberPicker)view.findViewById(R.id.weight_picker);
        weightPicker.setDisplayedValues(weightText());
        weightPicker.setMinValue(0);
        weightPicker.setMaxValue(weights.size()-1);

        repsPicker=(NumberPicker)view.findViewById(R.id.reps_picker);
        repsPicker.setDisplayedValues(repText());
        repsPicker.setMinValue(0);
        repsPicker.setMaxValue(reps.size()-1);
    }

    private String[] weightText(){
        String[] results=new String[weights.size()];
        int idx=0;
        for(Integer w:weights){
            results[idx]=""+w;
            ++idx;
        }
        return results;
    }

    private String[] repText(){
        String[] results=new String[reps.size()];
        int idx=0;
        for(Integer r:reps){
            results[idx]=""+r;
            ++idx;
        }
        return results;
    }

    private void initReps(){
        reps=new ArrayList<>();
        // Reps run 1 to 99, so index i holds i+1.
        for(int i=1;i<100;++i){
            reps.add(i);
        }
    }

    private void initWeights(){
        weights=new ArrayList<>();
        int step=classMotion.getValueStep();
        // A zero step would make i%step below divide by zero, so it falls back to every whole
        // number.
        if(step==0){
            step=1;
        }

        // Keeps the multiples of step below 400, e.g. step 5 gives 0, 5, ..., 395, which is 80
        // entries.
        for(int i=0;i<400;++i){
            if(i%step==0){
                weights.add(i);
            }
        }
    }

    @Override
    public void setListener(PickerListener listener) {
        this.listener=listener;
    }

    @Override
    public int getRep() {
        return rep;
    }

    @Override
    public void setRep(int rep) {
        this.rep=rep;
        for(int i=0;i<reps.size();++i){
            // Integer is unboxed and compared to the int. A rep outside 1 to 99 matches nothing
            // and leaves the picker where it was.
            if(reps.get(i)==rep){
                repsPicker.setValue(i);
            }
        }
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public void setWeight(int weight) {
        this.weight=weight;
        for(int i=0;i<weights.size();++i){
            // A weight that is not a listed multiple, e.g. 7 with step 5, matches nothing and
            // leaves the picker unchanged.
            if(weights.get(i)==weight){
                weightPicker.setValue(i);
            }
        }
    }
}
