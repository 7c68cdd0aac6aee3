/*
 * Shows a featured student's details from a Student passed in the "student" intent extra. init
 * fills in the name and age at once and requests student/famous/{studentId}. refresh parses that
 * reply in order: weight points feed a line chart, photo paths become a row of thumbnails, the
 * date part of the lesson begin time is shown, and the setting becomes a ClassSettingForm. The
 * avatar is loaded last. Tapping a thumbnail opens the large-photo screen with every path and the
 * tapped index. Tapping the recent-class row opens ActivityRecentlyClass.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.component.chart.AverageTemperatureChart;
import com.syritix.studentapp.db.entity.ClassSettingForm;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.AgeUtils;
import com.syritix.studentapp.utils.ContentSize;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点赛学员详情
 */
public class ActivityStarStudent extends BasicActivity implements IActivity{
    private HeadButton assHeadImg;
    private TextView assNameTv;
    private TextView assAgeTv;
    /**
     * Each map holds a "time" string and a "weight" double, the shape AverageTemperatureChart is
     * built from.
     */
    private List<Map> weights = new ArrayList<Map>();
    private LinearLayout weightChartLayout;
    private JSONArray photos;
    private JSONObject calendar;
    private ClassSettingForm classSettingForm;
    private TextView assRecentlyClassTimeTv;
    private LinearLayout assRecentlyPhotoLayout;
    private Student student;
    /**
     * A scratch value that refresh sets just before each addImageToView call, so each thumbnail
     * knows its position.
     */
    private int imgIndex;
    /**
     * Filled in the same order as the thumbnails, so a thumbnail's index is also its position in
     * this list.
     */
    private List<String> pathStringList = new ArrayList<String>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_star_student);
        title_tv.setText(getString(R.string.starStudent));

        init();
        
    }

    @Override
    public void init() {
        super.init();
        assHeadImg= (HeadButton) findViewById(R.id.assHeadImg);
        assNameTv= (TextView) findViewById(R.id.assNameTv);
        assAgeTv= (TextView) findViewById(R.id.assAgeTv);
        assRecentlyClassTimeTv= (TextView) findViewById(R.id.assRecentlyClassTimeTv);
        assRecentlyPhotoLayout= (LinearLayout) findViewById(R.id.assRecentlyPhotoLayout);
        weightChartLayout= (LinearLayout) findViewById(R.id.weightChartLayout);

        // The extra is required; without it, the next line throws a NullPointerException.
        student = (Student) getIntent().getSerializableExtra("student");
        getStarStudentInfo(student.getStudentId());
        //获取姓名、年龄
        assNameTv.setText(student.getName());

        // A missing birthday shows "--" followed by the age unit.
        if(student.getBirthday()!=null){
            assAgeTv.setText(AgeUtils.getAge(student.getBirthday())+getString(R.string.sui));
        }else {
            assAgeTv.setText("--"+getString(R.string.sui));
        }

    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        Log.i("starStudent","param=="+param[1].toString());
        try {
            // Prefixing "" turns a null argument into the text "null", which JSONObject rejects;
            // the catch below swallows that.
            JSONObject jsonObject = new JSONObject(""+param[1]);
            if(jsonObject.getJSONArray("weights")!=null){
            }
            //体重信息
            JSONArray tempArr = jsonObject.getJSONArray("weights");
            // Each entry needs both "time" and "weight"; getDouble also accepts a number written
            // as a string.
            for(int i=0;i<tempArr.length();i++){
                Map map = new HashMap();
                map.put("time",tempArr.getJSONObject(i).getString("time"));
                map.put("weight",tempArr.getJSONObject(i).getDouble("weight"));
                weights.add(map);
            }
            // The chart is built only when at least one point was read.
            if(weights.size()>0){
                //weights加载图像
                initLineChart(weights);
            }
            // getJSONArray throws rather than returning null, so a reply without "photos" ends the
            // parse here.
            if(jsonObject.getJSONArray("photos")!=null){
                photos = jsonObject.getJSONArray("photos");
            }
            // isNull is true for both a missing key and a JSON null, and in either case calendar
            // keeps its earlier value.
            if(!jsonObject.isNull("calendar")){
                calendar = jsonObject.getJSONObject("calendar");
            }
            //设置课程设置信息
            Gson gson = new Gson();
            Type type = new TypeToken<ClassSettingForm>(){}.getType();
            // The setting is optional. When present, it must contain the arrays sets, motions and
            // parts, or the parse stops before the photos and avatar.
            if(!jsonObject.isNull("setting")){
                JSONObject setting = jsonObject.getJSONObject("setting");
                classSettingForm = gson.fromJson(setting.toString(), type);
                JSONArray sets = setting.getJSONArray("sets");
                JSONArray motions = setting.getJSONArray("motions");
                JSONArray parts = setting.getJSONArray("parts");
            }

            //如果日程不为空，添加课次时间
            if(calendar!=null){
                // substring keeps the first ten characters, the year-month-day part of a
                // "yyyy-MM-dd HH:mm:ss" string. A string shorter than ten characters throws, and
                // the catch swallows it.
                if(!"".equals(calendar.getString("beginTime"))){
                    assRecentlyClassTimeTv.setText(calendar.getString("beginTime").substring(0,10));
                }
            }
            //课次照片，循环加载imgView
            if(photos!=null&&photos.length()>0) {
                for (int i = 0; i < photos.length(); i++){
                    // Must be set before addImageToView, which copies it into the click listener.
                    imgIndex = i;
                    addImageToView(photos.getString(i));
                    // The path is added after its thumbnail. The list is read only when a
                    // thumbnail is clicked, and by then it holds every path.
                    pathStringList.add(photos.getString(i));
                }
            }

            //最后加载头像
            if(student.getAvatar()!=null&&!"".equals(student.getAvatar())){
                ImageLoader.getInstance().displayImage(student.getAvatar(),assHeadImg,CoachApplication.options);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点赛学员详情
     * @param studentId
     */
    private void getStarStudentInfo(long studentId){
        RequestParams params = new RequestParams();
        Log.i("studentId=",""+studentId);
        // The id travels in the path, so the parameters stay empty.
        HttpHelper.doGetRequest(this,getString(R.string.request_url)+"student/famous/"+studentId,params,Task.STAR_STUDENT_DETAIL_GET,getString(R.string.starStudentLoad));
    }

    public void addImageToView(String imgPath){
        ImageView tempIv = new ImageView(this);
        // Each thumbnail is a square one eighth of the width ContentSize reports; a width of 1080
        // gives 135-pixel sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ContentSize.getContentSizeWidth(this)/8, ContentSize.getContentSizeWidth(this)/8);
        // Margins are 0 on the left and 5 pixels on the top, right and bottom.
        layoutParams.setMargins(0, 5, 5, 5);
        tempIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tempIv.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(imgPath,tempIv,CoachApplication.options);
        assRecentlyPhotoLayout.addView(tempIv);

        //记住这张图片的序号
        final int index = imgIndex;
        //查看大图
        tempIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityStarStudent.this,ActivityCoachBigPhoto.class);
                Gson gson = new Gson();
                // The full path list is sent as one JSON string, with "index" telling the viewer
                // which entry to open first.
                intent.putExtra("pathList",gson.toJson(pathStringList));
                intent.putExtra("index",index);
                Log.i("clickIndex", "" + index);
                startActivityForResult(intent,0);
            }
        });

    }

    /**
     * 最近一次课
     * @param v
     */
    public void starStudentOnClick(View v){
        try {
            switch (v.getId()){
                case R.id.assRecentlyClassLayout:
                    Intent intent1=new Intent(this,ActivityRecentlyClass.class);
                    // The student's user id is sent as "studentId" and the owner id as "coachId",
                    // the two extras ActivityRecentlyClass reads.
                    intent1.putExtra("studentId",student.getUserId());
                    intent1.putExtra("coachId",student.getOwnerId());
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initLineChart(List<Map> weights){
        // Each call builds a chart view from the weight maps and appends it to weightChartLayout.
        AverageTemperatureChart averageTemperatureChart = new AverageTemperatureChart(this,weights);
        View view = averageTemperatureChart.execute(this);
        weightChartLayout.addView(view);
    }
}
