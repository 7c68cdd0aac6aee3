/*
 * Supplies a ListView with every certificate record from IdentifyDao, one name per row, falling
 * back to a single prompt row when no record exists. showArrow is set once at construction;
 * editing starts false and changes only through setEditing, or is cleared by refresh once the
 * records run out. Each change is shown by reloading the records and redrawing the list.
 */
package com.syritix.studentapp.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.db.dao.IdentifyDao;
import com.syritix.studentapp.db.entity.Identify;

import java.util.List;

/*
 证件列表的 ListAdapter
 */
public class CertificateListAdapter extends BaseAdapter {
	private List<Identify> list; // 数据源（裹含具体证件项目）
	private Context context;

	private boolean showArrow; 	// 是否在列表上显示箭头
	private boolean editing; 	// 编辑（删除）模式

	public CertificateListAdapter(Context context) {
		this(context, false);
	}

	public CertificateListAdapter(Context context, boolean showArrow) {
		super();
		this.context = context;
		this.showArrow = showArrow;
	
		list = IdentifyDao.queryAllIdentify(context);
		editing = false;
	}
	
	/**
	 * Meant to follow adds or deletes made elsewhere; the edit flag is dropped once no records
	 * remain so the delete button never appears on the prompt row.
	 */
	public void refresh() {
		list = IdentifyDao.queryAllIdentify(context);
		if (list.size() <= 0){
			editing = false;
		}

		notifyDataSetChanged(); // 重新加载 listView
	}

	@Override
	public int getCount() {
		// 列表为空时显示一行提示
		return (list.size() > 0? list.size() : 1);
	}

	@Override
	public Object getItem(int position) {
		// The prompt row at position 0 maps to null, so click handlers must check before casting.
		return (list.size() > 0? list.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class CertificateViewHolder {
		private TextView cNameTv; 	// 证件的名称
		ImageView arrow; 			// 右箭头的图标
        TextView btnDelete; 		// 删除的按钮
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CertificateViewHolder holder;
		if (convertView == null) {
			holder = new CertificateViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profile, null);
			holder.cNameTv = (TextView) convertView.findViewById(R.id.itemProfileTv);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.btnDelete = (TextView) convertView.findViewById(R.id.btn_delete);
			
			// Storing the holder as the tag lets recycled rows reuse the looked-up views.
			convertView.setTag(holder);
		} else {
			holder = (CertificateViewHolder) convertView.getTag();
		}
		if(list.size() > 0) {
			holder.cNameTv.setText(list.get(position).getIdentifyName());
		} else {
			holder.cNameTv.setText(context.getString(R.string.please_add_certificate));
		}
		
		if (showArrow) { // 显示右箭头的图标
			holder.arrow.setVisibility(View.VISIBLE);
		} else {
			holder.arrow.setVisibility(View.GONE);
		}
		if (editing) { // 显示【删除】按钮
			holder.btnDelete.setVisibility(View.VISIBLE);
		} else {
			holder.btnDelete.setVisibility(View.GONE);
		}

		return convertView;
	}

    public boolean isEditing() {
        return editing;
    }

    /**
     * No-op when the mode is unchanged or the list is empty; otherwise refresh reloads the data
     * before redrawing, so the new button visibility lands on current rows.
     */
    public void setEditing(boolean editing) {
        if (this.editing != editing && list.size() > 0) {
            this.editing = editing;
            refresh();
        }
    }
}
