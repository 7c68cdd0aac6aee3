/*
 * Shows the sets of a Weight motion, one text cell per set, for the grid that
 * LookClassMotionAdapter builds. Each cell reads as the set's weight, then kg*, then its reps
 * count. Cells are recycled through a SetViewHolder held in the view tag.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.ClassSettingSet;

import java.util.ArrayList;
import java.util.List;

public class LookClassSetAdapter extends BaseAdapter{
	private List<ClassSettingSet> setList = new ArrayList<ClassSettingSet>();
	private Context context;

	public LookClassSetAdapter(Context context,List<ClassSettingSet> setList) {
		this.context = context;
		this.setList = setList;
	}
	@Override
	public int getCount() {
		return setList.size();
	}
	@Override
	public Object getItem(int position) {
		
		return setList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetViewHolder setViewHolder;
		if(convertView==null) {
			setViewHolder = new SetViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_look_class_set,null);
			setViewHolder.setTv =(TextView)convertView.findViewById(R.id.itemSetText);
			convertView.setTag(setViewHolder);
		}else {
			setViewHolder=(SetViewHolder)convertView.getTag();
		}
		
		if((position+1)%3==0){
			setViewHolder.setTv.setText(setList.get(position).getWeight() + "kg*" +
					(setList.get(position).getReps()!=0?setList.get(position).getReps():1)+ "  /");
		}
		// A reps value of 0 is shown as 1, so a set with no recorded reps reads as the weight
		// followed by kg*1, while a set with 8 reps reads as the weight followed by kg*8.
		setViewHolder.setTv.setText(setList.get(position).getWeight() +"kg*"+
                (setList.get(position).getReps()!=0?setList.get(position).getReps():1));
		return convertView;
	}
	
	class SetViewHolder{
		private TextView setTv ;
	}
}
