/*
 * Grid adapter for the thumbnails inside one photo history row. For the first row, it shows a
 * camera cell at position 0, followed by today's photos when todayHasPhoto is true, or just the
 * camera cell alone. Other rows show one cell per path. Images are loaded through Universal Image
 * Loader's ImageLoader singleton with CoachApplication.options. Each cell is sized from the
 * content width given by ContentSize.
 */
package com.syritix.studentapp.main.more.photoRecord;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syritix.studentapp.R;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.utils.ContentSize;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdapterPhotoHistoryGridView extends BaseAdapter{

    private Context mContext;
    private String[] paths;
    private boolean isFirstItem;
    private boolean todayHasPhoto;

    public AdapterPhotoHistoryGridView(Context mContext, String[] paths,boolean isFirst,boolean today) {
        this.mContext = mContext;
        this.paths = paths;
        this.isFirstItem =isFirst;
        this.todayHasPhoto = today;
        // paths must not be null: reading its length here throws NullPointerException.
        Log.i("paths length=",""+paths.length);
    }

    @Override
    public int getCount() {
        // Example: with three paths, the first row with today gives 4 cells, the first row without
        // today gives 1, and any other row gives 3.
        return isFirstItem ? (todayHasPhoto? paths.length+1 : 1) : paths.length;
    }

    @Override
    public Object getItem(int position) {
        // The camera cell's item is an empty string. Photo cells return their path, shifted by one
        // in the first row.
        return isFirstItem ? (todayHasPhoto ? (position==0?"":paths[position-1]) : "") :paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_photo_history_gridview, null);
            //初始化
            holder = new Holder();
            holder.itemPhIv = (ImageView) convertView.findViewById(R.id.itemPhIv);
            holder.itemPhLayout = (LinearLayout) convertView.findViewById(R.id.itemPhLayout);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        //按内容宽度设置每个条目布局的宽高
        AbsListView.LayoutParams layoutParams;
        // Cells are a quarter of the content width wide and 0.3 of it tall. For example, a content
        // width of 1000 gives 250 x 300.
        layoutParams = new AbsListView.LayoutParams( (int)(ContentSize.getContentSizeWidth(mContext)*0.25),(int)(ContentSize.getContentSizeWidth(mContext)*0.3));
        holder.itemPhLayout.setLayoutParams(layoutParams);
        if (isFirstItem){
            //第一位而且今天有照片
            if (todayHasPhoto){
                if (position==0) {
                    holder.itemPhIv.setImageResource(R.drawable.camera_img);
                    // The "isCamera" tag marks the camera ImageView.
                    holder.itemPhIv.setTag("isCamera");//给照相的ImageView设置是否是相机的标志
                }
                else {
                    ImageLoader.getInstance().displayImage(paths[position-1], holder.itemPhIv,CoachApplication.options);
                }
            }else{
                holder.itemPhIv.setImageResource(R.drawable.camera_img);
                holder.itemPhIv.setTag("isCamera");
            }
        }else{
            ImageLoader.getInstance().displayImage(paths[position], holder.itemPhIv,CoachApplication.options);
        }
        return convertView;
    }


    class Holder{
        ImageView itemPhIv;
        LinearLayout itemPhLayout;
    }
}
