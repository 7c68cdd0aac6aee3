/*
 * Screen for creating or editing a custom motion: a name, a value type (weight count or time
 * interval), a default value and a default times value. Edit mode applies when the intent carries
 * a motion; then a delete control is shown, the save request includes the motion's id, and the
 * local record is updated instead of added. The fields valueType, defaultValue and times are
 * shared: the pickers and selectValueType set them, and doSave sends them. refresh takes the save
 * or delete response, updates local storage, broadcasts motion.changed and closes the screen.
 */
package com.syritix.studentapp.main.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.main.calendar.component.DefaultValuePicker;
import com.syritix.studentapp.main.calendar.component.TimeValuePicker;
import com.syritix.studentapp.main.calendar.component.ValueTypePicker;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

/**
 * 创建动作
 */
public class ActivityAddMotion extends BasicActivity {
    private final String TAG = "ActivityAddMotion";

    private EditText nameEditText;
    private EditText defaultTimesEditText;
    private TextView valueTypeTextView;
    private TextView defaultVaueTextView;
    private TextView defaultTimesTextView;

    private String name;
    /**
     * Holds a ValueTypePicker.Value constant; selectValueType keeps the labels, the visible
     * inputs, defaultValue and times consistent with it.
     */
    private int valueType;
    /**
     * Kilograms in weight mode; seconds in time mode, shown as minutes and seconds.
     */
    private int defaultValue;
    /**
     * A repetition count in weight mode, default 10; a rest length in seconds in time mode.
     */
    private int times;

    private long partId; // 动作的部位id
    CustomMotion motion; // 传递过来的动作对象，主要用于更新

    /**
     * Visible only when a motion was passed in.
     */
    TextView btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setChildContentView(R.layout.activity_add_motion);

        setTitle(getString(R.string.title_add_motion));

        showRightButtonWithText(getString(R.string.save));
        // The right-hand save button starts doSave.
        mRightIcon.setClickable(true);
        mRightIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doSave();
            }
        });


        // These match the weight branch of selectValueType: value 0 and 10 times.
        valueType = ValueTypePicker.Value.Weight;
        defaultValue = 0;
        name = "";
        times = 10;

        Intent intent = getIntent();
        // partId is 0 when the extra is absent.
        partId = intent.getLongExtra("partId", 0);

        // 传递过来的动作实例
        motion = (CustomMotion) intent.getSerializableExtra("motion");

        // 初始化界面
        initViews();
        // Part id 9 starts a new motion in time-interval mode, with the screen switched to it; for
        // an edited motion, initDefaultValue runs next and replaces this with the motion's own
        // valueType.
        if(partId == 9){
            valueType = ValueTypePicker.Value.Time;
            selectValueType(valueType);
        }

        // 初始化动作默认值
        initDefaultValue();
    }
    /**
     * Sends the delete request right away; motion must be set, since the URL uses its motion id.
     */
    public void doClick(View view){

        doRequestDeleteMotion();
    }

    private void initDefaultValue(){
        // selectValueType runs first because it resets defaultValue, times and the inputs. The
        // loaded values are written after it; the reverse order would wipe them.
        if(motion != null){
            valueType = motion.getValueType();
            selectValueType(valueType);

            name = motion.getName();
            nameEditText.setText(motion.getName());

            if(valueType == ValueTypePicker.Value.Weight){
                // 重量计数
                defaultValue = motion.getDefaultValue();
                defaultVaueTextView.setText(defaultValue + "kg");

                defaultTimesEditText.setVisibility(View.VISIBLE);
                defaultTimesTextView.setVisibility(View.GONE);
                // In weight mode the times value goes into the editable field, which doSave reads
                // back.
                defaultTimesEditText.setText(""+motion.getDefaultTimes());

            }else{
                // 时间间歇
                defaultValue = motion.getDefaultValue();
                // For example, 95 seconds gives m=1 and s=35, shown as 1分35秒.
                int m = defaultValue/60;
                int s = defaultValue - (m * 60);
                defaultVaueTextView.setText(m + "分" + s + "秒");

                defaultTimesEditText.setVisibility(View.GONE);
                defaultTimesTextView.setVisibility(View.VISIBLE);

                // The rest length uses the same split: 150 seconds is shown as 2分30秒.
                times = motion.getDefaultTimes();
                m = times/60;
                s = times - (m * 60);
                defaultTimesTextView.setText(m + "分" + s + "秒");
            }
        }
    }


    private void initViews(){
        nameEditText = (EditText) findViewById(R.id.motion_name);

        defaultTimesEditText = (EditText) findViewById(R.id.default_times);

        // 计数类型
        valueTypeTextView = (TextView) findViewById(R.id.value_type);
        // Tapping the value type opens the picker in initValueTypeWindow.
        valueTypeTextView.setClickable(true);
        valueTypeTextView.setFocusable(true);
        valueTypeTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initValueTypeWindow();
            }
        });

        defaultVaueTextView = (TextView) findViewById(R.id.default_value);
        defaultVaueTextView.setClickable(true);
        defaultVaueTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initDefaultValueWindow();
            }
        });

        defaultTimesTextView = (TextView) findViewById(R.id.default_times_label);
        defaultTimesTextView.setClickable(true);
        defaultTimesTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initDefaultTimesWindow();
            }
        });

        // The delete control appears only in edit mode.
        btnDelete = (TextView) findViewById(R.id.btn_delete);
        if(motion != null){
            btnDelete.setVisibility(View.VISIBLE);
        }else{
            btnDelete.setVisibility(View.GONE);
        }
    }

    private void initDefaultTimesWindow(){
        hideKeyboard();

        // This picker starts at 0, not at the current times value.
        TimeValuePicker timeValuePicker = new TimeValuePicker(this, 0);
        timeValuePicker.setListener(new TimeValuePicker.TimeValuePickerListener() {

            @Override
            public void dataChanged(TimeValuePicker picker, int value) {
                // The picked seconds become times and are shown as minutes and seconds.
                times = value;
                int m = value/60;
                int s = value - (m * 60);
                defaultTimesTextView.setText(m + "分" + s + "秒");
            }
        });
        timeValuePicker.show(findViewById(R.id.home_layout));
    }

    private void initDefaultValueWindow(){
        Log.i(TAG, "initDefaultValueWindow");
        hideKeyboard();

        if(valueType == ValueTypePicker.Value.Weight){
            // The weight picker starts from the current defaultValue; its listener is set after
            // show.
            DefaultValuePicker defaultValuePicker = new DefaultValuePicker(this, defaultValue);
            defaultValuePicker.show(findViewById(R.id.home_layout));
            defaultValuePicker.setListener(new DefaultValuePicker.DefaultValuePickerListener() {

                @Override
                public void valueChanged(DefaultValuePicker picker, int value) {
                    defaultValue = value;
                    defaultVaueTextView.setText(value + "kg");
                }
            });
        }else{
            // The time picker starts from the current defaultValue, in seconds.
            TimeValuePicker timeValuePicker = new TimeValuePicker(this, defaultValue);
            timeValuePicker.setListener(new TimeValuePicker.TimeValuePickerListener() {

                @Override
                public void dataChanged(TimeValuePicker picker, int value) {
                    defaultValue = value;
                    int m = value/60;
                    int s = value - (m * 60);
                    defaultVaueTextView.setText(m + "分" + s + "秒");
                }
            });
            timeValuePicker.show(findViewById(R.id.home_layout));
        }
    }

    private void initValueTypeWindow(){
        Log.i(TAG, "initValueTypeWindow");
        hideKeyboard();

        ValueTypePicker valueTypePicker = new ValueTypePicker(this, valueType);
        valueTypePicker.show(findViewById(R.id.home_layout));
        valueTypePicker.setValueTypeListener(new ValueTypePicker.ValueTypeListener() {

            @Override
            public void onValueChanged(ValueTypePicker valueTypePicker, int value) {
                // Only a real change calls selectValueType, because it resets defaultValue and
                // times; picking the same type keeps what was entered.
                if(valueType != value){
                    valueType = value;

                    selectValueType(value);
                }
            }
        });
    }

    /**
     * Relabels the screen and resets values for the chosen type. Weight mode gives defaultValue 0,
     * times 10 and the editable times field; time mode sets both to 0 and shows the tappable times
     * label instead.
     */
    private void selectValueType(int value){
        TextView timesLabel = (TextView)findViewById(R.id.label_default_times);
        TextView weightLabel = (TextView)findViewById(R.id.label_default_weight);
        if (value == ValueTypePicker.Value.Weight){
            valueTypeTextView.setText("重量计数");

            timesLabel.setText("默认次数:");
            weightLabel.setText("默认重量:");

            defaultVaueTextView.setText("");
            defaultVaueTextView.setHint("0kg");
            defaultVaueTextView.setClickable(true);
            defaultValue = 0;

            defaultTimesEditText.setText("");
            defaultTimesEditText.setHint("10");
            defaultTimesEditText.setVisibility(View.VISIBLE);
            times = 10;
            defaultTimesTextView.setVisibility(View.GONE);
        }else{
            valueTypeTextView.setText("间歇时长");

            timesLabel.setText("休息时长:");
            weightLabel.setText("默认时长:");

            defaultVaueTextView.setText("");
            defaultVaueTextView.setHint("");
            defaultVaueTextView.setClickable(true);
            defaultValue = 0;

            defaultTimesTextView.setVisibility(View.VISIBLE);
            defaultTimesTextView.setText("");
            defaultTimesTextView.setClickable(true);
            times = 0;
            defaultTimesEditText.setHint("");
            defaultTimesEditText.setVisibility(View.GONE);
        }


    }

    /**
     * Called before each picker opens; it hides the keyboard from both text fields.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(defaultTimesEditText.getWindowToken(), 0);
    }

    /**
     * Command Add_Motion is the save response and Delete_Motion the delete response. Every call
     * ends with finish(), whatever the command.
     */
    @Override
    public void refresh(Object... param) {
        // param[0] is the command; for Add_Motion, param[1] is the saved motion as JSON.
        int taskNum = Integer.parseInt(param[0].toString());

        if (taskNum == Task.Add_Motion) {
            Gson gson = new Gson();
            String json = param[1].toString();
            Log.i(TAG, json);

            // partId comes from the intent, and motionId is copied from the server-assigned id.
            CustomMotion customMotion = gson.fromJson(json, CustomMotion.class);
            // 将当前的 partId 赋值
            customMotion.setPartId(partId);
            customMotion.setMotionId(customMotion.getId());

            // In edit mode the local record is looked up by motion id and four fields are copied
            // onto it; if no record is found, nothing is stored locally. A new motion is added
            // instead.
            if(motion != null){
                motion = CustomMotion.motionByMotionId(ActivityAddMotion.this, motion.getMotionId());
                if(motion != null){
                    motion.setName(customMotion.getName());
                    motion.setDefaultValue(customMotion.getDefaultValue());
                    motion.setDefaultTimes(customMotion.getDefaultTimes());
                    motion.setValueType(customMotion.getValueType());
                    CustomMotion.update(this, motion);
                }

            }else{
                CustomMotion.add(this, customMotion);
            }


            Toast toast = Toast.makeText(ActivityAddMotion.this, getString(R.string.save_ok), Toast.LENGTH_LONG);
            toast.show();

            // 返回保存后的动作
            Intent i = new Intent();
            // The caller receives result code 1 with the saved motion under the key motion.
            i.putExtra("motion", customMotion);
            setResult(1, i);

            // 发送的广播通知动作列表更新
            Intent intent = new Intent("motion.changed");
            sendBroadcast(intent);

        }else if(taskNum == Task.Delete_Motion){
            // The local record is removed by motion id, then the list is told to refresh through
            // the same broadcast used after saving.
            CustomMotion.removeByMotionId(this, motion.getMotionId());

            Intent intent = new Intent("motion.changed");
            sendBroadcast(intent);


        }

        // Runs for every command, so the screen closes after any response.
        finish();
    }

    private void doRequestDeleteMotion(){
        String api = "motion";
        String root = getString(R.string.request_url);
        // The URL is request_url followed by motion/motion/ and the motion id.
        String url = root + api + "/motion/" + motion.getMotionId();
        int command = Task.Delete_Motion;
        String title = getString(R.string.deleting);

        HttpHelper.doDeleteRequest(this, url, command, title);
    }

    private void doSave(){
        name = nameEditText.getText().toString();

        // An empty name shows a prompt and returns without sending anything.
        if(name == null || name.isEmpty()){

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("请输入动作名称");
            dialog.setNegativeButton("确定", null);
            dialog.show();

            return;
        }else{
            // 重量计数时次数由输入框填写
            if(valueType == ValueTypePicker.Value.Weight){
                // In weight mode, times comes from the field when it holds an integer. Typing 12
                // gives 12; an empty field or non-numeric text such as abc leaves times as it was,
                // 10 by default or the loaded value.
                String timesText = defaultTimesEditText.getText().toString().trim();
                if(!timesText.isEmpty()){
                    try {
                        times = Integer.parseInt(timesText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            String api = "motion";
            String root = getString(R.string.request_url);
            String url = root + api;

            RequestParams params = new RequestParams();
            params.put("name", name);
            // type is always 1, and the id is added only in edit mode.
            params.put("type", 1);
            params.put("valueType", valueType);
            params.put("defaultValue", defaultValue);
            params.put("defaultTimes", times);
            params.put("bodyPartId", partId);
            if(motion != null){
                params.put("id", motion.getMotionId());
            }

            int command = Task.Add_Motion;
            String title = getString(R.string.committing);

            // refresh handles command Add_Motion, which stores the result and closes the screen.
            HttpHelper.doPostRequest(ActivityAddMotion.this, url, params, command, title);
        }
    }
}
