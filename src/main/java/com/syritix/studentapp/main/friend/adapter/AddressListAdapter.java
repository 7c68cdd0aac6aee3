/*
 * Adapter that shows three contact groups as one list, in a fixed order: contacts who have the
 * app, contacts who don't, and contacts who are already friends. A row position maps to a group by
 * subtracting the sizes of the groups before it. getItem, setValue and buildSection each repeat
 * that mapping, so they must change together. The lists are kept by reference; changes to them
 * appear after notifyDataSetChanged.
 */
package com.syritix.studentapp.main.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {
    /**
     * First group; only its rows show the add button.
     */
    private List<Map<String, String>> mAppList;
    private List<Map<String, String>> mNoAppList;
    private List<Map<String, String>> mFriendList;
    private Context mContext;

    public AddressListAdapter(Context context, List<Map<String, String>> appList, List<Map<String, String>> noAppList,
                              List<Map<String, String>> friendList) {
        this.mContext = context;
        this.mAppList = appList;
        this.mNoAppList = noAppList;
        this.mFriendList = friendList;
    }

    @Override
    public int getCount() {
        // Headers add no rows, because each is drawn inside the first row of its group.
        return mAppList.size() + mNoAppList.size() + mFriendList.size();
    }

    @Override
    public Object getItem(int position) {
        // With sizes 2, 3 and 4, position 4 is not below 2 but is below 5, giving
        // mNoAppList.get(2); position 6 gives mFriendList.get(1).
        return position < mAppList.size() ? mAppList.get(position) : (position < mAppList.size() + mNoAppList.size() ? mNoAppList
                .get(position - mAppList.size()) : mFriendList.get(position - mAppList.size() - mNoAppList.size()));
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent drops the item layout's root layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, null);

            viewHolder = new ViewHolder();
            viewHolder.section = (TextView) convertView.findViewById(R.id.section);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.add = (TextView) convertView.findViewById(R.id.add_btn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Header and values are set on every call because a recycled row keeps the visibility and
        // text of the row it showed before.
        buildSection(position, viewHolder);
        setValue(position, viewHolder);
        return convertView;
    }

    private void setValue(int position, ViewHolder viewHolder) {
        Map<String, String> values = null;
        if (position < mAppList.size()) {
            values = mAppList.get(position);
            viewHolder.name.setText(values.get("contact_name"));
            viewHolder.phone.setText(values.get("contact_number"));
            // A recycled row may come from another group, so visibility is set explicitly in every
            // branch.
            viewHolder.add.setVisibility(View.VISIBLE);
        } else if (position < mAppList.size() + mNoAppList.size()) {
            values = mNoAppList.get(position - mAppList.size());
            viewHolder.name.setText(values.get("contact_name"));
            viewHolder.phone.setText(values.get("contact_number"));
            viewHolder.add.setVisibility(View.GONE);
        } else {
            values = mFriendList.get(position - mAppList.size() - mNoAppList.size());
            viewHolder.name.setText(values.get("contact_name"));
            viewHolder.phone.setText(values.get("contact_number"));
            viewHolder.add.setVisibility(View.GONE);
        }
    }

    /**
     * A section header appears on the first row of each group. With sizes 2, 3 and 4, headers sit
     * at 0, 2 and 5. An empty group has no header: with sizes 0, 3 and 4 they sit at 0 and 3, with
     * 2, 0 and 4 at 0 and 2.
     */
    private void buildSection(int position, ViewHolder viewHolder) {
        if (mAppList.size() > 0) {
            if (position == 0) {
                viewHolder.section.setVisibility(View.VISIBLE);
                viewHolder.section.setText(mAppList.size() + "位通讯录联系人已经安装该应用");
            } else if (position == mAppList.size() && mNoAppList.size() > 0) {
                viewHolder.section.setVisibility(View.VISIBLE);
                viewHolder.section.setText(mNoAppList.size() + "位通讯录联系人尚未安装该应用");
            } else if (position == mAppList.size() + mNoAppList.size()) {
                viewHolder.section.setVisibility(View.VISIBLE);
                viewHolder.section.setText(mFriendList.size() + "位通讯录联系人已成为你的好友");
            } else {
                viewHolder.section.setVisibility(View.GONE);
            }
        } else {
            // With no app contacts, position 0 gets the middle header only if that group has rows;
            // otherwise the next branch gives it the friend header.
            if (position == 0 && mNoAppList.size() > 0) {
                viewHolder.section.setVisibility(View.VISIBLE);
                viewHolder.section.setText(mNoAppList.size() + "位通讯录联系人尚未安装该应用");
            } else if (position == mNoAppList.size()) {
                viewHolder.section.setVisibility(View.VISIBLE);
                viewHolder.section.setText(mFriendList.size() + "位通讯录联系人已成为你的好友");
            } else {
                viewHolder.section.setVisibility(View.GONE);
            }
        }
    }

    private class ViewHolder {
        public TextView name;
        public TextView phone;
        public TextView section;
        public TextView add;
    }
}
