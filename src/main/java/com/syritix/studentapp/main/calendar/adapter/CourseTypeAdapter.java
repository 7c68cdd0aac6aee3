/*
 * Fills a grid or list with three course type cells, pairing each position with an icon and a
 * string resource from two parallel arrays.
 */
package com.syritix.studentapp.main.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;

/**
 * The course types offered for an empty class: row 0 picks motions, the others define a class.
 */
public class CourseTypeAdapter extends BaseAdapter {
    /**
     * ICONS and NAMES share one index, so both must keep the same length and order. getCount
     * follows NAMES.
     */
    private static final int[] ICONS = {R.drawable.select_course1, R.drawable.select_course2,
            R.drawable.select_course3};
    private static final int[] NAMES = {R.string.course_type1, R.string.course_type2,
            R.string.course_type3};

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id, not the text.
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its image and text are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_course_type, parent, false);
        }
        ImageView courseImage = (ImageView) convertView.findViewById(R.id.course_image);
        TextView courseText = (TextView) convertView.findViewById(R.id.course_text);
        courseImage.setImageResource(ICONS[position]);
        courseText.setText(NAMES[position]);
        return convertView;
    }
}
