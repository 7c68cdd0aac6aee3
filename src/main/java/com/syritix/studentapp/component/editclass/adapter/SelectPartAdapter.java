/*
 * Feeds a selection list with the standard class parts, then the user's custom parts, then one
 * footer row. Both lists are loaded at construction, but only the custom list is reloaded by
 * dataChanged, so the standard list stays fixed for the adapter's life. Positions map in order:
 * the first parts.size() rows are standard parts, the next customParts.size() rows are custom
 * parts, and the last row is the footer, which has its own view type and layout.
 */
package com.syritix.studentapp.component.editclass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.ClassPart;
import com.syritix.studentapp.db.entity.CustomPart;

import java.util.List;

public class SelectPartAdapter extends BaseAdapter{
	
	private final String TAG = "SelectPartAdapter";
	
	private Context context;
	
	/**
	 * Standard parts, read once in the constructor.
	 */
	List<ClassPart> parts;
	List<CustomPart> customParts;
	
	public SelectPartAdapter(Context context) {
		this.context = context;
		parts = ClassPart.getAllParts();
		customParts = CustomPart.parts(context);
	}
	
	/**
	 * Reloads the custom parts and redraws the list. Counts and position mapping use the current
	 * list sizes, so the footer and every custom row move with the new size.
	 */
	public void dataChanged(){
		customParts = CustomPart.parts(context);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The extra 1 is the footer row. With 10 standard and 2 custom parts the count is 13, and
		// position 12 is the footer.
		return (parts.size() + customParts.size() + 1);
	}

	@Override
	public Object getItem(int i) {
		if (i < parts.size())
			return parts.get(i);
		else if(i < (parts.size() + customParts.size()))
			return customParts.get(i - parts.size());
		
		// Only the footer position reaches here, so it has no item.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public int getViewTypeCount() {
		// Type 0 is a part row and type 1 the footer. getItemViewType must return only values
		// below this count for row recycling to work.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position < (parts.size() + customParts.size()))
			return 0;
		
		return 1;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		
		View view = convertView;
		int type = getItemViewType(i);
		
		if (type == 0) {
			ViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(viewGroup.getContext()).inflate(
						R.layout.item_select_part, null);
				holder = new ViewHolder();
				holder.textView = (TextView) view.findViewById(R.id.part_name);
				holder.imageView = (ImageView) view.findViewById(R.id.part_ok);
				holder.sectionView = (TextView) view.findViewById(R.id.part_section);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();

			if (i < parts.size()) {
				ClassPart part = parts.get(i);
				Log.i(TAG, "getView.i" + i);
				Log.i(TAG, "holder" + holder);
				Log.i(TAG, "part:" + part);
				
				holder.textView.setText(part.getName());
			} else {
				// Custom rows are offset by the standard count. With 10 standard parts, position
				// 11 shows custom part 1.
				CustomPart part = customParts.get(i - parts.size());
				holder.textView.setText(part.getName());
			}
			
			// A recycled row keeps its old header visibility, so every branch sets it. The custom
			// header appears above the first custom row only when at least one custom part exists.
			if (i == 0) {
				holder.sectionView.setVisibility(View.VISIBLE);
				holder.sectionView.setText("标准分类");
			} else if (i == parts.size() && customParts.size() > 0){
				holder.sectionView.setVisibility(View.VISIBLE);
				holder.sectionView.setText("自定义分类");
			} else {
				holder.sectionView.setVisibility(View.GONE);
			}
		} else {
			// The footer row has no holder; its layout is inflated on each call.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_part_footer, null);
		}

		return view;
	}
	
	/**
	 * Cached child views of a part row, stored in the row's tag so that a recycled row skips
	 * findViewById.
	 */
	private static class ViewHolder {
		public TextView textView;
		public ImageView imageView;
		public TextView sectionView;
	}

}
