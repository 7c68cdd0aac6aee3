/*
 * Base screen for the app's activities. It puts each subclass layout inside a shared frame with a
 * navigation bar, tracks whether the app as a whole is in the foreground, and offers small dialog
 * and toast helpers. Subclasses must call setChildContentView before setTitle or any bar method,
 * because that call fills the bar fields those methods use. The static GlobalData.isActive flag is
 * cleared in onStop once no process of this package is in the foreground. The next onResume sets
 * it again and runs toForeground exactly once.
 */
package com.syritix.studentapp.basic;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.manager.DataManager;
import com.syritix.studentapp.manager.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BasicActivity extends FragmentActivity implements IActivity  {
	public interface NavigationButton{
		public static final int Back = 0;
		public static final int None =-1;
	}

	protected TextView mRightIcon;
	public TextView mBackIcon;
	public ImageView mBackIconImageView;
	protected ImageView mRightIconImageView;
	protected TextView title_tv;
	private RelativeLayout navigation_bar;
	
	private final String TAG = "BasicActivity";
	
	public void init(){
		
	}
	
	public void refresh(Object... param){
		
	}
	
	public void onServiceError(Object... param){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content view exists, so this runs ahead
		// of a subclass's setChildContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	public void setTitle(String title) {
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText(title);
		// Only the literal title "moreTab" hides the whole navigation bar; any later setTitle with
		// other text shows it again.
		if ("moreTab".equals(title)){
			navigation_bar.setVisibility(View.GONE);
		}
		else{
			navigation_bar.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void showRightButtonWithText(String text){
		mRightIcon.setVisibility(View.VISIBLE);
		mRightIcon.setText(text);
	}
	
	public void showRightButtonWithImage(int resId){
		// The text is cleared so only the image is visible in the right slot; the image view is
		// made non-clickable, and click handling stays on mRightIcon through
		// setRightButtonClickListener.
		mRightIcon.setText("");
		mRightIcon.setVisibility(View.VISIBLE);

		mRightIconImageView.setClickable(false);
		mRightIconImageView.setVisibility(View.VISIBLE);
		mRightIconImageView.setImageResource(resId);
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to both
	 * back views together.
	 */
	public void setBackBtnVisible(int visible){
		mBackIconImageView.setVisibility(visible);
		mBackIcon.setVisibility(visible);
	}
	
	public void setRightButtonClickListener(View.OnClickListener listener){
		mRightIcon.setClickable(true);
		mRightIcon.setOnClickListener(listener);
	}

	/**
	 * Replaces the whole window content with the home frame, then inflates the subclass layout
	 * without a parent, so it has no layout params yet. LinearLayout and RelativeLayout roots get
	 * MATCH_PARENT params of their own type. Other roots get centerLayout's default params when
	 * added.
	 */
	protected void setChildContentView(int layoutResID){
		setContentView(R.layout.home);
		LinearLayout centerLayout = (LinearLayout)findViewById(R.id.homeview);
		View tem_layout = LayoutInflater.from(this).inflate(layoutResID, null);
		if(tem_layout instanceof LinearLayout){
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			tem_layout.setLayoutParams(linearLayoutParams);
		}else if(tem_layout instanceof RelativeLayout){
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			tem_layout.setLayoutParams(relativeLayoutParams);
		}
		// Clears any children the home layout already has in this container before the subclass
		// layout goes in.
		centerLayout.removeAllViews();
		centerLayout.addView(tem_layout);
		// Touching the content area hides the soft keyboard. getCurrentFocus is null when nothing
		// has focus, and the resulting exception is caught, so that touch returns false. The touch
		// counts as consumed only when the keyboard was actually hidden.
		centerLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 boolean rst = false;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					try{
						rst = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 
					}catch(Exception ex){
						ex.printStackTrace();
					}
			        return rst;
			}
		});
        // Bar views can only be found after setContentView above, so this lookup has to stay last.
        initActionBar();
	}
	
	/**
	 * The right button starts hidden with an empty listener until a subclass configures it;
	 * tapping the back text finishes this activity.
	 */
	private void initActionBar() {
		mRightIcon = (TextView)findViewById(R.id.iv_right_icon);
		mBackIcon = (TextView)findViewById(R.id.tv_back_icon);
		mBackIconImageView =(ImageView)findViewById(R.id.iv_back_icon);
		mRightIconImageView =(ImageView)findViewById(R.id.iv_right_icon_image);
		mRightIcon.setVisibility(View.GONE);
		mRightIcon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});
		
		mBackIcon.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				BasicActivity.this.finish();
			}
		});
		title_tv = (TextView)findViewById(R.id.tv_title);	
		navigation_bar = (RelativeLayout)findViewById(R.id.navigation_bar);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs toForeground only when onStop has marked the app as backgrounded, so moving between
		// the app's own activities does not reload. Because the flag starts false, the first
		// resume after launch runs it too.
		if(!GlobalData.isActive){
			//只有前台进入后台才重置并重新获取
			GlobalData.isActive = true;
			toForeground();
		}
		// Analytics session tracking: MobclickAgent.onResume here is paired with
		// MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Reloads logs and changed calendar data through DataManager and checks for an update when the
	 * stored "checkVersion" key is true (default true). It then broadcasts ToForeground so
	 * registered receivers can refresh.
	 */
	protected void toForeground(){
		Log.i(TAG, "toForeground");
		DataManager.loadLogs(this);
		DataManager.loadChangeCalendar(this);
		
		if(KeyValues.booleanForKey(this, "checkVersion", true)){
			new UpdateManager(this).checkUpdateInfo(false);
		}
		Intent intent = new Intent(IntentConstants.ToForeground);
		sendBroadcast(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop of one activity normally follows onResume of the next, so a switch inside the app
		// still finds the package in the foreground and the flag stays true.
		if(!isAppOnForeground()){
			GlobalData.isActive = false;
		}		
	}

	/**
	 * Looks for a running process named after this package with IMPORTANCE_FOREGROUND; a null
	 * process list counts as not in the foreground.
	 */
	private boolean isAppOnForeground() {
		boolean isOnForeground = false;
		ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Service.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return isOnForeground;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) 
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
		
	}

	/**
	 * Modal dialog with a fixed title and a single button whose null listener just dismisses it.
	 */
	protected void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setNegativeButton("确定", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	protected void showToast(String msg){
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		
	}
}
