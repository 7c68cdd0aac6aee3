/*
 * Shows the four skill types as a grid, lets the user mark one, sends the choice to the server and
 * stores it on the local user when the reply reports success. initData builds skillList, one map
 * per cell, and pre-marks the user's saved type. init hands that same list to AdapterAddSkill, and
 * the item listener edits it in place and records the 1-based skillTypeNum. The commit button
 * sends a GET carrying that number, and refresh handles the reply, so skillTypeNum links the tap,
 * the request and the stored value.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.more.adapter.AdapterAddSkill;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivityEditSkillType extends BasicActivity implements IActivity {

    private User user;

    /**
     * 1-based index of the chosen cell: the third cell gives 3, and 0 means nothing has been
     * chosen yet.
     */
    private long skillTypeNum;

    private AdapterAddSkill adapterAddSkill;

    private GridView addSkillGv;

    /**
     * Each map holds "name" and "image" for one cell, plus "select" = 1 on the single marked cell;
     * the adapter reads these maps directly.
     */
    private List<Map> skillList = new ArrayList<>();

    /**
     * Parallel to nameArray: index i of both arrays describes the same cell.
     */
    private String[] imgArray = {"gengduo1", "gengduo4", "gengduo0", "gengduo2"};

    String[] nameArray = new String[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setChildContentView(R.layout.activity_add_skill);
        // The names are filled in before initData, which copies them into the cell maps.
        nameArray[0] = getString(R.string.skill1);
        nameArray[1] = getString(R.string.skill2);
        nameArray[2] = getString(R.string.skill3);
        nameArray[3] = getString(R.string.skill4);
        // initData must run before init, because init builds the adapter over skillList.
        this.initData();
        this.init();
    }

    private void initData() {
        user = UserDao.findUser(this);

        // For userId 0, skillTypeNum stays 0, so committing without a tap sends 0.
        if (0 != user.getUserId()) {
            skillTypeNum = user.getSkillType();
        }

        for (int i = 0; i < 4; i++) {
            Map map = new HashMap();
            map.put("name", nameArray[i]);
            map.put("image", imgArray[i]);
            skillList.add(map);
        }

        // The saved type is 1-based, so type 3 marks index 2; a type outside 1 to 4 marks no cell.
        for (int i = 0; i < skillList.size(); i++) {
            if (user.getSkillType() == i + 1) {
                skillList.get(i).put("select", 1);
            }
        }

    }

    @Override
    public void init() {
        super.init();
        title_tv.setText(getString(R.string.studentAddSkillTitle));
        addSkillGv = (GridView) findViewById(R.id.addSkillGv);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setText(getString(R.string.commit));
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequestUpdateSkill();
            }
        });
        adapterAddSkill = new AdapterAddSkill(this, skillList);
        addSkillGv.setAdapter(adapterAddSkill);
        addSkillGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //删除其他选择状态
                for (int i = 0; i < skillList.size(); i++) {
                    if (skillList.get(i).get("select") != null) {
                        skillList.get(i).remove("select");
                    }
                }
                // Clearing every mark first keeps a single marked cell; tapping position 1 gives
                // skillTypeNum 2.
                skillList.get(position).put("select", 1);
                adapterAddSkill.notifyDataSetChanged();
                Log.i("click position=", position + "");
                skillTypeNum = position + 1;
            }
        });
    }

    @Override
    public void refresh(Object... param) {
        super.refresh(param);
        // param[1] holds the reply body as text.
        Log.i("skill", param[1].toString());
        try {
            JSONObject jsonObject = new JSONObject(param[1] + "");
            if (null != jsonObject && jsonObject.getBoolean("success")) {
                user.setSkillType((int)skillTypeNum);
                // skillTypeNum is 1-based, so type 2 reads nameArray[1]; type 0 (none chosen) has no
                // name.
                user.setSkillTypeName(skillTypeNum == 0 ? null : nameArray[(int) skillTypeNum - 1]);
                UserDao.updateUser(user, this);
            }

            // Any reply that parses as JSON closes the screen with skillTypeNum in the "skillType"
            // extra, whether or not it reported success; a parse failure lands in the catch and
            // the screen stays open.
            Intent intent = new Intent();
            intent.putExtra("skillType", skillTypeNum);
            setResult(RESULT_CANCELED, intent);
            this.finish();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRequestUpdateSkill() {
        // The number goes in the path, so skillTypeNum 3 ends the URL with "student/skill/3"; the
        // reply comes back through refresh under Task.ADD_SKILL.
        String url = this.getString(R.string.request_url) + "student/skill/" + skillTypeNum;
        RequestParams requestParams = new RequestParams();
        HttpHelper.doGetRequest(this, url, requestParams, Task.ADD_SKILL, getString(R.string.committing));
    }
}
