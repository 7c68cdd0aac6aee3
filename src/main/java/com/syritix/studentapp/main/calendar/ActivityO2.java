/*
 * Edits the O2 settings for one calendar entry passed in as "calendarModel". A switch opens or
 * closes them, three bottom-dialog pickers choose the motion, time and heart rate, and Save sends
 * these with HttpHelper. Replies come back through refresh(), keyed by the Task request code. On
 * success the local O2 record is written, and after ADD_O2 the screen closes. The pickers,
 * saveO2Info() and refresh() share the fields o2TypeIndex, o2SuggestTime, o2SuggestHeartRate and
 * isOpen. init() must run before initData(), which uses the views it finds.
 */
package com.syritix.studentapp.main.calendar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassMotion;
import com.syritix.studentapp.db.entity.O2;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityO2 extends BasicActivity implements IActivity {
    private LinearLayout o2EditLayout;
    private ToggleButton o2Weitch;
    private TextView o2TypeTv, o2SuggestTimeTv, o2SuggestHeartRateTv;
    String[] o2TypeArr;
    /**
     * The defaults 30 and 80 equal the minimum of each picker. An o2TypeIndex of 0 selects the
     * first motion.
     */
    private int o2SuggestTime = 30, o2SuggestHeartRate = 80, o2TypeIndex;
    private String o2TypeName;
    private O2 o2;
    private BottomDialog dialog;
    private List<ClassMotion> classMotions = new ArrayList<ClassMotion>();
    private CalendarModel calendarModel;
    /**
     * 1 means open and 0 closed. It goes into the status URL and is stored locally once the server
     * confirms.
     */
    private int isOpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_o2);
        setTitle(getString(R.string.classO2));

        init();
        initData();
        showRightButtonWithText(getString(R.string.save));
        //单击监听
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save works only while the switch is on. Otherwise a toast is shown and nothing
                // is sent.
                if (o2Weitch.isChecked()) {
                    saveO2Info();
                } else {
                    Toast.makeText(ActivityO2.this, getString(R.string.o2Toast), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void init() {
        super.init();
        o2Weitch = (ToggleButton) findViewById(R.id.o2Weitch);
        o2TypeTv = (TextView) findViewById(R.id.o2TypeTv);
        o2SuggestTimeTv = (TextView) findViewById(R.id.o2SuggestTimeTv);
        o2SuggestHeartRateTv = (TextView) findViewById(R.id.o2SuggestHeartRateTv);
        o2EditLayout = (LinearLayout) findViewById(R.id.o2EditLayout);
        // init() registers this listener before initData() restores the switch. When the stored
        // isOpen is 1, restoring it fires this listener and sends a status request. Every toggle
        // sends UPDATE_O2_STATUS on its own, separately from Save.
        o2Weitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    o2EditLayout.setVisibility(View.VISIBLE);
                    isOpen = 1;
                    changeO2Status();
                } else {
                    o2EditLayout.setVisibility(View.GONE);
                    isOpen = 0;
                    changeO2Status();
                }
            }
        });
    }

    private void initData() {
        calendarModel = (CalendarModel) getIntent().getSerializableExtra("calendarModel");
        // The motions under part id 9 are the choices. o2TypeArr keeps the same order as
        // classMotions, so o2TypeIndex indexes both lists.
        classMotions = ClassMotion.getMotionsByPartId(9);
        o2TypeArr = new String[classMotions.size()];
        for (int i = 0; i < classMotions.size(); i++) {
            o2TypeArr[i] = classMotions.get(i).getName();
        }
        // Until a stored record overrides them, the label and name start at the first motion.
        o2TypeTv.setText(o2TypeArr[0]);
        o2TypeName = o2TypeArr[0];
        o2SuggestTime = 30;
        o2SuggestHeartRate = 80;
        o2SuggestTimeTv.setText(o2SuggestTime + "");
        o2SuggestHeartRateTv.setText(o2SuggestHeartRate + "");
        // A stored open record sets the labels and the fields, so saving without using the
        // pickers sends the stored motion, time and heart rate.
        o2 = O2.findO2(this, calendarModel.getCalendarId());
        if (o2 != null) {
            isOpen = o2.getIsOpen();
            if (isOpen == 1) {
                // setChecked(true) triggers the listener registered in init(). That listener sends
                // UPDATE_O2_STATUS with isOpen 1.
                o2Weitch.setChecked(true);
                o2EditLayout.setVisibility(View.VISIBLE);
                o2TypeTv.setText(o2.getO2TypeName());
                // Stored values are rounded for display and for the fields. For example, 45.6
                // becomes 46.
                o2SuggestTimeTv.setText(Math.round(o2.getSportTimes()) + "");
                o2SuggestHeartRateTv.setText(Math.round(o2.getHeartQuotiety()) + "");
                o2TypeName = o2.getO2TypeName();
                o2SuggestTime = Math.round(o2.getSportTimes());
                o2SuggestHeartRate = Math.round(o2.getHeartQuotiety());
                // Finds the list index of the stored motion id. If no id matches, o2TypeIndex
                // keeps its earlier value. If several match, the last one wins.
                for (int i = 0; i < classMotions.size(); i++) {
                    if (classMotions.get(i).getMotionId() == o2.getMotionId()) {
                        o2TypeIndex = i;
                    }
                }
            } else {
                // When the switch is already off, CompoundButton does not notify its listener, so
                // no request is sent here.
                o2Weitch.setChecked(false);
            }
        }
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // param[0] is the request code given to HttpHelper (ADD_O2 or UPDATE_O2_STATUS), and
        // param[1] is the response body.
        Log.i("o2 refresh", param[1].toString());
        try {
            // Failures are silent: a bad request code, bad JSON or a missing "success" key all end
            // in a catch that does nothing.
            switch (Integer.parseInt(param[0].toString())) {
                case Task.ADD_O2:
                    try {
                        JSONObject jsonObject = new JSONObject(param[1].toString());
                        // JSONObject.get throws when the key is absent, so a reply without
                        // "success" is dropped by the inner catch.
                        if (jsonObject.get("success") != null) {
                            Boolean success = jsonObject.getBoolean("success");
                            if (true == success) {
                                // Builds the local record from the same fields saveO2Info() sent.
                                // Status 9 and isOpen 1 are set to match the request.
                                O2 o2 = new O2();
                                o2.setCalendarId(calendarModel.getCalendarId());
                                o2.setMotionId(classMotions.get(o2TypeIndex).getMotionId());
                                o2.setStatus(9);
                                o2.setSportTimes(o2SuggestTime);
                                o2.setHeartQuotiety(o2SuggestHeartRate);
                                o2.setO2TypeName(classMotions.get(o2TypeIndex).getName());
                                o2.setStudentId(calendarModel.getStudentId());
                                o2.setIsOpen(1);
                                // createO2 writes the new record here and the updated record at
                                // 259.
                                O2.createO2(this, o2);
                                finish();
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                case Task.UPDATE_O2_STATUS:
                    try {
                        JSONObject jsonObject = new JSONObject(param[1].toString());
                        if (jsonObject.get("success") != null) {
                            Boolean success = jsonObject.getBoolean("success");
                            if (true == success) {
                                // Re-reads the stored record so that only isOpen changes, with the
                                // value the toggle sent.
                                O2 o2 = O2.findO2(this, calendarModel.getCalendarId());
                                o2.setIsOpen(isOpen);
                                O2.createO2(this, o2);
                            }
                        }
                    } catch (Exception e) {
                    }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Each branch opens a picker that writes its field while the wheel moves. The label changes
     * only on OK.
     */
    public void o2Click(View view) {
        switch (view.getId()) {
            case R.id.o2TypeTv:
                showO2TypePop();
                break;
            case R.id.o2SuggestTimeTv:
                showO2SuggestTimePop();
                break;
            case R.id.o2SuggestHeartRateTv:
                showO2SuggestHeartRatePop();
                break;
        }
    }

    /**
     * The wheel shows motion names, but its value is the list index. That index becomes
     * o2TypeIndex, which saveO2Info() uses to pick the motion id.
     */
    private void showO2TypePop() {
        NumberPicker numberPicker = new NumberPicker(this);
        numberPicker.setMaxValue(classMotions.size() - 1);
        numberPicker.setMinValue(0);
        // Opens at the first motion each time, not at o2TypeIndex.
        numberPicker.setValue(0);
        numberPicker.setDisplayedValues(o2TypeArr);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                o2TypeName = o2TypeArr[newVal];
                o2TypeIndex = newVal;
            }
        });

        // Each picker reuses the one dialog field, so the OK and Close handlers dismiss the dialog
        // opened most recently.
        dialog = new BottomDialog(numberPicker, this);
        dialog.setTitle(getString(R.string.o2DialogType));
        dialog.show(findViewById(R.id.home_layout));
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                o2TypeTv.setText(o2TypeName);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCloseBtnClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showO2SuggestTimePop() {
        NumberPicker numberPicker = new NumberPicker(this);
        // The time picker runs from 30 to 90 and always opens at 30.
        numberPicker.setMaxValue(90);
        numberPicker.setMinValue(30);
        numberPicker.setValue(30);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                o2SuggestTime = newVal;
            }
        });

        dialog = new BottomDialog(numberPicker, this);
        dialog.setTitle(getString(R.string.o2DialogSuggestTime));
        dialog.show(findViewById(R.id.home_layout));
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                o2SuggestTimeTv.setText(o2SuggestTime + "");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCloseBtnClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    private void showO2SuggestHeartRatePop() {

        NumberPicker numberPicker = new NumberPicker(this);
        // The heart rate picker runs from 80 to 140 and always opens at 80.
        numberPicker.setMaxValue(140);
        numberPicker.setMinValue(80);
        numberPicker.setValue(80);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                o2SuggestHeartRate = newVal;
            }
        });
        dialog = new BottomDialog(numberPicker, this);
        dialog.setTitle(getString(R.string.o2DialogSuggestHeartRate));
        dialog.show(findViewById(R.id.home_layout));
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                o2SuggestHeartRateTv.setText(o2SuggestHeartRate + "");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCloseBtnClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the fields, not the label texts. Request code ADD_O2 routes the response to the first case
     * in refresh().
     */
    private void saveO2Info() {
        RequestParams params = new RequestParams();
        params.put("calendarId", calendarModel.getCalendarId());
        params.put("motionId", classMotions.get(o2TypeIndex).getMotionId());
        params.put("sportTimes", o2SuggestTime);
        params.put("heartQuotiety", o2SuggestHeartRate);
        // Status 9 here matches the status stored locally once ADD_O2 succeeds.
        params.put("status", 9);
        HttpHelper.doPutRequest(this, getString(R.string.request_url) + "calendar/modify/aerobics", params, Task.ADD_O2, getString(R.string.o2Load));
    }

    private void changeO2Status() {
        RequestParams params = new RequestParams();
        // The id and state travel in the path with an empty body. For calendar 123 being opened,
        // the URL ends "aerobics//123/1".
        HttpHelper.doPutRequest(this, getString(R.string.request_url) + "calendar/modify/aerobics//" + calendarModel.getCalendarId() + "/" + isOpen, params, Task.UPDATE_O2_STATUS, "");
    }
}
