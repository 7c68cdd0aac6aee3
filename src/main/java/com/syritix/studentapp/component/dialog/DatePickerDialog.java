/*
 * Lets the user choose a date in a DatePicker hosted by a BottomDialog. The constructor seeds the
 * picker from a Date and routes the dialog's OK press to this class's listener with the picker's
 * year, month and day; close reports nothing. show re-seeds the picker from a new Date before each
 * display, so one instance can be reused.
 */
package com.syritix.studentapp.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.syritix.studentapp.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog  {

    BottomDialog dialog;
    Context context;

    DatePicker datePicker;

    private DatePickerDialogListener listener;

    Date date;

    public DatePickerDialog(Context context,Date date){
        this.context = context;
        this.date = date;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker,null);

        datePicker = (DatePicker)view.findViewById(R.id.date_picker);


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePicker expects, and valueChanged passes the
        // picker's month on unchanged, so listeners receive 0 to 11; a date in March gives 2.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        // No change listener is given, so the picker is read only when OK is pressed.
        datePicker.init(year,month,day,null);
        datePicker.setCalendarViewShown(false);

         dialog = new BottomDialog(view,context);
        dialog.setTitle("选择日期");
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                if(listener != null){
                    listener.valueChanged(DatePickerDialog.this,datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                }
            }

            @Override
            public void onCloseBtnClick() {

            }
        });
    }

    public void show(View view,Date time){
        this.date = time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        datePicker.updateDate(year,month,day);

        dialog.show(view);
    }

    public interface DatePickerDialogListener{
        public void valueChanged(DatePickerDialog dialog,int year,int month,int day);
    }

    public DatePickerDialogListener getListener() {
        return listener;
    }

    public void setListener(DatePickerDialogListener listener) {
        this.listener = listener;
    }
}
