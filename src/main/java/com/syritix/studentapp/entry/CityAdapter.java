/*
 * List adapter that shows each Region's name in a single-TextView row, backed directly by the list
 * passed in, so changes to that list show on the next redraw.
 */
package com.syritix.studentapp.entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.Region;

import java.util.List;

/**
 * 城市/区县列表适配器：每行显示地区名
 */
public class CityAdapter extends BaseAdapter {
	private Context context;
	private List<Region> regions;

	public CityAdapter(Context context, List<Region> regions) {
		this.context = context;
		this.regions = regions;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id; region ids are not used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the ListView offers one and inflates a new one only when
		// convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.one_tv_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.list_item_tv)).setText(regions.get(position).getRegionName());
		return convertView;
	}
}
