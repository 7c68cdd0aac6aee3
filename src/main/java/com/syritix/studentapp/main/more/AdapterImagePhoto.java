/*
 * Fills a grid of square photo cells, one per map. The map's "photoPath" is either the text "add",
 * which shows a local add icon, or an image location that ImageLoader loads into the cell.
 */
package com.syritix.studentapp.main.more;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.utils.ContentSize;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 添加照片和展示学员照片
 */
public class AdapterImagePhoto extends BaseAdapter {
    private Context context;
    private List<Map> pathList;

    public AdapterImagePhoto(Context context,List<Map> pathList){
        this.context=context;
        // Keeps the caller's list itself, so the caller's later changes show once the adapter is
        // notified.
        this.pathList=pathList;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder holder = null;
        if(convertView==null){
            holder= new StudentViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_image_photo, null);
            // The parent is an AbsListView, so the cell needs AbsListView params. Each side is
            // three tenths of the ContentSize width, multiplied before dividing: 1080 × 3 = 3240,
            // and 3240 / 10 gives 324.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ContentSize.getContentSizeWidth(context) * 3 / 10,
                    ContentSize.getContentSizeWidth(context) * 3 / 10);
            convertView.setLayoutParams(params);
            holder.itemIpNiv= (ImageView) convertView.findViewById(R.id.itemIpNiv);
            convertView.setTag(holder);
        }else{
            holder= (StudentViewHolder) convertView.getTag();
        }
        Log.i("photoadapter====","path="+pathList.get(position));
        // Calling equals on the constant means a null path does not throw here, but the else
        // branch would throw on toString.
        if("add".equals(pathList.get(position).get("photoPath"))){
            holder.itemIpNiv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The add cell uses CENTER_INSIDE so the icon keeps its own size inside the square.
            holder.itemIpNiv.setImageResource(R.drawable.add_person_img);
        }else{
            ImageLoader.getInstance().displayImage(pathList.get(position).get("photoPath").toString(),holder.itemIpNiv,CoachApplication.options);
        }
        return convertView;
    }
    class StudentViewHolder{
        ImageView itemIpNiv;
    }
}
