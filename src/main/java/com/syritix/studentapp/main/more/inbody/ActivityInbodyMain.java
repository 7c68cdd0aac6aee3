/*
 * Shows the student's body-composition records as a list of rows and opens the add/edit screen.
 * Each time the activity resumes, sendRequest issues a GET through HttpHelper with the task tag
 * Task.Inbody_List. The response arrives in refresh, which parses the JSON in param[1] into
 * InbodyItem objects, clears the container and inflates one clickable row per record. The plus
 * button starts ActivityInbodyAdd with isEdit false. Tapping a row starts the same screen with
 * isEdit true and that row's record attached. Because the fetch runs on every resume, the list is
 * rebuilt after returning from that screen.
 */
package com.syritix.studentapp.main.more.inbody;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.entity.InbodyItem;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;

import java.util.List;

public class ActivityInbodyMain extends BasicActivity implements IActivity {

    //用来存放inbody的容器布局
    private LinearLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_activity_inbody_main);

        title_tv.setText("我的Inbody");

        containerLayout = (LinearLayout) findViewById(R.id.inbody_container_layout);

        //显示右上角加号图标
        showRightButtonWithImage(R.drawable.add);
        //添加右上角加号按钮的点击事件
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addInbody(view);
            }
        });
    }

    //右上角加号点击事件的方法
    public void addInbody(View view) {
        Intent intent = new Intent(this, ActivityInbodyAdd.class);
        // false marks a new record; itemTaped starts the same activity with true.
        intent.putExtra("isEdit", false);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // The request is sent here rather than in onCreate so the list is fetched again whenever
        // the activity comes back to the foreground.
        super.onResume();

        //进入界面就请求所有的inbody信息
        sendRequest();
    }

    //发送获取inbody列表的请求
    private void sendRequest() {
        // The address is built from the request_url string resource plus a fixed path with the
        // segments 0 and 20.
        String url = getString(R.string.request_url) + "student/inbody/load/0/20";
        Log.i("inbody_list_url", url);
        // This activity is passed as the receiver and Task.Inbody_List as the task tag. The
        // request carries no parameters.
        HttpHelper.doGetRequest(this, url, null, Task.Inbody_List, getString(R.string.reading));
    }

    //接收inbody列表的返回信息
    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        try {
            // param[1] must hold the JSON array. If param has fewer than two entries, the
            // exception is thrown here, before removeAllViews, so the old rows stay on screen.
            Log.i("inbody_list_Result --- ", param[1].toString());
            // Clearing first keeps rows from piling up, since every resume appends a fresh set.
            containerLayout.removeAllViews();
            //将返回的Inbody列表信息转换成InbodyItem对象
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds InbodyItem objects
            // rather than generic maps. A body of JSON null makes fromJson return null, and the
            // loop then throws into the catch with the container already emptied.
            List<InbodyItem> inbodyList = gson.fromJson(param[1].toString(), new TypeToken<List<InbodyItem>>() {
            }.getType());
            for (InbodyItem item : inbodyList) {
                LayoutInflater iInflater = LayoutInflater.from(this);
                //将表头布局加载进来
                View itemView = iInflater.inflate(R.layout.inbody_title, null);
                //将这个item对象绑定到这个表头布局上
                itemView.setTag(item);
                // The record stored in the view's tag is what itemTaped casts back when the row is
                // tapped.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemTaped(v);
                    }
                });
                //将对象填充到对应的text内容中关联的组件中
                TextView ny_inbody = (TextView) itemView.findViewById(R.id.ny_inbody);
                TextView tz_inbody = (TextView) itemView.findViewById(R.id.tz_inbody);
                TextView jc_inbody = (TextView) itemView.findViewById(R.id.jc_inbody);
                TextView tzl_inbody = (TextView) itemView.findViewById(R.id.tzl_inbody);
                TextView zf_inbody = (TextView) itemView.findViewById(R.id.zf_inbody);
                TextView gg_inbody = (TextView) itemView.findViewById(R.id.gg_inbody);
                TextView xw_inbody = (TextView) itemView.findViewById(R.id.xw_inbody);
                TextView sb_inbody = (TextView) itemView.findViewById(R.id.sb_inbody);
                TextView yw_inbody = (TextView) itemView.findViewById(R.id.yw_inbody);
                TextView tw_inbody = (TextView) itemView.findViewById(R.id.tw_inbody);
                TextView dt_inbody = (TextView) itemView.findViewById(R.id.dt_inbody);
                TextView xt_inbody = (TextView) itemView.findViewById(R.id.xt_inbody);

                //填充对应的text内容
                ny_inbody.setText(item.getRecordDate().substring(0, 10));
                // The date above keeps only its first ten characters, the yyyy-MM-dd part of a
                // longer timestamp. A shorter string throws, which aborts this row and all later
                // ones. The "" + prefix renders each value as text.
                tz_inbody.setText("" + item.getWeight());
                jc_inbody.setText(item.getBmetabolism());
                tzl_inbody.setText("" + item.getBodyFat());
                zf_inbody.setText("" + item.getFatMass());
                gg_inbody.setText("" + item.getsMuscleWeight());
                xw_inbody.setText("" + item.getChest());
                sb_inbody.setText("" + item.getUpHip());
                yw_inbody.setText("" + item.getWaistGirth());
                tw_inbody.setText("" + item.getHipline());
                dt_inbody.setText("" + item.getThighs());
                xt_inbody.setText("" + item.getShank());
                //最后将这个表头布局添加到容器布局中已显示出来
                containerLayout.addView(itemView);
            }
        } catch (Exception e) {
            // Any parse or layout failure is only logged. Rows added before the failure stay
            // visible.
            e.printStackTrace();
        }
    }

    //获取Inbody列表信息失败处理
    @Override
    public void onServiceError(Object... param) {
        super.onServiceError(param);
        // On failure only a toast is shown, and whatever rows were already displayed remain.
        showToast("读取失败");
    }


    //每个表头上表头点击事件的方法
    private void itemTaped(View view) {
        //获取绑定在这个表头上的inbody对象
        InbodyItem item = (InbodyItem) view.getTag();
        Log.i("11111", item.getRecordDate());
        //跳转修改inbody界面
        Intent intent = new Intent(this, ActivityInbodyAdd.class);
        //isEdit表示不是添加界面而是修改界面
        intent.putExtra("isEdit", true);
        //用来携带Inbody对象数据跳转到修改界面上
        Bundle bundle = new Bundle();
        // The record is sent under the key inbodyItem together with isEdit true, so the edit
        // screen gets the full object. This compiles only because InbodyItem is Serializable.
        bundle.putSerializable("inbodyItem", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
