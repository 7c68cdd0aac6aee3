/*
 * Shows one motion part with its motions and, for custom parts, lets the user rename or delete it
 * on the server. The "part" extra decides the mode: a ClassPart is read-only with no delete
 * button, anything else is treated as a CustomPart with a save button. save and doRequestDelete
 * send requests whose replies land in refresh, which updates the local CustomPart store,
 * broadcasts "Part.Changed" and closes. A "motion.changed" broadcast, registered in onCreate and
 * dropped in onDestroy, reloads the motion list for partId.
 */
package com.syritix.studentapp.main.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.db.entity.ClassPart;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.main.calendar.ActivityAddMotion;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.Utils;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ActivityEditPart extends BasicActivity {

	Object part;
	/**
	 * Defaults to 0 when the caller passes no "partId" extra.
	 */
	long partId;
	TextView btnDelete;
	EditText partName;
	ListView motionListView;

	MotionListAdapter adapter;
	Receiver receiver;
	
	/**
	 * Request code used when opening ActivityAddMotion to add a motion to this part.
	 */
	int Result_Motion_Add = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		partId = intent.getLongExtra("partId", 0);
		part = intent.getSerializableExtra("part");
		setChildContentView(R.layout.activity_edit_part);

		// Must run before the mode branch, since it assigns partName and btnDelete used there.
		init();
		setTitle(getString(R.string.title_edit_part));
		
		if (part instanceof ClassPart) {
			partName.setFocusable(false);
			ClassPart classPart = (ClassPart) part;
			partName.setText(classPart.getName());
			btnDelete.setVisibility(View.GONE);
		} else {
			partName.setFocusable(true);
			btnDelete.setVisibility(View.VISIBLE);
			// The "part" extra must be a ClassPart or a CustomPart; anything else makes this cast
			// throw.
			CustomPart customPart = (CustomPart) part;
			partName.setText(customPart.getName());
			showRightButtonWithText(getString(R.string.save));
			this.setRightButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Compares against every stored custom part, including this one, so saving the
					// name unchanged, e.g. "Legs" still "Legs", shows the duplicate alert.
					boolean sameName = containName(partName.getText().toString());
					if(sameName){
						showAlert(getString(R.string.part_can_not_be_same));
						return;
					}
					String partName = ActivityEditPart.this.partName.getText().toString();
					if (partName == null || partName.isEmpty()) {
						showAlert("\u5206\u7c7b\u540d\u79f0\u4e0d\u80fd\u672a\u7a7a");
						return;
					}

					save();
				}
			});
		}
		
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter("motion.changed");
		// Paired with the unregister in onDestroy, so each created screen listens only while it
		// exists.
		registerReceiver(receiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	public void init() {
		super.init();
		partName = (EditText) findViewById(R.id.part_name);
		btnDelete = (TextView) findViewById(R.id.btn_delete_part);
		motionListView = (ListView) findViewById(R.id.motion_list);
		// The adapter loads this part's motions once here; later changes reach it only through the
		// Receiver.
		adapter = new MotionListAdapter(this, partId);
		motionListView.setAdapter(adapter);
		motionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				Intent intent = new Intent(ActivityEditPart.this, ActivityAddMotion.class);
				intent.putExtra("partId", partId);
				CustomMotion customMotion = (CustomMotion)adapter.getItem(i);
				intent.putExtra("motion", customMotion);
				startActivity(intent);
			}
		});
		// Called again in motionChanged so the list height follows the number of rows after each
		// reload.
		Utils.setListViewHeightBasedOnChildren(motionListView);
	}

	public void doClick(View view) {
		if (view.getId() == R.id.btn_delete_part) {
			List<CustomMotion> motions = CustomMotion.motions(this, partId);
			// Deletion is allowed only when no motions remain stored locally for this part.
			if (motions.size() > 0) {
				showAlert(getString(R.string.please_delete_motion));
			} else {
				doRequestDelete();
			}
		} else if (view.getId() == R.id.btn_add_motion) {
			Intent intent = new Intent();
			intent.setClass(this, ActivityAddMotion.class);
			intent.putExtra("partId", partId);
			this.startActivityForResult(intent, Result_Motion_Add);
		}
	}
	
	/**
	 * Exact, case-sensitive name match; the loop stops at the first hit.
	 */
	private boolean containName(String paramName){
		boolean flag = false;
		List<CustomPart> parts = CustomPart.parts(this);
		for(CustomPart part :parts){
			if(part.getName().equals(paramName)){
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		int requestType = Integer.parseInt(param[0].toString());
		// Add_Part and Delete_Part are the request codes used by save and doRequestDelete.
		if (requestType == Task.Add_Part) {
			Gson gson = new Gson();
			String response = param[1].toString();
			Log.i("refresh", response);
			// The response body is only logged; the local name is taken from the field's text at
			// reply time.
			CustomPart customPart = CustomPart.getByPartId(this, partId);
			customPart.setName(this.partName.getText().toString());
			CustomPart.update(this, customPart);
			Toast toast = Toast.makeText(this, getString(R.string.save_ok),
					Toast.LENGTH_LONG);
			toast.show();
			Intent intent = new Intent("Part.Changed");
			sendBroadcast(intent);
			finish();
		}else if(requestType == Task.Delete_Part){// 删除动作分类
			showToast(getString(R.string.delete_ok));
			// The local part is removed only after the server confirms the delete.
			CustomPart.removeByPartId(this, partId);
			Intent intent = new Intent("Part.Changed");
			sendBroadcast(intent);
			finish();
		}
	}

	/**
	 * 保存分类
	 */
	private void save() {
		String url = this.getString(R.string.request_url) + "motion/part";
		RequestParams requestParams = new RequestParams();
		requestParams.put("name", this.partName.getText().toString());
		// The rename is posted with the part's existing id alongside the new name.
		requestParams.put("id", this.partId);
		String loading = this.getString(R.string.calendar_add_setting_loading);
		HttpHelper.doPostRequest(this, url, requestParams, Task.Add_Part, loading);
	}

	/**
	 * 删除分类
	 */
	private void doRequestDelete() {
		String url = this.getString(R.string.request_url) + "motion/part/" + partId;
		String loading = this.getString(R.string.deleting);
		HttpHelper.doDeleteRequest(this, url, Task.Delete_Part, loading);
	}
	
	private void motionChanged(){
		adapter.refresh();
		Utils.setListViewHeightBasedOnChildren(motionListView);
	}

	/**
	 * Class: MotionListAdapter
	 * 动作ListAdapter
	 */
	private class MotionListAdapter extends BaseAdapter {

		Context context;
		long partId;
		List<CustomMotion> motions;
		
		public MotionListAdapter(Context context, long partId){
			this.context = context;
			this.partId = partId;
			// Motions are loaded at construction, so the list is full before the first getView.
			this.motions = CustomMotion.motions(context, partId);
		}
		
		public void refresh(){
			this.motions = CustomMotion.motions(context, partId);
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return motions.size();
		}

		@Override
		public Object getItem(int i) {
			return motions.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the item id.
			return i;
		}

		@Override
		public View getView(int i, View view, final ViewGroup viewGroup) {
			Holder holder;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_motion_list, null);
				holder = new Holder();
				holder.name = (TextView)view.findViewById(R.id.motion_name);
				holder.section = (TextView) view.findViewById(R.id.motion_section);
				view.setTag(holder);
			} else {
				holder = (Holder)view.getTag();
			}
			
			// The section header shows only above the first row; it is set on every bind because
			// recycled views keep the previous visibility.
			if(i == 0){
				holder.section.setVisibility(View.VISIBLE);
			}else{
				holder.section.setVisibility(View.GONE);
			}
			
			CustomMotion motion = motions.get(i);
			holder.name.setText(motion.getName());
			return view;
		}
		
		class Holder {
			private TextView name;
			private TextView section;
		}
	}
	
	class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			motionChanged();
		}
	}

}
