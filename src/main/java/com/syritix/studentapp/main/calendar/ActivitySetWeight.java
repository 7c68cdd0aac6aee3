/*
 * Sets a body weight for one calendar entry from whole kilograms and tenths. The value is shown in
 * two labels, such as "62" and ".5kg". Commit posts the weight along with the stored class
 * comment's other fields. On success, refresh() returns the weight to the caller as a result and
 * finishes. The labels hold the committed value, while tv1Number and tv2Number hold the picker
 * positions.
 */
package com.syritix.studentapp.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.db.dao.ClassCommentDao;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ActivitySetWeight extends BasicActivity implements IActivity{

    private BottomDialog dialog;
    private ClassComment classComment;
    private long calendarId;

    private TextView mSetWeightTv1, mSetWeightTv2;
    private NumberPicker mSetWeightNP1, mSetWeightNP2;

    private int tv1Number,tv2Number;
    private String tv1Text,tv2Text;

    /**
     * The result code given to setResult with a float "weight" extra.
     */
    public static final int RESULT_SET_WEIGHT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_calendar_set_weight);

        init();
    }

    @Override
    public void init() {
        title_tv.setText(getString(R.string.setWeightTitle));

        calendarId = getIntent().getLongExtra("calendarId", 0);
        // The stored comment is loaded by calendar id. updateDaily() resends its comment, photos
        // and scores unchanged.
        classComment = ClassCommentDao.findClassCommentByCalendarId(this, calendarId);

        mSetWeightTv1 = (TextView) findViewById(R.id.setWeightTv1);
        mSetWeightTv2 = (TextView) findViewById(R.id.setWeightTv2);

        // The picker starts from these values, 30 and .0kg, or from a stored weight shown in the
        // labels.
        tv1Number = 30;
        tv2Number = 0;
        tv1Text = "30";
        tv2Text = ".0kg";

        //这里设置weight 如果有
        float weight = classComment.getWeight();

        // A weight of 0 counts as no weight, so the labels keep their layout text and the defaults
        // stay.
        if(0 != weight)
        {
            //截取体重的整数部分和小数部分
            mSetWeightTv1.setText(String.valueOf(weight).substring(0, String.valueOf(weight).indexOf(".")));
            mSetWeightTv2.setText( String.valueOf(weight).substring(String.valueOf(weight).indexOf(".")) + "kg");
            tv1Text = mSetWeightTv1.getText().toString();
            tv2Text = mSetWeightTv2.getText().toString();
            // For 62.5, tv1Number is 62 and tv2Number is round(625.0) % 10 = 5. Rounding before
            // taking the digit keeps float error from giving 4.
            tv1Number = (int) weight;
            tv2Number = Math.round(weight * 10) % 10;

            mSetWeightTv1.setTextColor(getResources().getColor(R.color.green_btn_background));
            mSetWeightTv2.setTextColor(getResources().getColor(R.color.green_btn_background));
        }




        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setText(getString(R.string.commit));

        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDaily();
            }
        });
    }

    @Override
    public void refresh(Object... param) {
        // param[1] is the response body. Any parse error is only printed.
        try {
            if (param[1] != null) {
                JSONObject jsonObject = new JSONObject(param[1].toString());
                if (jsonObject.get("success") != null) {
                    Boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Intent intent = new Intent();
                        // Rebuilds the weight from the labels by cutting the second label at "k".
                        // For example, "62" + ".5" gives 62.5.
                        intent.putExtra("weight", Float.parseFloat( mSetWeightTv1.getText().toString()+mSetWeightTv2.getText().toString().substring(0, mSetWeightTv2.getText().toString().indexOf("k")) ));
                        setResult(RESULT_SET_WEIGHT, intent);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the weight picker, which starts from the current picker state.
     */
    public void setWeight(View view) {
    Log.i("setWeight","");
        showWeightPop();

    }


    private void updateDaily() {
        RequestParams params = new RequestParams();

        params.put("comment",classComment.getComment());
        params.put("photos", classComment.getPhotos());
        params.put("spriteScore", classComment.getSpriteScore());
        params.put("motionScore", classComment.getMotionScore());
        // Parses the weight from the labels the same way refresh() does.
        params.put("weight", Float.valueOf(Float.parseFloat(mSetWeightTv1.getText().toString()+mSetWeightTv2.getText().toString().substring(0, mSetWeightTv2.getText().toString().indexOf("k")) )));


        params.put("calendarId", calendarId);


        // refresh() does not check the request code (UPDATE_COMMENT), so any reply with success
        // true finishes the screen.
        HttpHelper.doPostRequest(this, getString(R.string.request_url) + "calendar/class/comment", params, Task.UPDATE_COMMENT, getString(R.string.dailyLoad));

    }


    private void showWeightPop() {
        // The two pickers come from pop_gym_address_choose, with cityNp used for whole kilograms
        // and areaNp for tenths.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_gym_address_choose, null);
        mSetWeightNP1 = (NumberPicker) view.findViewById(R.id.cityNp);
        // Whole kilograms run from 30 to 150, starting at the last chosen or stored value.
        mSetWeightNP1.setMaxValue(150);
        mSetWeightNP1.setMinValue(30);
        mSetWeightNP1.setValue(tv1Number);
        mSetWeightNP1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                tv1Number = newVal;
                tv1Text = ""+newVal;
            }
        });

        mSetWeightNP2 = (NumberPicker) view.findViewById(R.id.areaNp);
        mSetWeightNP2.setMaxValue(9);
        mSetWeightNP2.setMinValue(0);
        // Index i shows ".ikg", the same text the listener builds into tv2Text.
        mSetWeightNP2.setDisplayedValues(new String[]{".0kg",".1kg" , ".2kg" , ".3kg" , ".4kg" , ".5kg" , ".6kg" , ".7kg" , ".8kg" , ".9kg"});
        mSetWeightNP2.setValue(tv2Number);
        mSetWeightNP2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {

                tv2Text = "."+newVal+"kg";
                tv2Number = newVal;
            }
        });


        dialog = new BottomDialog(view, this);
        dialog.setTitle(getString(R.string.setWeightTitle));
        dialog.show(findViewById(R.id.home_layout));
        dialog.setListener(new BottomDialog.BottomDialogListener() {
            @Override
            public void onOkBtnClick() {
                // Only OK copies the chosen text to the labels. tv1Number and tv2Number have
                // already changed while scrolling, so the next opening starts there even after
                // Close.
                if (dialog != null) {
                    dialog.dismiss();
                }

                mSetWeightTv2.setTextColor(getResources().getColor(R.color.green_btn_background));
                mSetWeightTv1.setTextColor(getResources().getColor(R.color.green_btn_background));
                mSetWeightTv2.setText(tv2Text);
                mSetWeightTv1.setText(tv1Text);
            }

            @Override
            public void onCloseBtnClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
