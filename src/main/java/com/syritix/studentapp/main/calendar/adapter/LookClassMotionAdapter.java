/*
 * Lists the motions of a class in a ListView, where each row is a map holding the motion's display
 * name, its ClassSettingMotion and its list of ClassSettingSet. A motion whose value type is
 * Weight shows its sets in a nested grid through LookClassSetAdapter, and any other type shows
 * them as lines of text giving work and rest durations. The grid and the text share one row, with
 * only one of them visible at a time, so each bind sets the visibility of both.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.GridViewInListView;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.main.calendar.component.ValueTypePicker;
import com.syritix.studentapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LookClassMotionAdapter extends BaseAdapter {
	private Context context;
	private List<Map> motionList = new ArrayList<Map>();
	public LookClassMotionAdapter(Context context,List<Map> motionList) {
		this.motionList = motionList;
		this.context = context;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public Object getItem(int position) {
		return motionList.get(position);
	}
	@Override
	public int getCount() {
		return motionList.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MotionViewHolder motionViewHolder ;
		if(convertView == null) {
			motionViewHolder = new MotionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_look_class_motion, null);
			motionViewHolder.motionTv =(TextView) convertView.findViewById(R.id.motionNameTv);
			motionViewHolder.setGv =(GridViewInListView)convertView.findViewById(R.id.setGridView);
			motionViewHolder.setInfo = (TextView) convertView.findViewById(R.id.set_info);
			convertView.setTag(motionViewHolder);	
		} else {
			motionViewHolder = (MotionViewHolder)convertView.getTag();
		}
		Map itemMap = motionList.get(position);
		// The name, motion and sets entries must all be present, because toString, getValueType
		// and the loop below all use them without a null check.
		motionViewHolder.motionTv.setText(itemMap.get("name").toString());
		ClassSettingMotion motion = (ClassSettingMotion) itemMap.get("motion");
		List<ClassSettingSet> sets = (List<ClassSettingSet>) itemMap.get("sets");
		// A Weight motion gets a new LookClassSetAdapter on every bind, so a recycled row's grid
		// always shows the current row's sets.
		if (motion.getValueType() == ValueTypePicker.Value.Weight){
			motionViewHolder.setInfo.setVisibility(View.GONE);
			motionViewHolder.setGv.setVisibility(View.VISIBLE);
			//完成布局
			motionViewHolder.setGv.setAdapter(new LookClassSetAdapter(context, sets));
		} else {
			motionViewHolder.setInfo.setVisibility(View.VISIBLE);
			motionViewHolder.setGv.setVisibility(View.GONE);
			// The text is built with one line per set, each ending in a newline, so two sets give
			// two lines of the form 训练:work   /  休息:rest. An empty set list leaves the text empty.
			String setInfo = "";
			for (ClassSettingSet classSettingSet : sets) {
				// A timed set keeps its work time in weight, printed under 训练, and its rest in
				// reps, printed under 休息.
				long workTime = classSettingSet.getWeight();
				long restTime = classSettingSet.getReps();
				setInfo = setInfo + "训练:"+DateUtils.timeLong(workTime)+"   /  "+
						"休息:"+ DateUtils.timeLong(restTime)+"\n";
			}
			motionViewHolder.setInfo.setText(setInfo);
		}
		return convertView;
	}


	class MotionViewHolder {
		private TextView motionTv ;
		private GridViewInListView setGv ;
        TextView setInfo;
	}
}
