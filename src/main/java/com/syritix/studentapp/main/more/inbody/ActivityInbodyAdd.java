/*
 * Screen for entering or editing one body-composition record of eleven measurements. In add mode
 * the user must pick a record date first; saving fills any blank field with 0.0, then posts the
 * values and the date. In edit mode the record passed in the intent fills the fields, the date
 * button is hidden, saving sends a PUT with the record id, and a delete button asks for
 * confirmation before sending a delete request. Each request carries a Task code, and refresh or
 * onServiceError, called back with that code, show the outcome and close the screen on success.
 */
package com.syritix.studentapp.main.more.inbody;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.dialog.DatePickerDialog;
import com.syritix.studentapp.db.entity.InbodyItem;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ActivityInbodyAdd extends BasicActivity implements IActivity{
	/**
	 * Read from the intent's isEdit extra in onCreate; picks between saveEdited and saveTaped and
	 * decides which buttons show.
	 */
	private boolean isEdit;
	/**
	 * Set only in edit mode; deleteRequest and saveEdited read its id, so both assume edit mode.
	 */
	private InbodyItem inbodyItem;

	private Button date_bt_inbody;
	private Button deleteBt;
	private EditText tz_tv_inbody;		// 体重
	private EditText jc_tv_inbody;		// 基础代谢
	private EditText tzl_tv_inbody;		// 体脂率
	private EditText zf_tv_inbody;		// 脂肪量
	private EditText gg_tv_inbody;		// 骨骼肌公斤数
	private EditText xw_tv_inbody;		// 胸围
	private EditText sb_tv_inbody;		// 上臂围
	private EditText yw_tv_inbody;		// 腰围
	private EditText tw_tv_inbody;		// 臀围
	private EditText dt_tv_inbody;		// 大腿围
	private EditText xt_tv_inbody;		// 小腿围

	DatePickerDialog datePickerDialog;
	/**
	 * Midnight of the picked day; null until the user picks one, which saveTaped requires in add
	 * mode.
	 */
	Date beginTime;					// 日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setChildContentView(R.layout.activity_activity_inbody_add);
		// Views must be bound before the edit branch below fills them and hides the date button.
		initEditText();
		Intent intent = getIntent();
		intent.getLongExtra("studentId", 0);
		isEdit = intent.getBooleanExtra("isEdit", false);
		// With the date button hidden, a record's date cannot be changed here, and saveEdited
		// sends none.
		if (isEdit){
			inbodyItem = (InbodyItem)intent.getSerializableExtra("inbodyItem");
			title_tv.setText("编辑Inbody");
			date_bt_inbody.setVisibility(View.GONE);
			deleteBt.setVisibility(View.VISIBLE);
			setEditItemValues();
		}else{
			title_tv.setText("新增Inbody");
		}

		showRightButtonWithText("保存");
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEdit) {
					saveEdited();
				} else {
					saveTaped();
				}
			}
		});
	}
	
	private void initEditText(){
		date_bt_inbody = (Button)findViewById(R.id.date_bt_inbody);
		deleteBt = (Button)findViewById(R.id.delete_inbody_bt);
		tz_tv_inbody = (EditText)findViewById(R.id.tz_tv_inbody);
		jc_tv_inbody = (EditText)findViewById(R.id.jc_tv_inbody);
		tzl_tv_inbody = (EditText)findViewById(R.id.tzl_tv_inbody);
		zf_tv_inbody = (EditText)findViewById(R.id.zf_tv_inbody);
		gg_tv_inbody = (EditText)findViewById(R.id.gg_tv_inbody);
		xw_tv_inbody = (EditText)findViewById(R.id.xw_tv_inbody);
		sb_tv_inbody = (EditText)findViewById(R.id.sb_tv_inbody);
		yw_tv_inbody = (EditText)findViewById(R.id.yw_tv_inbody);
		tw_tv_inbody = (EditText)findViewById(R.id.tw_tv_inbody);
		dt_tv_inbody = (EditText)findViewById(R.id.dt_tv_inbody);
		xt_tv_inbody = (EditText)findViewById(R.id.xt_tv_inbody);
		datePickerDialog = new DatePickerDialog(this, new Date());
		
		datePickerDialog.setListener(new DatePickerDialog.DatePickerDialogListener() {
			@Override
			public void valueChanged(DatePickerDialog dialog, int year, int month, int day) {
				changeValue(year, month, day);
			}
		});
	}
	
	/**
	 * month goes straight into Calendar.MONTH, which counts January as 0, so the picker must
	 * report months the same way; the time fields are zeroed so beginTime holds the start of the
	 * day, and the button text set here is what saveTaped sends as recordDate.
	 */
	private void changeValue(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		beginTime = c.getTime();
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		date_bt_inbody.setText(dateFormat.format(beginTime));
		
	}

	/**
	 * Runs from a view click; the dialog's negative button is labelled confirm and starts the
	 * delete, while the positive one, labelled cancel, only closes the dialog.
	 */
	public void deleteInbody(View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_tip));

		builder.setMessage("您确定要删除该数据吗？");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deleteRequest();
			}
		});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void deleteRequest(){
		// The record id fills the %d, so id 42 gives student/inbody/del/42.
		String ApiName = String.format("student/inbody/del/%d", inbodyItem.getId());
		String url = getString(R.string.request_url) + ApiName;
		// Inbody_Add, Inbody_Delete and Inbody_Edit are what refresh and onServiceError switch on.
		HttpHelper.doDeleteRequest(this, url, Task.Inbody_Delete, getString(R.string.deleting));
	}

	private void saveEdited(){
		// Runs first so blank fields are sent as 0.0 rather than as empty text.
		checkValues();
		String ApiName = "student/inbody/modify";
		String url = getString(R.string.request_url) + ApiName;

		RequestParams params = new RequestParams();
		params.put("weight", tz_tv_inbody.getText().toString()); 		//重量
		params.put("bmetabolism", jc_tv_inbody.getText().toString());	//基础代谢
		params.put("bodyFat", tzl_tv_inbody.getText().toString());		//体脂率
		params.put("fatMass", zf_tv_inbody.getText().toString());	    //脂肪量
		params.put("sMuscleWeight", gg_tv_inbody.getText().toString());	//骨骼肌公斤数
		params.put("chest", xw_tv_inbody.getText().toString());	        //胸围
		params.put("upHip", sb_tv_inbody.getText().toString());		    //上臀围
		params.put("waistGirth", yw_tv_inbody.getText().toString());	//腰围
		params.put("hipline", tw_tv_inbody.getText().toString());	    //臀围
		params.put("thighs", dt_tv_inbody.getText().toString());	    //大腿围
		params.put("shank", xt_tv_inbody.getText().toString());		    //小腿围
		params.put("id", inbodyItem.getId());

		HttpHelper.doPutRequest(this, url, params, Task.Inbody_Edit, getString(R.string.committing));
	}

	private void saveTaped(){
		hidekeyboardInbody();
		// The date is required in add mode; nothing is sent until one is picked.
		if (beginTime == null) {
			showToast("请选择日期");
		} else {
			checkValues();
			String ApiName = "student/inbody";
			String url = getString(R.string.request_url) + ApiName;

			RequestParams params = new RequestParams();
			params.put("weight", tz_tv_inbody.getText().toString()); 		//重量
			params.put("bmetabolism", jc_tv_inbody.getText().toString());	//基础代谢
			params.put("bodyFat", tzl_tv_inbody.getText().toString());		//体脂率
			params.put("fatMass", zf_tv_inbody.getText().toString());	    //脂肪量
			params.put("sMuscleWeight", gg_tv_inbody.getText().toString());	//骨骼肌公斤数
			params.put("chest", xw_tv_inbody.getText().toString());	        //胸围
			params.put("upHip", sb_tv_inbody.getText().toString());		    //上臀围
			params.put("waistGirth", yw_tv_inbody.getText().toString());	//腰围
			params.put("hipline", tw_tv_inbody.getText().toString());	    //臀围
			params.put("thighs", dt_tv_inbody.getText().toString());	    //大腿围
			params.put("shank", xt_tv_inbody.getText().toString());		    //小腿围
			// Sends the yyyy-MM-dd text written by changeValue rather than beginTime itself.
			params.put("recordDate", date_bt_inbody.getText().toString());
			HttpHelper.doPostRequest(this, url, params, Task.Inbody_Add, getString(R.string.committing));
		}
	}
	
	public void dateBtClick(View view){
		hidekeyboardInbody();
		// Opens at today until a date is picked, then at the picked date.
		if(beginTime == null){
			datePickerDialog.show(findViewById(R.id.home_layout), new Date());
		}else {
			datePickerDialog.show(findViewById(R.id.home_layout), beginTime);
		}
	}
	private void hidekeyboardInbody(){
		InputMethodManager imm = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// getCurrentFocus can be null when no view has focus; the exception is caught so the
			// save or the picker still goes ahead.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Writes 0.0 into each blank or whitespace-only field in the view itself, so the user sees the
	 * defaults and the save methods read them back.
	 */
	private void checkValues(){
		/////空值检查//////////
		if(TextUtils.isEmpty((tz_tv_inbody.getText().toString().trim())))
			tz_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((jc_tv_inbody.getText().toString().trim())))
			jc_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((tzl_tv_inbody.getText().toString().trim())))
			tzl_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((zf_tv_inbody.getText().toString().trim())))
			zf_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((gg_tv_inbody.getText().toString().trim())))
			gg_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((xw_tv_inbody.getText().toString().trim())))
			xw_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((sb_tv_inbody.getText().toString().trim())))
			sb_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((yw_tv_inbody.getText().toString().trim())))
			yw_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((tw_tv_inbody.getText().toString().trim())))
			tw_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((dt_tv_inbody.getText().toString().trim())))
			dt_tv_inbody.setText("0.0");
		if(TextUtils.isEmpty((xt_tv_inbody.getText().toString().trim())))
			xt_tv_inbody.setText("0.0");
		/////空值检查//////////完毕
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		// param[0] carries the Task code, given as text or a number.
		int taskNum = Integer.parseInt(param[0].toString());
		// For an add, param[1] holds the server response, which is only logged; if it is missing
		// the exception skips the toast and finish, leaving the screen open.
		try {
			if(taskNum == Task.Inbody_Add) {	// add
				Log.i("addInbody --- ",param[1].toString());
				showToast("提交成功");
				finish();
			}else if (taskNum == Task.Inbody_Delete){
				showToast("删除成功");
				finish();
			}else if (taskNum == Task.Inbody_Edit){
				showToast("修改成功");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onServiceError(Object... param){
		super.onServiceError(param);
		int taskNum = Integer.parseInt(param[0].toString());
		if(taskNum== Task.Inbody_Add){
			try {
				JSONObject responseBody = new JSONObject(param[1].toString());
				// param[1] must be JSON with a numeric code; 100012 gets its own message and any
				// other code a generic failure toast, while a body that fails to parse shows no
				// toast.
				double code = responseBody.getDouble("code");
				if(code == 100012){ 								//同一天内记录日期不能相同
					showToast("同一天内记录日期不能相同");
					}
				else{
					showToast("提交失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(taskNum == Task.Inbody_Delete){
			showToast("删除失败");
		}
		else if(taskNum == Task.Inbody_Edit){
			showToast("修改失败");
		}
	}

	private void setEditItemValues(){
		// Numeric values become text by concatenation; whatever stays in these fields is what
		// saveEdited sends back.
		tz_tv_inbody.setText(inbodyItem.getWeight() + "");
		jc_tv_inbody.setText(inbodyItem.getBmetabolism());
		tzl_tv_inbody.setText(inbodyItem.getBodyFat() + "");
		zf_tv_inbody.setText(inbodyItem.getFatMass() + "");
		gg_tv_inbody.setText(inbodyItem.getsMuscleWeight() + "");
		xw_tv_inbody.setText(inbodyItem.getChest() + "");
		sb_tv_inbody.setText(inbodyItem.getUpHip() + "");
		yw_tv_inbody.setText(inbodyItem.getWaistGirth() + "");
		tw_tv_inbody.setText(inbodyItem.getHipline() + "");
		dt_tv_inbody.setText(inbodyItem.getThighs() + "");
		xt_tv_inbody.setText(inbodyItem.getShank() + "");
	}
}
