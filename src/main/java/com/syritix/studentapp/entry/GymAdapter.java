/*
 * List adapter that shows each gym map's "name" entry in a single-TextView row, backed directly by
 * the list passed in; other keys in the map are ignored here.
 */
package com.syritix.studentapp.entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.List;
import java.util.Map;

/**
 * 健身房列表适配器：每行显示 "name"
 */
public class GymAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> gymList;

	public GymAdapter(Context context, List<Map<String, String>> gymList) {
		this.context = context;
		this.gymList = gymList;
	}

	@Override
	public int getCount() {
		return gymList.size();
	}

	@Override
	public Object getItem(int position) {
		return gymList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, since the maps carry no numeric key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one and inflates only when convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.one_tv_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.list_item_tv)).setText(gymList.get(position).get("name"));
		return convertView;
	}
}
