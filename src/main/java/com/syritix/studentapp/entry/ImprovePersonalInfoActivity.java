/*
 * Registration step that collects nickname, gender, height, weight and target weight. When the
 * button is pressed, next checks the four text fields in order and stops at the first empty one.
 * Otherwise it starts ImproveGymInfoActivity with these values added to the phone, password, code
 * and head picture path received from the previous screen.
 */
package com.syritix.studentapp.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;

/**
 * 注册：完善个人资料（昵称、性别、身高、体重、目标体重）
 */
public class ImprovePersonalInfoActivity extends BasicActivity implements IActivity {

	private EditText nickname_et, height_et, weight_et, target_weight_et;
	private RadioButton femaleRb;
	private Button improve_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.improve_personal_info);
		title_tv.setText(getString(R.string.improve_personal_info_title));
		init();
	}

	@Override
	public void init() {
		nickname_et = (EditText) findViewById(R.id.nickname_et);
		height_et = (EditText) findViewById(R.id.height_et);
		weight_et = (EditText) findViewById(R.id.weight_et);
		target_weight_et = (EditText) findViewById(R.id.target_weight_et);
		femaleRb = (RadioButton) findViewById(R.id.femaleRb);
		improve_btn = (Button) findViewById(R.id.improve_btn);
		improve_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	/**
	 * 校验后进入健身房信息，手机号、密码和头像路径原样传下去
	 */
	public void next() {
		// The || short-circuits, so only the first empty field's toast appears; fields are checked
		// in on-screen order, nickname first.
		if (isEmpty(nickname_et, R.string.user_nickname_toast)
				|| isEmpty(height_et, R.string.user_height_toast)
				|| isEmpty(weight_et, R.string.user_weight_toast)
				|| isEmpty(target_weight_et, R.string.user_target_weight_toast)) {
			return;
		}
		Intent it = new Intent(this, ImproveGymInfoActivity.class);
		it.putExtra("phone", getIntent().getStringExtra("phone"));
		it.putExtra("password", getIntent().getStringExtra("password"));
		it.putExtra("code", getIntent().getStringExtra("code"));
		it.putExtra("head_photo_path", getIntent().getStringExtra("head_photo_path"));
		it.putExtra("nickname", nickname_et.getText().toString());
		// 0 男，1 女
		it.putExtra("gender", femaleRb.isChecked() ? 1 : 0);
		// Numbers are passed as raw text and are not parsed or range-checked here.
		it.putExtra("height", height_et.getText().toString());
		it.putExtra("weight", weight_et.getText().toString());
		it.putExtra("targetWeight", target_weight_et.getText().toString());
		startActivity(it);
	}

	private boolean isEmpty(EditText et, int toastId) {
		// Trimming first means a field holding only spaces counts as empty and shows its toast.
		if ("".equals(et.getText().toString().trim())) {
			Toast.makeText(this, getString(toastId), Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
