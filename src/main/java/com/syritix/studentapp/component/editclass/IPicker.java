/*
 * Contract for pickers that edit a set's weight and repetitions and hand the chosen pair back
 * through PickerListener.
 */
package com.syritix.studentapp.component.editclass;

import android.view.View;

public interface IPicker {


    public void setListener(PickerListener listener);

    public void setWeight(int weight);

    public void setRep(int rep);

    public int getWeight();

    public int getRep();

    public void show(View parent);

    public interface PickerListener{
        public void onDataChanged(IPicker picker,int weight, int rep);
    }

}
