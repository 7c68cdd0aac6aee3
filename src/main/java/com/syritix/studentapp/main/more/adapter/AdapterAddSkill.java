/*
 * Binds a list of maps to skill rows, one row per map, each showing a name, a drawable looked up
 * by its name, and a selection mark driven by the map's select entry.
 */
package com.syritix.studentapp.main.more.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.List;
import java.util.Map;

public class AdapterAddSkill extends BaseAdapter {
	private List<Map> list;
	private Context context;

	public AdapterAddSkill(Context context, List<Map> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class SkillViewHolder {
		TextView skillNameTv;
		ImageView skillImageIv;
		ImageView skillSelectIv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SkillViewHolder holder;
		if (convertView == null) {
			holder = new SkillViewHolder();

			// The holder stored on the tag lets recycled rows skip the three findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_skill_add, null);
			holder.skillNameTv = (TextView) convertView
					.findViewById(R.id.skillNameTv);
			holder.skillImageIv = (ImageView) convertView
					.findViewById(R.id.skillImageIv);
			holder.skillSelectIv = (ImageView) convertView
					.findViewById(R.id.skillSelectIv);

			convertView.setTag(holder);
		} else {
			holder = (SkillViewHolder) convertView.getTag();
		}

		// Each map needs non-null name and image entries; image is a drawable resource name
		// resolved at run time in this app's package, and getIdentifier gives 0 when no such
		// drawable exists.
		holder.skillNameTv.setText(list.get(position).get("name").toString());
		ApplicationInfo appInfo = context.getApplicationInfo();
		int resID = context.getResources().getIdentifier(
				list.get(position).get("image").toString(), "drawable",
				appInfo.packageName); // 按图片名称查找 drawable 资源 id

		holder.skillImageIv.setImageResource(resID);

		// A missing select entry shows the checkout mark; otherwise it must be integer text: 0
		// hides the mark, and any other number, such as 1, makes it visible with the checked
		// image.
		if (list.get(position).get("select") == null) {

			holder.skillSelectIv.setImageResource(R.drawable.checkout);
		} else {
			if (Integer.parseInt(list.get(position).get("select").toString()) == 0)
				holder.skillSelectIv.setVisibility(View.GONE);
			else {
				holder.skillSelectIv.setVisibility(View.VISIBLE);
				holder.skillSelectIv.setImageResource(R.drawable.checked);
			}
		}

		return convertView;
	}

}
