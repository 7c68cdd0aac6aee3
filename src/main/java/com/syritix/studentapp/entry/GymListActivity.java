/*
 * Searches gyms by keyword near a given coordinate and hands the chosen gym back to the caller. On
 * opening, the screen reads the name and coordinates from the launching intent, prefills the
 * search box and searches at once. The search icon repeats the request with whatever text is
 * typed. getGymList posts the request tagged SEARCH_GYM, refresh parses the JSON array reply into
 * gymList, and a row tap returns that row's name and id with RESULT_OK.
 */
package com.syritix.studentapp.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GymListActivity extends BasicActivity implements IActivity {
	private EditText gym_list_et;//关键字
	private ImageView gym_list_search_iv;//搜索物理馆
	private ListView gym_list_lv;//物理馆列表
	
	private List<Map<String,String>> gymList = new ArrayList<Map<String,String>>(); // 物理馆列表数据
	private GymAdapter gymAdapter; // 物理馆适配器
	
	private String gym_name;
	private String latitude;
	private String longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();	
		title_tv.setText(getString(R.string.improve_personal_info_title));
	}

	@Override
	public void init() {
		setChildContentView(R.layout.gym_list);
		gym_list_lv=(ListView)findViewById(R.id.gym_list_lv);
		gym_list_search_iv=(ImageView)findViewById(R.id.gym_list_search_iv);
		gym_list_et=(EditText)findViewById(R.id.gym_list_et);
		
		gym_name=getIntent().getStringExtra("gym_name");
		longitude=getIntent().getStringExtra("longitude");
		latitude=getIntent().getStringExtra("latitude");
		
		// The box is prefilled before getGymList runs, so the first search uses the name typed on
		// the previous screen with no extra tap.
		gym_list_et.setText(gym_name);
		
		getGymList();
		
		//点击搜索
		gym_list_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
            	getGymList();
            }
        });
		
		//点击列表选中返回
		gym_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it=new Intent(GymListActivity.this, ImproveGymInfoActivity.class);
				Bundle bundle=new Bundle();
				// Rows line up with list positions because refresh rebuilds gymList and hands the
				// same list to the adapter it sets.
				bundle.putString("name", gymList.get(position).get("name"));
				bundle.putString("id", gymList.get(position).get("id"));
				it.putExtras(bundle);
				setResult(Activity.RESULT_OK, it);
				finish();				
			}
		});

	}

	@Override
	public void refresh(Object... param) {
		try {
			// SEARCH_GYM matches the request tag sent by getGymList().
			switch (Integer.parseInt(param[0].toString())) {
			case Task.SEARCH_GYM://物理馆列表
				// 清空列表
				gymList.clear();
				if (gymAdapter != null) {
					gymAdapter.notifyDataSetChanged();
				}
				Log.i("gym list=", param[1].toString());
				JSONArray json = new JSONArray(param[1].toString());
				 // 解析JSON
				 for (int i = 0; i < json.length(); i++) {
					 	JSONObject jsonObject = json.getJSONObject(i);
				   		Map<String, String> temp_map = new HashMap<String, String>();
				   		// Each array element must have name and id keys, because a missing key
				   		// throws and ends the whole update in the catch.
				   		temp_map.put("name",jsonObject.get("name").toString());
				   		temp_map.put("id",jsonObject.get("id").toString());
				   		gymList.add(temp_map);
				   	};
				
				gymAdapter = new GymAdapter(GymListActivity.this, gymList); // 创建新的数据适配器
				gym_list_lv.setAdapter(gymAdapter); // 加载数据
				break;

			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public void getGymList(){
		RequestParams params = new RequestParams();
		// Only the name changes between calls; the radius, the start offset of 0 and the limit of
		// 100 are fixed, and the coordinates are the strings passed in by the caller.
		params.put("name", gym_list_et.getText().toString());
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("radius", 1000f);
		params.put("start", 0);
		params.put("limit", 100);
		// The SEARCH_GYM tag is what routes the reply to the matching case in refresh.
		HttpHelper.doPostRequest(GymListActivity.this, getString(R.string.request_url) + "gym/keyword",
				params, Task.SEARCH_GYM, getString(R.string.gym_search_load), 0);
	}

}
