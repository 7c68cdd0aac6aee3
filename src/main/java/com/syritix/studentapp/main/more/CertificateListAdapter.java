/*
 * Feeds a ListView with the certificate records read through IdentifyDao, one name per row, and
 * reports a single prompt row when there are none. Two flags shape each row: showArrow, fixed at
 * construction, toggles a right arrow, and editing toggles a delete button. setEditing changes the
 * flag and then refresh reloads the records and redraws every row.
 */
package com.syritix.studentapp.main.more;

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

// 证件列表的 ListAdapter
//
public class CertificateListAdapter extends BaseAdapter {
    /**
     * Must not be null: getCount, getItem, getView, refresh and setEditing all call size() on it.
     */
    private List<Identify> list; // 数据源（裹含具体证件项目）
    private Context context;

    private boolean showArrow; 	// 是否在列表上显示箭头
    private boolean editing; 	// 编辑（删除）模式

    /**
     * Takes the caller's list as given; showArrow and editing keep their default false, and the
     * next refresh replaces this list with a new DAO query.
     */
    public CertificateListAdapter(Context context, List<Identify> list) {
        super();
        this.context = context;
        this.list = list;
    }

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

    public void refresh() {
        list = IdentifyDao.queryAllIdentify(context);
        // Leaving edit mode once no records remain keeps the delete button off the prompt row.
        if (list.size() <= 0) {
            editing = false;
        }

        notifyDataSetChanged(); // 重新加载 listView
    }

    @Override
    public int getCount() {
        // 列表为空时显示一行提示
        return (list.size() > 0 ? list.size() : 1);
    }

    @Override
    public Object getItem(int position) {
        // The prompt row has no record, so this returns null and callers must check before casting
        // to Identify.
        return (list.size() > 0 ? list.get(position) : null);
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

            // The holder rides on the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (CertificateViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            holder.cNameTv.setText(list.get(position).getIdentifyName());
        } else {
            holder.cNameTv.setText(context.getString(R.string.please_add_certificate));
        }

        if (showArrow) { // 显示右箭头的图标
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }
        if (editing) {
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
     * Ignored when the mode is unchanged or the list is empty, so edit mode cannot be switched on
     * over the prompt row; otherwise refresh reloads the data and redraws every row with the new
     * button visibility.
     */
    public void setEditing(boolean editing) {
        if (this.editing != editing && list.size() > 0) {
            this.editing = editing;
            refresh();
        }
    }
}
