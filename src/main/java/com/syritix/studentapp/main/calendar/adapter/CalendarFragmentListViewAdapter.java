/*
 * Lists CalendarModel classes in a ListView, marking each row as a coach class or the user's own
 * class and showing a red point when the row calls for attention. The signed-in user is looked up
 * once through UserDao when the adapter is built, and every row compares its creator id with that
 * user's id. Rows are recycled through a ViewHolder kept in the view tag, so getView sets the
 * name, colour, background, red point and time on every call.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarFragmentListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CalendarModel> classList = new ArrayList<CalendarModel>();
    /**
     * One HH:mm formatter is shared by every row for its start and end times.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private User user;
    public CalendarFragmentListViewAdapter(Context context, List<CalendarModel> models) {
        this.context = context;
        classList = models;
        // Loaded once, so a change of signed-in user after construction is not seen by this
        // adapter.
        user = UserDao.findUser(context);
    }
    @Override
    public int getCount() {
        return this.classList.size();
    }
    @Override
    public Object getItem(int position) {
        return this.classList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("getView-----", "");
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stat_buttom_listview,null);
            viewHolder.name = (TextView)convertView.findViewById(R.id.sblName);
            viewHolder.time = (TextView)convertView.findViewById(R.id.sblTime);
            viewHolder.redPoint = (ImageView)convertView.findViewById(R.id.sblRedPoint);
            viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.sblLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        CalendarModel model = classList.get(position);
        Calendar tempCalendar = Calendar.getInstance();
        Calendar classCalendar = Calendar.getInstance();
        // Both calendars are cut back to midnight so that the later comparison looks at the day
        // only and not the hour.
        tempCalendar.set(Calendar.HOUR_OF_DAY,0);
        tempCalendar.set(Calendar.MINUTE,0);
        tempCalendar.set(Calendar.SECOND,0);
        tempCalendar.set(Calendar.MILLISECOND,0);
        classCalendar.setTime(model.getBeginTime());
        classCalendar.set(Calendar.HOUR_OF_DAY,0);
        classCalendar.set(Calendar.MINUTE,0);
        classCalendar.set(Calendar.SECOND,0);
        classCalendar.set(Calendar.MILLISECOND,0);
        // A reused row may still show the red point of the class it showed before.
        viewHolder.redPoint.setVisibility(View.GONE);
        // A class whose creator is anyone other than the current user is shown as a coach class,
        // with orange text and an orange outline, and its red point shows only when its status is
        // 1.
        if(user.getUserId()!=model.getCreatorId()) { //教练课程
            viewHolder.name.setText(context.getString(R.string.coachClass));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.orange));
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.bg_orange_line);
            if(model.getStatus()==1) {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            }
        } else { //学员课程
            viewHolder.name.setText(context.getString(R.string.selfClass));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.green_btn_background));
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.bg_green_line);
            // For the user's own class, the red point shows when the status is not 1 and the class
            // falls on today or an earlier day. A class later today truncates to the same midnight
            // as now, compareTo returns 0 and the point shows. A class tomorrow gives a positive
            // result and the point stays hidden.
            if(model.getStatus() != 1 && (classCalendar.compareTo(tempCalendar)<=0)) {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            }
        }
        // Renders as start - end, for example 09:00 - 10:00.
        viewHolder.time.setText(sdf.format(model.getBeginTime())+" - "+sdf.format(model.getEndTime()));
        return convertView;
    }
    private class ViewHolder {
        private TextView name;
        private TextView time;
        private ImageView redPoint;
        private RelativeLayout relativeLayout;
    }
}
