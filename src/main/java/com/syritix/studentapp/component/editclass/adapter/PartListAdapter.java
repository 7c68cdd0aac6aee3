/*
 * Lists the plan's parts as rows followed by one footer row, drawing each part's side line at a
 * height worked out from its motions and their expanded sets. Heights are computed in dp and
 * converted to pixels when a row is bound.
 */
package com.syritix.studentapp.component.editclass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.utils.DensityUtil;

import java.util.List;

public class PartListAdapter extends BaseAdapter {

    List<MotionAdapter.PartPair> parts;
    public PartListAdapter(List<MotionAdapter.PartPair> parts) {
        this.parts = parts;
    }

    @Override
    public int getCount() {
        // The extra last row is the footer.
        return parts.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (position < parts.size()) {
            // A new view is inflated on every bind; convertView is not reused.
            convertView = inflater.inflate(R.layout.item_calendar_part, null);
            TextView partNameTextView = (TextView) convertView.findViewById(R.id.part_name);
            ClassSettingPart part = parts.get(position).part;
            partNameTextView.setText(part.getName());

            LinearLayout partLine = (LinearLayout) convertView.findViewById(R.id.part_line);
            ViewGroup.LayoutParams params = partLine.getLayoutParams();
            int height = computeHeight(position);
            // computeHeight returns dp, and dip2px converts it to pixels for the layout params.
            params.height = DensityUtil.dip2px(parent.getContext(), height);

            partLine.setLayoutParams(params);
        } else {
            convertView = inflater.inflate(R.layout.item_calendar_part_footer, null);
        }
        return convertView;
    }

    /**
     * Height in dp: 60 per motion plus 30, then for each expanded motion 50 for its add-set row
     * and 50 per set, minus 80; e.g. two motions, one expanded with 3 sets: 120 + 30 + 50 + 150 -
     * 80 = 270.
     */
    private int computeHeight(int position) {
        MotionAdapter.PartPair partPair = parts.get(position);
        List<MotionAdapter.MotionPair> motions = partPair.motions;
        int height = 0;
        height = height + motions.size() * 60 + 30; //每个动作60，另加30
        for (MotionAdapter.MotionPair motion : motions) {
            if (motion.expanded) {
                height += 50;       //添加一组的一行
                List<ClassSettingSet> sets = motion.sets;
                for (ClassSettingSet set : sets) {
                    height += 50;   //每组一行
                }
            }
        }
        height -= 80;
        return height;
    }

    /**
     * Adds up each part's height with its 80 added back, plus 100; e.g. the single part above
     * gives 270 + 80 + 100 = 450 dp.
     */
    public int computeTotalHeight() {
        int i = 0, count = parts.size();
        int h = 0;
        for (; i < count; i++) {
            h = h + computeHeight(i) + 80;
        }
        h += 100;
        return h;
    }
}
