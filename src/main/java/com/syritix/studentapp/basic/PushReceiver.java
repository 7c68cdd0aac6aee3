/*
 * Receives callbacks from the XG push library; every callback except one only logs a tag. When a
 * notification has been shown, it reloads logs and changed calendar data through DataManager.
 * These are the same two loads BasicActivity runs when the app returns to the foreground. It then
 * posts an ObjectEvent with id 3 on the default EventBus so subscribers can refresh.
 */
package com.syritix.studentapp.basic;

import android.content.Context;
import android.util.Log;

import com.syritix.studentapp.manager.DataManager;
import com.syritix.studentapp.service.ObjectEvent;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import de.greenrobot.event.EventBus;

public class PushReceiver extends XGPushBaseReceiver{
	private final String TAG = "PushReceiver";

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerResult) {
		Log.i(TAG,"onRegisterResult");
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.i(TAG,"onRegisterResult");		
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.i(TAG,"onSetTagResult");			
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Log.i(TAG,"onDeleteTagResult");		
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage textMessage) {
		Log.i(TAG,"onTextMessage");		
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult clickedResult) {
		Log.i(TAG,"onNotifactionClickedResult");		
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult showedResult) {
		Log.i(TAG,"onNotifactionShowedResult");	
		// Without a context, the reload and the event are both skipped, since both DataManager
		// loads take the context.
		if(context!=null){
			DataManager.loadLogs(context);
			DataManager.loadChangeCalendar(context);
			ObjectEvent refreshEvent = new ObjectEvent();
			refreshEvent.setEventId(3);
			EventBus.getDefault().post(refreshEvent);
		}
	}

}
