/*
 * Binds a list of Friend objects to rows showing a letter header, a name, a type label and an
 * avatar. Each row keeps a ViewHolder in its view tag. The header appears only on the row that
 * getPositionForSection returns for that row's first sort-letter char, which requires the list to
 * be sorted so equal letters sit together. Avatars load through the universal image loader with
 * the app's shared options.
 */
package com.syritix.studentapp.main.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syritix.studentapp.R;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.service.CoachApplication;

import java.util.List;

/**
 * Friend rows sorted by sort letter. The first row of each letter shows the letter as a header.
 */
public class FriendAdapter extends BaseAdapter {
    private List<Friend> friends;
    private Context mContext;

    public FriendAdapter(Context context, List<Friend> friends) {
        this.mContext = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Friend getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, null);
            viewHolder = new ViewHolder();
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.header = (HeadButton) convertView.findViewById(R.id.headImg);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.friendType = (TextView) convertView.findViewById(R.id.friend_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Friend friend = friends.get(position);
        // 该分类的第一个位置显示首字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(friend.getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }

        viewHolder.name.setText(friend.getFriendName());
        // Friends of type Student get the first label, others whose userType is 0 get the second,
        // and the rest get none. The label is hidden explicitly because rows are recycled.
        if (friend.getFriendType() == Friend.FriendType.Student) {
            viewHolder.friendType.setVisibility(View.VISIBLE);
            viewHolder.friendType.setText("我的教练");
        } else if (friend.getUserType() == 0) {
            viewHolder.friendType.setVisibility(View.VISIBLE);
            viewHolder.friendType.setText("教练");
        } else {
            viewHolder.friendType.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(friend.getAvatar(), viewHolder.header, CoachApplication.options);
        return convertView;
    }

    private int getSectionForPosition(int position) {
        // Returns the first char of the sort letters as an int section code, e.g. 'B' gives 66.
        return friends.get(position).getSortLetters().charAt(0);
    }

    /**
     * The first position whose sort letter is the given char, or -1 when no friend has it.
     */
    public int getPositionForSection(int section) {
        // Scans from the top, so the first match wins. Each stored letter is upper-cased before
        // comparing, so a lower-case "b" matches section 'B'.
        for (int i = 0; i < getCount(); i++) {
            if (friends.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView catalog;
        HeadButton header;
        TextView name;
        TextView friendType;
    }
}
