/*
 * Shows the body parts of a class in a ListView, where each row is a string map whose name and
 * weight values fill two text views. The list is kept by reference, and rows are recycled through
 * a PartViewHolder stored in the view tag, with both texts overwritten on each bind.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LookClassPartAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> partList = new ArrayList<Map<String,String>>();
	
	public LookClassPartAdapter(Context context , List<Map<String, String>> partList) {
		this.partList = partList;
		this.context = context;
		
	}
	@Override
	public int getCount() {
		
		return partList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return partList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PartViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PartViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_look_class_part, null);
			viewHolder.partNameTv = (TextView) convertView.findViewById(R.id.itemPartName);
			viewHolder.partWeightTv  = (TextView) convertView.findViewById(R.id.itemPartWeight);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PartViewHolder) convertView.getTag();
		}
		// Both values are shown exactly as stored under the keys name and weight, with no
		// formatting applied here, so the maps must use exactly these keys.
		viewHolder.partNameTv.setText(partList.get(position).get("name"));
		viewHolder.partWeightTv.setText(partList.get(position).get("weight"));
		
		return convertView;
	}
	private class PartViewHolder {
		TextView partNameTv;
		TextView partWeightTv;
	}
}
