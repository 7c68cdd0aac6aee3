/*
 * Shows a full-screen popup where the user picks one of two value types, weight or time. The
 * chosen type is marked with a check image and reported to a listener. The constructor builds the
 * popup, hooks up the two choice rows and a tap on the background, and shows the check for the
 * starting type. Picking a row swaps the checks, closes the popup and then calls the listener;
 * tapping the background only closes it.
 */
package com.syritix.studentapp.main.calendar.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syritix.studentapp.R;

public class ValueTypePicker {

    public interface ValueTypeListener{
        public void onValueChanged(ValueTypePicker valueTypePicker, int valueType);
    }

    /**
     * These codes are passed to onValueChanged and are also accepted as the starting value.
     */
    public interface Value{
        public static final int Weight = 0;
        public static final int Time = 1;
    }

    private int value;
    private PopupWindow popupWindow;
    private ValueTypeListener valueTypeListener;

    private Context context;

    public ValueTypePicker(Context context, int value){
        this.value = value;
        popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_value_type, null);
        // The root view takes clicks, so a tap outside the two rows closes the popup without a
        // choice.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final View valueWeight = view.findViewById(R.id.value_weight);
        final View valueTime = view.findViewById(R.id.value_time);
        valueWeight.setClickable(true);
        valueWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View imageView = valueWeight.findViewById(R.id.ok_image_weight);
                imageView.setVisibility(View.VISIBLE);
                valueTime.findViewById(R.id.ok_image_time).setVisibility(View.GONE);
                // Dismiss comes before the listener call, so the popup is already closing when the
                // listener runs.
                popupWindow.dismiss();
                if (valueTypeListener !=null){
                    valueTypeListener.onValueChanged(ValueTypePicker.this, Value.Weight);
                }
            }
        });

        valueTime.setClickable(true);
        valueTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueWeight.findViewById(R.id.ok_image_weight).setVisibility(View.GONE);
                valueTime.findViewById(R.id.ok_image_time).setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                if (valueTypeListener !=null){
                    valueTypeListener.onValueChanged(ValueTypePicker.this, Value.Time);
                }
            }
        });

        popupWindow.setContentView(view);

        // Any starting value other than Time, not just Weight, checks the weight row.
        if (value == Value.Time){
            View imageView = view.findViewById(R.id.ok_image_time);
            imageView.setVisibility(View.VISIBLE);
        }else {
            View imageView = view.findViewById(R.id.ok_image_weight);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Centres the popup in the window that holds parent, with no offset.
     */
    public void show(View parent){
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public ValueTypeListener getValueTypeListener() {
        return valueTypeListener;
    }

    public void setValueTypeListener(ValueTypeListener valueTypeListener) {
        this.valueTypeListener = valueTypeListener;
    }
}
