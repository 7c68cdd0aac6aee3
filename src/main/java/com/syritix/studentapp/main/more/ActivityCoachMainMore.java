/*
 * Offers actions on a contact opened from the coach profile. The local Friend row found by userId
 * decides whether the contact is a friend (type 0) or a coach, which controls the add button and
 * the delete label. Delete asks for confirmation and sends an HTTP DELETE whose Task code routes
 * the reply to refresh. There the log data are reloaded and the app returns to MainActivity.
 */
package com.syritix.studentapp.main.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.main.friend.ActivityRequestAddStudent;
import com.syritix.studentapp.manager.DataManager;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;

public class ActivityCoachMainMore extends BasicActivity {

    TextView btnAdd;
    TextView btnDelete;
    Friend	friend;
    
    long userId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_coach_main_more);
		this.setTitle(this.getString(R.string.title_coach_main_more));
		
	    btnAdd = (TextView)findViewById(R.id.btn_add);
	    btnDelete = (TextView)findViewById(R.id.btn_delete);
	    userId = getIntent().getLongExtra("userId", 0);
	    
	    // Friend.getByFriendId must find a row, because friendType is read right away and again in
	    // doClick.
	    friend = Friend.getByFriendId(this,userId);
	    if(0 == friend.getFriendType()){
	    	// A friend can be requested as coach only while no coach exists locally.
	    	if(!Friend.hasCoach(this)){
	    		btnAdd.setVisibility (View.VISIBLE);
	    	}else{
	    		btnAdd.setVisibility (View.GONE);
	    	}
	    	btnDelete.setText (getString(R.string.btn_delete_friend));
	    }
	    else{
	    	btnAdd.setVisibility (View.GONE);
	    	btnDelete.setText (getString(R.string.btn_delete_coach));
	    }
	    
	}


	public void doClick (View view)
	{
		if(view.getId() == R.id.btn_add){
			Intent intent = new Intent (this,ActivityRequestAddStudent.class);
			intent.putExtra ("userId",userId);
			this.startActivity (intent);
			
		}
		else if(view.getId() == R.id.btn_delete){
			if(0 == friend.getFriendType()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.dialog_tip));
				builder.setMessage(getString(R.string.dialog_message_delete_friend ));
				// Confirm sits on the negative button slot and cancel on the positive one; only
				// confirm sends the request.
				builder.setNegativeButton(R.string.commit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						doRequestDeleteFriend();
					}
				});
				builder.setPositiveButton(R.string.cancel, null);
				builder.create().show();
			}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.dialog_tip));
				builder.setMessage(getString(R.string.dialog_message_delete_coach ));
				builder.setNegativeButton(R.string.commit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						doRequestDeleteCoach();
					}
				});
				builder.setPositiveButton(R.string.cancel, null);
				builder.create().show();
			}

		}
	}
	
	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		int taskNum = Integer.parseInt(param[0].toString());
		// Both delete replies are handled alike: a toast, a log reload, then MainActivity brought
		// to the front with CLEAR_TOP, which finishes the activities above it in the task.
		if (taskNum == Task.Friend_Delete) {
			this.showToast (getString(R.string.delete_ok));
			DataManager.loadLogs (this);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}
		else if (taskNum == Task.Coach_Delete) {
			this.showToast (getString (R.string.delete_ok));
			DataManager.loadLogs (this);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} 
	}
	
 
	private void doRequestDeleteCoach  ()
	{
		// The reply carries Task.Coach_Delete, which refresh handles.
		String url = getString(R.string.request_url)+ "student/coach/"+userId;
		HttpHelper.doDeleteRequest(this, url,Task.Coach_Delete, getString(R.string.deleting));
	}
	
	private void doRequestDeleteFriend  ()
	{
		// The reply carries Task.Friend_Delete, which refresh handles.
		String url = getString(R.string.request_url)+ "friend/"+userId;
		HttpHelper.doDeleteRequest(this, url,Task.Friend_Delete, getString(R.string.deleting));
	}
}
