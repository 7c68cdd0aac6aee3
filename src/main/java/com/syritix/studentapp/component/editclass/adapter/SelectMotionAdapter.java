/*
 * Lists the motions of one part for selection: the standard motions first, then the custom
 * motions, then one footer row. Tapping an enabled row toggles it in checkedMotions, which the
 * caller reads through getCheckedMotions. Motions whose ids are in motionIds are shown disabled
 * and cannot be checked. When a calendar model is given, each row also shows the begin date of the
 * calendar record found for its motion, looked up on every bind.
 */
package com.syritix.studentapp.component.editclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.ClassMotion;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.IMotion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectMotionAdapter extends BaseAdapter {

    Context context;
    List<ClassMotion> motions;
    List<CustomMotion> customMotions;
    /**
     * Checked motions in tap order; contains and remove rely on the motions' equals.
     */
    List<IMotion> checkedMotions;
    //已经在计划中的动作Ids
    List<Long> motionIds;
    /**
     * When null, the date tip is never set.
     */
    CalendarModel calendarModel;

    public SelectMotionAdapter(Context context, long partId, List<Long> motionIds, CalendarModel model) {
        this.context = context;
        // Both motion lists are loaded once here for partId.
        this.motions = ClassMotion.getMotionsByPartId(partId);
        this.customMotions = CustomMotion.motions(context, partId);
        this.motionIds = motionIds;
        this.checkedMotions = new ArrayList<>();
        this.calendarModel = model;
    }

    public List<IMotion> getCheckedMotions() {
        return checkedMotions;
    }

    /**
     * The new motion goes after the existing custom motions, just before the footer.
     */
    public void addItem(CustomMotion motion) {
        customMotions.add(motion);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Standard motions, custom motions and one footer row.
        return motions.size() + customMotions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions map to standard motions first, then to custom motions offset by
        // motions.size(); the footer position gives null.
        if (position < motions.size()) {
            return motions.get(position);
        } else if (position < customMotions.size() + motions.size()) {
            return customMotions.get(position - motions.size());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer row at the last position.
        return position >= motions.size() + customMotions.size() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type =getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_select_motion, null);
                ViewHolder holder = new ViewHolder();
                holder.nameTextView = (TextView)convertView.findViewById(R.id.motion_name);
                holder.checkedImageView = (ImageView)convertView.findViewById(R.id.motion_checked);
                holder.setionTextView = (TextView)convertView.findViewById(R.id.motion_section);
                holder.tip = (TextView)convertView.findViewById(R.id.motion_tip);

                convertView.setTag(holder);
            }
            // Final so the click listener can update this row's image directly, without a redraw.
            final ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            IMotion m = null;
            if (position < motions.size()) {
                m = motions.get(position);
            } else {
                m = customMotions.get(position - motions.size());
            }
            final IMotion motion = m;
            if (calendarModel != null) {
                CalendarModel model = CalendarModel.calendarModelByMotionId(context, m.getMotionId(), calendarModel.getCalendarId());
                if (model != null) {
                    Date date = model.getBeginTime();
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                    String formatted = format.format(date);
                    viewHolder.tip.setText(formatted + "练习过");
                } else {
                    // Cleared so a recycled view does not keep another motion's date.
                    viewHolder.tip.setText("");
                }
            }

            viewHolder.nameTextView.setText(m.getName());
            long mId = m.getMotionId();
            // Motions already in the plan get the disabled image and no toggle.
            if (!isMotionDisabled(mId)) {
                if (checkedMotions.contains(motion)) {
                    viewHolder.checkedImageView.setImageResource(R.drawable.checked);
                } else {
                    viewHolder.checkedImageView.setImageResource(R.drawable.checkout);
                }
                convertView.setClickable(true);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles membership and sets the image here, because no
                        // notifyDataSetChanged follows.
                        if (checkedMotions.contains(motion)) {
                            checkedMotions.remove(motion);
                            viewHolder.checkedImageView.setImageResource(R.drawable.checkout);
                        } else {
                            checkedMotions.add(motion);
                            viewHolder.checkedImageView.setImageResource(R.drawable.checked);
                        }
                    }
                });

            } else {
                convertView.setClickable(false);
                viewHolder.checkedImageView.setImageResource(R.drawable.check_disable);
            }
            // One section label goes above the first standard motion, and one above the first
            // custom motion when there are any.
            if (position == 0) {
                viewHolder.setionTextView.setText("标准动作");
                viewHolder.setionTextView.setVisibility(View.VISIBLE);
            } else if (position == motions.size() && customMotions.size() > 0) {
                viewHolder.setionTextView.setText("自定义动作");
                viewHolder.setionTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.setionTextView.setVisibility(View.GONE);
            }
        } else {
            // The footer is inflated anew on every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_motion_footer, null);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView nameTextView;
        public ImageView checkedImageView;
        public TextView setionTextView;
        public TextView tip;
    }

    public List<ClassMotion> getMotions() {
        return motions;
    }

    private boolean isMotionDisabled(long motionId) {
        // Compares ids by value against every id already in the plan.
        for (long mid : motionIds) {
            if (mid == motionId) {
                return true;
            }
        }
        return false;
    }
}
