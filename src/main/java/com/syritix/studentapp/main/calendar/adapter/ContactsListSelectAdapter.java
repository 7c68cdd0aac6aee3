/*
 * Shows contacts in a ListView, each one a map of strings, as a row with a name, a phone number
 * and a check image. Rows are recycled through a holder stored in the view tag, and every call
 * sets all three views, so no content from a reused row remains.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.List;
import java.util.Map;

public class ContactsListSelectAdapter extends BaseAdapter {

	private Context mContext;
	private List<Map<String, String>> mList;

	public ContactsListSelectAdapter(Context context, List<Map<String, String>> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactsListSelectViewHolder holder;
		if (convertView == null) {
			holder = new ContactsListSelectViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_list_select_item, null);
			holder.name_tv = (TextView) convertView.findViewById(R.id.address_list_name_tv);
			holder.phone_tv = (TextView)convertView.findViewById(R.id.address_list_phone_tv);
			holder.contacts_checked_img = (ImageView) convertView.findViewById(R.id.contacts_checked_img);

			convertView.setTag(holder);
		} else {
			holder = (ContactsListSelectViewHolder) convertView.getTag();
		}

		// Each map is read under the keys contact_name, contact_number and ischecked, so whoever
		// builds the list must use exactly these keys.
		holder.name_tv.setText(mList.get(position).get("contact_name"));
		holder.phone_tv.setText(mList.get(position).get("contact_number"));

		// Only the value "2" selects the dark gray check image. Any other value, including a
		// missing key, selects the plain check image, because equals is called on the literal and
		// a null value simply compares false.
		if ("2".equals(mList.get(position).get("ischecked"))) {
			holder.contacts_checked_img.setImageResource(R.drawable.checkout_darkgray);
		} else {
			holder.contacts_checked_img.setImageResource(R.drawable.checkout);
		}
		return convertView;
	}

	class ContactsListSelectViewHolder {
		TextView name_tv;
		TextView phone_tv;
		ImageView contacts_checked_img;
	}
}
