/*
 * Shows skills as list rows with a name, an icon looked up by drawable name, and a selection mark
 * driven by the map's optional "select" value. It uses the view-holder pattern, so a recycled
 * row's views are reused and every field is set again on each bind.
 */
package com.syritix.studentapp.main.more;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.List;
import java.util.Map;

/**
 * 添加技能
 */
public class AdapterAddSkill extends BaseAdapter {
    private Context context;
    private List<Map> list;

    public AdapterAddSkill(Context context, List<Map> list){
        // Keeps the caller's list itself, so the caller's later changes show once the adapter is
        // notified.
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillViewHolder holder = null;
        if(convertView==null){
            holder = new SkillViewHolder();
            // Inflated with no parent; the holder is stored in the view's tag for reuse.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_skill_add, null);
            holder.skillNameTv= (TextView) convertView.findViewById(R.id.skillNameTv);
            holder.skillImageIv= (ImageView) convertView.findViewById(R.id.skillImageIv);
            holder.skillSelectIv= (ImageView) convertView.findViewById(R.id.skillSelectIv);
            convertView.setTag(holder);
        }else{
            holder= (SkillViewHolder) convertView.getTag();
        }
        // The "name" value must be non-null, or toString throws.
        holder.skillNameTv.setText(list.get(position).get("name").toString());
        //将String转换为R.Drawble所对应的资源
        ApplicationInfo appInfo = context.getApplicationInfo();
        // getIdentifier looks up a drawable by name in this app's package and returns 0 when
        // nothing matches; setImageResource(0) then leaves the icon empty.
        int resID = context.getResources().getIdentifier(list.get(position).get("image").toString(), "drawable", appInfo.packageName);
        holder.skillImageIv.setImageResource(resID);

        //是否选中 (a recycled row may have hidden the mark: only "select" 0 hides it)
        holder.skillSelectIv.setVisibility(View.VISIBLE);
        // A missing "select" shows the checkout mark. Otherwise the value is parsed as an int: 0
        // hides the mark and any other number shows checked. A value whose text is not an integer,
        // such as "1.0", throws NumberFormatException.
        if(list.get(position).get("select")==null){
            holder.skillSelectIv.setImageResource(R.drawable.checkout);
        }else{
            if(Integer.parseInt(list.get(position).get("select").toString()) ==0){
                holder.skillSelectIv.setVisibility(View.GONE);
            }else{
                holder.skillSelectIv.setImageResource(R.drawable.checked);
            }
        }
        return convertView;
    }
    /**
     * Caches the three child views so they are not looked up again on each bind.
     */
    class SkillViewHolder{
        ImageView skillImageIv;
        TextView skillNameTv;
        ImageView skillSelectIv;
    }
}
