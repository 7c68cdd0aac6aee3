/*
 * Binds RequestModel items to inbox rows showing title, content, a formatted send time and a
 * status label. Rows keep their views in a ViewHolder in the view tag. getItemId returns the
 * request's own id rather than the position, so item listeners receive that id.
 */
package com.syritix.studentapp.main.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.main.friend.ActivityRequestList.RequestModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Rows of the request inbox: title, content, send time and whether it was handled.
 */
public class RequestListAdapter extends BaseAdapter {
    private List<RequestModel> requests;
    private Context mContext;

    public RequestListAdapter(Context context, List<RequestModel> requests) {
        this.mContext = context;
        this.requests = requests;
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public RequestModel getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return requests.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_request_list, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.request_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.request_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RequestModel request = requests.get(position);
        viewHolder.title.setText(request.getTitle());
        viewHolder.content.setText(request.getContent());
        // A null send time leaves the cell empty. Otherwise the time is shown as year-month-day
        // hours:minutes, with a new formatter built for each row.
        viewHolder.time.setText(request.getSendTime() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(request.getSendTime()));
        // Accept and Reject have their own labels. Any other status, including null, falls through
        // to the unhandled label.
        if (request.getStatus() == RequestModel.Status.Accept) {
            viewHolder.status.setText("已接受");
        } else if (request.getStatus() == RequestModel.Status.Reject) {
            viewHolder.status.setText("已拒绝");
        } else {
            viewHolder.status.setText("未处理");
        }
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView status;
    }
}
