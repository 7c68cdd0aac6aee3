/*
 * Lists featured students, one row each, with an avatar, name, age, BMI and the count of finished
 * lessons. It uses the view-holder pattern, so every bind sets all five fields again and a
 * recycled row never shows the previous student's values.
 */
package com.syritix.studentapp.main.more;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.utils.AgeUtils;
import com.syritix.studentapp.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 点赛学员列表
 */
public class AdapterStudentShowList extends BaseAdapter {
    private Context mContext;
    private List<Student> mList;
    public AdapterStudentShowList(Context context, List<Student> list){
        // Keeps the caller's list itself, so the caller's later changes show once the adapter is
        // notified.
        mList=list;
        mContext=context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder holder=null;
        if(convertView==null){
            holder=new StudentViewHolder();
            // Inflated with no parent; the holder is stored in the view's tag for reuse.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_student_show,null);
            holder.ssItemHeadImg= (HeadButton) convertView.findViewById(R.id.ssItemHeadImg);
            holder.ssItemNameTv= (TextView) convertView.findViewById(R.id.ssItemNameTv);
            holder.ssItemAgeTv= (TextView) convertView.findViewById(R.id.ssItemAgeTv);
            holder.ssItemBmiTv= (TextView) convertView.findViewById(R.id.ssItemBmiTv);
            holder.ssItmeClassTv= (TextView) convertView.findViewById(R.id.ssItmeClassTv);
            convertView.setTag(holder);
        }else{
            holder= (StudentViewHolder) convertView.getTag();
        }
       //显示学员数据
        Student student=mList.get(position);
        Log.i("studentAdapter","student="+student);

       //获取姓名、年龄、BMI、头像、完成课程
        ImageLoader.getInstance().displayImage(student.getAvatar(), holder.ssItemHeadImg, CoachApplication.options);
        holder.ssItemNameTv.setText(student.getName());

        // A missing birthday shows "--" followed by the age unit.
        if(student.getBirthday()!=null){
            holder.ssItemAgeTv.setText(AgeUtils.getAge(student.getBirthday())+mContext.getString(R.string.sui));
        }else {
            holder.ssItemAgeTv.setText("--"+mContext.getString(R.string.sui));
        }

        // BMI is shown only when both weight and height are nonzero, otherwise as dashes.
        // Math.round rounds half up, so a result of 22.5 shows as "BMI 23".
        if(student.getWeight()!=0&&student.getHeight()!=0){
            holder.ssItemBmiTv.setText("BMI "+ Math.round(Utils.bmi(student.getWeight(),student.getHeight())));
        }else {
            holder.ssItemBmiTv.setText("BMI "+"--");
        }

        // The finished-lesson count sits between two string resources that form its label.
        holder.ssItmeClassTv.setText(mContext.getString(R.string.studentClass)+student.getFinishCount()+mContext.getString(R.string.classCount));

        return convertView;
    }
    /**
     * Caches the row's five child views so they are not looked up again on each bind.
     */
    class StudentViewHolder{
        HeadButton ssItemHeadImg;//头像
        TextView ssItemNameTv;//姓名
        TextView ssItemAgeTv;//年龄
        TextView ssItemBmiTv;//BMI
        TextView ssItmeClassTv;//完成课程
    }
}
