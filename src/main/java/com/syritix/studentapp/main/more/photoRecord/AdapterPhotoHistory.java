/*
 * Adapter for the photo history list, with one row per day entry in mList. The constructor checks
 * whether the first entry is dated today. If it is not, a placeholder "今天" row is put in front at
 * position 0, and every real entry moves down by one. Each row holds an
 * AdapterPhotoHistoryGridView, which carries a camera cell only in row 0, and a ListSide timeline
 * coloured by weekday. Camera taps are passed to OnCameraTapListener, and photo taps open
 * ActivityPhotoSwitch with the row's path array and the tapped index. todayHasPhoto is set only in
 * the constructor, so it reflects mList as it was then.
 */
package com.syritix.studentapp.main.more.photoRecord;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.GridViewInListView;
import com.syritix.studentapp.db.entity.Photo;
import com.syritix.studentapp.main.friend.ActivityPhotoSwitch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterPhotoHistory extends BaseAdapter{

    private Context mContext;
    private List<Photo> mList;
    private OnCameraTapListener cameraTapListener;
    /**
     * Decides both the row count and the offset between list position and mList index.
     */
    private boolean todayHasPhoto=false;

    public AdapterPhotoHistory(Context mContext, List<Photo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        checkTodayHasPhoto();
    }

    /**
     * Only mList.get(0) is checked, by exact string equality with today's yyyy-MM-dd. A createTime
     * with a time part never matches. An empty list leaves the flag false, giving a single
     * placeholder row.
     */
    private void checkTodayHasPhoto() {
        if (mList.size()>0){
            Photo firstItem = mList.get(0);
            String photoTimeStr = firstItem.getCreateTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate  = new Date(System.currentTimeMillis());
            String todayTimeStr = formatter.format(curDate);
            if (todayTimeStr.equals(photoTimeStr)){
                todayHasPhoto=true;
            }
        }
    }

    @Override
    public int getCount() {
        // For example, three stored days without today give four rows. The same three days when
        // the first is today give three rows.
        return todayHasPhoto ? mList.size() : mList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        if (todayHasPhoto) {
            return mList.get(position);
        } else if (position==0) {
            //今天没有照片时，第一个条目是用来拍照的空条目
            Photo photo = new Photo();
            photo.setPhotos(new String[1]);
            photo.setCreateTime("今天");
            photo.setWeeks("");
            return photo;
        } else {
            return mList.get(position-1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoHistoryHolder photoHistoryHolder;
        // Views are recycled through the holder stored as tag, so lookups happen only when a row
        // is first inflated.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_history,null);
            photoHistoryHolder = new PhotoHistoryHolder();
            //初始化组件
            photoHistoryHolder.itemPhDateTv = (TextView) convertView.findViewById(R.id.itemPhDateTv);
            photoHistoryHolder.itemPhWeekTv = (TextView) convertView.findViewById(R.id.itemPhWeekTv);
            photoHistoryHolder.itemPhPhotoGv = (GridViewInListView) convertView.findViewById(R.id.itemPhPhotoGv);
            photoHistoryHolder.listSide = (ListSide) convertView.findViewById(R.id.itemSide);
            convertView.setTag(photoHistoryHolder);
        }else{
            photoHistoryHolder = (PhotoHistoryHolder) convertView.getTag();
        }


        try {
            // The photo is picked the same way as in getItem. Its date label below drops
            // everything through the first '-', so yyyy-MM-dd shows as MM-dd. "今天" has no '-', so
            // indexOf gives -1, the cut starts at 0, and the text stays whole.
            final Photo photo;
            if (todayHasPhoto) {
                photo = mList.get(position);
            } else if (position==0) {
                photo = new Photo();
                photo.setPhotos(new String[1]);
                photo.setCreateTime("今天");
                photo.setWeeks("");
            } else {
                photo = mList.get(position-1);
            }
            //设置时间
            photoHistoryHolder.itemPhDateTv.setText(photo.getCreateTime().substring(photo.getCreateTime().indexOf("-")+1));
            //设置周数
            photoHistoryHolder.itemPhWeekTv.setText(photo.getWeeks());
            //设置照片
            if (position==0){
                //第一个条目，有可能就是没有照片，所以需要传递todayHasPhoto过去,需要设置时间和周为 今天
                photoHistoryHolder.itemPhPhotoGv.setAdapter(new AdapterPhotoHistoryGridView(mContext, photo.getPhotos(),true,todayHasPhoto));
                // When today is a real entry, its date and week labels are replaced with "今天" and
                // blank, matching the placeholder row.
                if (todayHasPhoto) {
                    photoHistoryHolder.itemPhDateTv.setText("今天");
                    photoHistoryHolder.itemPhWeekTv.setText("");
                }
            }else{
                //非第一个条目
                photoHistoryHolder.itemPhPhotoGv.setAdapter(new AdapterPhotoHistoryGridView(mContext, photo.getPhotos(),false,todayHasPhoto));
            }
            //GridView组件的子条目的点击事件
            photoHistoryHolder.itemPhPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                    // Only row 0 has a camera cell, so grid indexes differ by row.
                    if (position==0&&todayHasPhoto) {
                        //今天是有照片的
                        //这里的position=0代表列表的第一个位置，今天的照片就在这里，所以根据gridPosition来判断是哪张照片或者拍照
                        if (gridPosition==0){
                            //要显示拍照了
                            if (cameraTapListener!=null){
                                cameraTapListener.doCameraTaped();
                            }
                        }else{
                            //今天的照片，从照片列表中取出gridPosition-1位置的照片显示
                            Intent intent = new Intent(mContext, ActivityPhotoSwitch.class);
                            intent.putExtra("pathList",photo.getPhotos());
                            // Cell 0 is the camera, so grid cell 2 shows photo index 1 of today's
                            // array.
                            intent.putExtra("index",gridPosition-1);
                            intent.putExtra("photoAction",1);
                            mContext.startActivity(intent);
                        }
                    }else if(position==0&&!todayHasPhoto){
                        //今天没有照片，点击即拍照
                        if (cameraTapListener!=null){
                            // With no listener set, camera taps do nothing.
                            cameraTapListener.doCameraTaped();
                        }
                    }else{
                        Intent intent = new Intent(mContext, ActivityPhotoSwitch.class);
                        intent.putExtra("pathList",photo.getPhotos());
                        // Rows other than 0 have no camera cell, so the grid index equals the
                        // photo index.
                        intent.putExtra("index",gridPosition);
                        intent.putExtra("photoAction",1);
                        mContext.startActivity(intent);
                    }
                }
            });

            //设置ListSide图标的颜色
            Calendar tempC = Calendar.getInstance();
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The placeholder's "今天" cannot be parsed. The ParseException skips the colour and
            // end-point setup, so that row keeps whatever ListSide state its recycled view last
            // had.
            tempC.setTime(sdf.parse(photo.getCreateTime()));
            // Saturday and Sunday get colour 1 (green in ListSide), and every other day gets 0
            // (blue).
            if (tempC.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY||tempC.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
                photoHistoryHolder.listSide.setViewColor(1);
            }else{
                photoHistoryHolder.listSide.setViewColor(0);
            }
            //设置ListSide是否显示结尾的圆点
            if (todayHasPhoto){
                //有照片
                if (position==mList.size()-1){
                    // With three entries that include today, the last row is position 2 = size-1.
                    // Only that row shows the end point.
                    photoHistoryHolder.listSide.setPointShow(true);
                }else{
                    photoHistoryHolder.listSide.setPointShow(false);
                }
            }else{
                //没照片,需要加+1位置
                if (position==mList.size()){
                    // Without today, three entries give four rows, and the last one sits at
                    // position 3 = mList.size().
                    photoHistoryHolder.listSide.setPointShow(true);
                }else {
                    photoHistoryHolder.listSide.setPointShow(false);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    class PhotoHistoryHolder{
        private TextView itemPhDateTv;
        private TextView itemPhWeekTv;
        private GridViewInListView itemPhPhotoGv;
        private ListSide listSide;
    }

    public OnCameraTapListener getCameraTapListener() {
        return cameraTapListener;
    }

    public void setCameraTapListener(OnCameraTapListener cameraTapListener) {
        // The host sets this to receive camera-cell taps.
        this.cameraTapListener = cameraTapListener;
    }

    public interface OnCameraTapListener{
        void doCameraTaped();
    }
}
