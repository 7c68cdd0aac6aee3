/*
 * Two-pane region picker: the left list shows the regions cityDao returns for "1", and the right
 * list shows the areas under the city tapped last. Tapping an area returns the city and area names
 * in a RESULT_OK intent and closes the screen. Both click handlers share city_name and area_list,
 * so the area click reads the list that is currently on screen.
 */
package com.syritix.studentapp.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.db.dao.CityDao;
import com.syritix.studentapp.db.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
public class CityMenu extends Activity implements IActivity {
	
	private ListView city_lv;//城市
	private ListView area_lv;//区县
	CityDao cityDao=new CityDao();
	
	List<Region> city_list=new ArrayList<Region>();
	List<Region> area_list=new ArrayList<Region>();
	private String city_name="上海";//选中的城市，初始区县列表属于上海（25）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_menu);
		// init must run before getCity, because getCity sets an adapter on city_lv, which init
		// looks up.
		init();
		getCity();
		
	}

	@Override
	public void init() {
		city_lv=(ListView)findViewById(R.id.city_lv);
		area_lv=(ListView)findViewById(R.id.area_lv);

		//显示区县
		area_list= cityDao.getCity("25");
		area_lv.setAdapter(new CityAdapter(CityMenu.this,area_list));
		
		city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked city's region id keys the area lookup, and area_list is replaced
				// rather than cleared before the new adapter wraps it.
				area_list= cityDao.getCity(""+city_list.get(position).getRegionId());
				city_name=city_list.get(position).getRegionName();
				area_lv.setAdapter(new CityAdapter(CityMenu.this,area_list));
				
			}
		});
		area_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it=new Intent(CityMenu.this, ImproveGymInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("city_name", city_name);
				// position indexes area_list, which is the list shown in area_lv, so the returned
				// name matches the tapped row.
				bundle.putString("area_name", area_list.get(position).getRegionName());
				it.putExtras(bundle);
				setResult(Activity.RESULT_OK, it);
				finish();	
				
			}
		});
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void onServiceError(Object... param) {
		
	}
	
	public void getCity(){
		city_list= cityDao.getCity("1");
		city_lv.setAdapter(new CityAdapter(CityMenu.this,city_list));
	}

}
