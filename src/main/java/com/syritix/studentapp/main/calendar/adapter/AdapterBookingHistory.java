/*
 * Binds a list of CalendarOrder booking records to RecyclerView rows showing a name, an avatar and
 * the booked day and time range, and reports row taps through OnBookingItemClickListener. The
 * adapter keeps the caller's list by reference, so getItemCount and binding read whatever that
 * list holds at the time. The click listener is handed to each ViewHolder when the holder is
 * created, so it must be set through setmOnBookingItemClickListener before the list first lays
 * out; holders made earlier keep a null listener and ignore taps.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.service.CoachApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AdapterBookingHistory extends RecyclerView.Adapter<AdapterBookingHistory.ViewHolder> {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, which runs from 1 for Sunday to 7 for Saturday,
     * so the array must start with Sunday and hold exactly seven entries.
     */
    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Context mParentContext;

    private List<CalendarOrder> mCalendarOrder;
    private OnBookingItemClickListener mOnBookingItemClickListener;

    public AdapterBookingHistory(List<CalendarOrder> mCalendarOrder) {
        this.mCalendarOrder = mCalendarOrder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParentContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_booking_history, parent, false);
        return new ViewHolder(v, mOnBookingItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The name comes from the order's student, while the avatar on the next line comes from
        // the order's user; ImageLoader fetches the avatar in the background using the shared
        // display options held by CoachApplication.
        holder.getNameTv().setText(mCalendarOrder.get(position).getStudent().getName());
        ImageLoader.getInstance().displayImage(mCalendarOrder.get(position).getUser().getAvatar(), holder.getHeadButton(), CoachApplication.options);

        //显示学员预约时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(mCalendarOrder.get(position).getBeginTime());
        SimpleDateFormat classTimeFormat = new SimpleDateFormat("HH:mm");
        // Only the begin time supplies the date and weekday, and both times supply the hour range:
        // a booking on a Sunday from 09:00 to 10:30 reads as its yyyy-MM-dd date, then 星期日, then
        // 09:00-10:30. A booking that ends on a later day still shows only the begin date.
        holder.timeTv.setText(sdf.format(mCalendarOrder.get(position).getBeginTime()) + " " + weekDays[c.get(Calendar.DAY_OF_WEEK) - 1] + "   " + classTimeFormat.format(mCalendarOrder.get(position).getBeginTime()) + "-" + classTimeFormat.format(mCalendarOrder.get(position).getEndTime()));

    }

    @Override
    public int getItemCount() {
        return mCalendarOrder.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView nameTv;
        private TextView timeTv;
        private HeadButton headButton;
        private OnBookingItemClickListener mListener;

        public ViewHolder(View itemView, OnBookingItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;

            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            headButton = (HeadButton) itemView.findViewById(R.id.headButton);

            // The whole row is the click target, and the holder handles the tap itself so that
            // onClick can report this row's adapter position.
            itemView.setOnClickListener(this);
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public HeadButton getHeadButton() {
            return headButton;
        }

        @Override
        public void onClick(View v) {
            // The listener is null when none was set before this holder was created, and the tap
            // is then dropped.
            if (mListener != null) {
                mListener.onBookingItemClick(v, getPosition());
            }
        }
    }

    public interface OnBookingItemClickListener {
        void onBookingItemClick(View view, int position);
    }

    public void setmOnBookingItemClickListener(OnBookingItemClickListener onBookingItemClickListener) {
        this.mOnBookingItemClickListener = onBookingItemClickListener;
    }
}
