/*
 * Last registration step: it collects a city and area, an optional gym and a skill choice, then
 * posts the sign-up and logs the user in. Profile fields arrive as intent extras from the previous
 * screen, and register sends them on unchanged. Location updates fill latitude and longitude,
 * which the gym search needs before it opens GymListActivity. The city and gym picks come back
 * through onActivityResult, and the server reply comes back through refresh, which saves the user
 * and token and moves on to MainActivity. The dialog field is shared by the GPS prompt and the
 * address picker, so each dismiss acts on whichever dialog was created last.
 */
package com.syritix.studentapp.entry;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.GridViewInListView;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.picker.AddrPicker;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.db.entity.Region;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.MainActivity;
import com.syritix.studentapp.main.more.adapter.AdapterAddSkill;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.loopj.android.http.RequestParams;
import com.tencent.android.tpush.XGPushConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ImproveGymInfoActivity extends BasicActivity implements IActivity {
	/**
	 * Request codes matched by the switch in onActivityResult.
	 */
	private static final int GPS_SET_REQUEST_CODE = 0; //GPS设置
	private static final int CITY_GET_REQUEST_CODE = 1;//城市选择	
	private static final int GYM_REQUEST_CODE = 2; //物理馆选择
	private GridViewInListView pBegoodGv;	//擅长GridView
	private EditText gym_et;	//输入物理馆名称
	private Button gym_info_done_btn;	//完成按钮	
	private ImageView gym_search_iv;//搜索物理馆
	private RelativeLayout city_layout; //选择城市
	private RelativeLayout area_layout; //选择区县
	private TextView city_tv; //城市
	private TextView area_tv; //区县	
	private List<Region> cityList;
	private List<Region> areaList;
	private AdapterAddSkill adapterAddSkill;
	

	/**
	 * These defaults let register pass its empty-string checks without the picker ever being
	 * opened.
	 */
	private String areaName = "长宁区";
	private String cityName = "上海";
	private String nickname;
	private String height;
	private String weight;
	private String targetWeight;
	private String gym_id;
	private String address;
	/**
	 * skillType stays 0 until a grid tile is tapped, then holds 1 to 4 (position plus one).
	 */
	private int skillType;

	private BottomDialog dialog;

	private Location location; //定位信息
	private LocationManager locationManager;
	private String provider;
	/**
	 * These stay 0.0 until the listener's first fix, and the search click treats either one being
	 * 0 as having no fix.
	 */
	double latitude;
	double longitude;
	
	/**
	 * Each map has name, image and select keys; select is 0 or 1, and after a grid click exactly
	 * one entry holds 1.
	 */
	private List<Map> skillList = new ArrayList<Map>();
	/**
	 * nameArray and imgArray are parallel by index, so both must hold four entries for
	 * initSkillGridView and for nameArray[skillType-1] in refresh.
	 */
	String[] nameArray = new String[4];
	String[] imgArray = { "gengduo1","gengduo4","gengduo0","gengduo2"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.improve_gym_info);
		
		//标题
		title_tv.setText(getString(R.string.improve_personal_info_title));
		
		// The names must be filled before initSkillGridView reads them below.
		nameArray[0] = getString(R.string.skill1);
		nameArray[1] = getString(R.string.skill2);
		nameArray[2] = getString(R.string.skill3);
		nameArray[3] = getString(R.string.skill4);
		
		init();
		// locationManager must be set before openGPS, which dereferences it; onDestroy relies on
		// it too.
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// 定位已开启时即开始定位，搜索健身房时才有坐标
		if(openGPS()){
			getLocationInfo();
		}
		initSkillGridView();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开时停止定位（未取得坐标时监听仍在）
		locationManager.removeUpdates(locationListener);
	}
	
	@Override
	public void init() {
		city_tv=(TextView)findViewById(R.id.city_tv);
		area_tv=(TextView)findViewById(R.id.area_tv);
		city_layout=(RelativeLayout)findViewById(R.id.city_layout);
		area_layout=(RelativeLayout)findViewById(R.id.area_layout);
		pBegoodGv = (GridViewInListView) findViewById(R.id.pBegoodGv);
		
		gym_et=(EditText)findViewById(R.id.gym_et);
		gym_info_done_btn=(Button)findViewById(R.id.gym_info_done_btn);
		gym_info_done_btn.setOnClickListener(new View.OnClickListener( ) {

            @Override
            public void onClick(View v){
            	register();
            }
        });
		
		gym_search_iv=(ImageView)findViewById(R.id.gym_search_iv);
		gym_search_iv.setOnClickListener(new View.OnClickListener( ) {

            @Override
			public void onClick(View v) {
				// A search needs a typed name and a fix. If location is off or no coordinates have
				// arrived yet, the settings prompt is shown instead.
				if(gym_et.getText()!=null&&!"".equals(gym_et.getText().toString())){
					if(openGPS()){
						if(longitude!=0&&latitude!=0){
							Intent it = new Intent(ImproveGymInfoActivity.this, GymListActivity.class);
			            	it.putExtra("gym_name", gym_et.getText().toString());
			            	// Coordinates are sent as strings because GymListActivity reads them
			            	// with getStringExtra.
			            	it.putExtra("latitude", ""+latitude);
			            	it.putExtra("longitude", ""+longitude);
			            	startActivityForResult(it, GYM_REQUEST_CODE);
			            }else{
			            	//显示定位设置框
			            	showGoToGps();
			            }
					}else{
		            	//显示定位设置框
		            	showGoToGps();
		            }
				}else{
					Toast.makeText(ImproveGymInfoActivity.this, getString(R.string.gym_search_toast), Toast.LENGTH_SHORT).show();
				}
			}
        });
		
		pBegoodGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every select flag first keeps the choice single. For example, tapping
				// the third tile sets position 2 to 1 and skillType to 3.
				for (int i = 0; i < skillList.size(); i++) {
					skillList.get(i).put("select", 0);
				}
				skillList.get(position).put("select", 1);
				adapterAddSkill.notifyDataSetChanged();
				skillType = position+1;
			}
		});
		
		// These profile extras are kept in fields for register; phone, password, code, gender and
		// the photo path are read from the intent only when register runs.
		nickname = getIntent().getStringExtra("nickname");
		height = getIntent().getStringExtra("height");
		weight = getIntent().getStringExtra("weight");
		targetWeight = getIntent().getStringExtra("targetWeight");
	}	

	@Override
	public void refresh(Object... param) {
		try {
			switch (Integer.parseInt(param[0].toString())) {
		// NEW_REGISTER matches the request sent by register().
		case Task.NEW_REGISTER:
			Log.i("user_complete", param[1].toString());
			// Gson maps the reply into User using the server's date format, but the id and the
			// skill choice are set by hand afterwards.
			JSONObject jsonObject = new JSONObject(param[1].toString());
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			Type type = new TypeToken<User>() {
			}.getType();
			User user = gson.fromJson(jsonObject.toString(), type);
			user.setUserId(jsonObject.getLong("id"));
			user.setSkillType(skillType);
			// 未选择擅长项时没有对应名称
			if(skillType>0){
				// Example: a skillType of 2 stores nameArray[1] as the skill name.
				user.setSkillTypeName(nameArray[skillType-1]);
			}
			UserDao.createUser(user, this);
			// getString throws when the reply has no token; the catch then skips the navigation
			// below, although createUser has already run.
			String token=jsonObject.getString("token").trim();
			if(token!=null&&!"".equals(token)){
				KeyValues.addString(this, "token", token);
			}
			Intent it = new Intent(this, MainActivity.class);
			// finish() takes this screen off the stack once MainActivity starts, and CLEAR_TOP
			// removes any activities above an existing MainActivity.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			finish();
			break;

		default:
			break;
		}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取位置信息
	 */
	public void showArea(){
		getLocationInfo();
	}

	public void getLocationInfo(){
		// provider must be chosen before either location call, and getBestProvider with true
		// considers enabled providers only.
		getProvider();
		if(openGPS()){
			// The last known fix is stored only in the location field; latitude and longitude come
			// from the listener alone.
			location = locationManager.getLastKnownLocation(provider);
			// 监听位置变化,2秒一次,距离10米
			locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
		}else {
            //提示用户设置
			showGoToGps();
		}
	}
	
	/**
	  * 位置监听,获取到坐标后停止定位
	  *
	  */
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) { //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发

		Log.i("onStatusChanged", "");
		// 停止定位
		 if (locationManager != null) {
			 locationManager.removeUpdates(locationListener);
		 }
		 // The search click checks these fields against 0 and sends them to GymListActivity.
		 latitude = location.getLatitude(); //纬度
		 longitude = location.getLongitude(); //经度
		 Log.i("latitude=", String.valueOf(latitude));
		 Log.i("longitude=", String.valueOf(longitude));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("onStatusChanged", provider);

		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.i("onProviderEnabled", provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.i("onProviderDisabled", provider);

		}
};
	  
	private void getProvider() {
		//通过GPS获取位置
		Criteria criteria = new Criteria();
		// The criteria state a preference for fine accuracy, low power and allowed cost;
		// getBestProvider picks the closest enabled match.
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		//设置电量消耗等级
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		//根据设置的Criteria对象，获取最符合此标准的provider对象
		provider = locationManager.getBestProvider(criteria, true);
	}
	/** 
	 * 判断GPS是否开启
	 * @return true 表示开启
	 */
	private boolean openGPS() {
		
		// Either GPS or network counts as on, so a device with only network location enabled
		// passes.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return true;
		}
		return false;
	}

	public void city_choose(View v){
		showMenu();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch (requestCode) {
	// Coming back from the system location settings retries location whatever the result code, and
	// getLocationInfo shows the prompt again if location is still off.
	case GPS_SET_REQUEST_CODE:
		getLocationInfo();
		break;
	case CITY_GET_REQUEST_CODE:
        // A picker closed without a choice sends back no intent, so data is null and the labels
        // keep their values.
        if(data!=null){
			Bundle bundle=data.getExtras();
			cityName=bundle.getString("city_name");
			areaName=bundle.getString("area_name");		
			city_tv.setText(cityName);
			area_tv.setText(areaName);
        }
		break;
	case GYM_REQUEST_CODE:
		// gym_id is set only here, so it stays null unless a gym is picked from GymListActivity,
		// even when a name is typed by hand.
		if(data!=null){
			Bundle bundle=data.getExtras();
			gym_et.setText(bundle.getString("name"));
			gym_id = bundle.getString("id");
	    }
			break;
	default:
		break;
	}
	}	
	
	/**
	 * 验证数据
	 */
	public void register(){
		// Only empty strings are rejected, and the checks read cityName and areaName, not the
		// labels.
		if("".equals(cityName)){
			Toast.makeText(this,getString(R.string.cityToast),Toast.LENGTH_SHORT).show();
		}else if("".equals(areaName)){
			Toast.makeText(this,getString(R.string.areaToast), Toast.LENGTH_SHORT).show();
		}else{
			// deviceType is fixed at 1 and sent together with the push SDK's token for this
			// device.
			String  deviceToken=	XGPushConfig.getToken(this);
			RequestParams params = new RequestParams();
			params.put("phone", getIntent().getStringExtra("phone"));
			params.put("password", getIntent().getStringExtra("password"));
			params.put("code", getIntent().getStringExtra("code"));
			params.put("deviceType", "1");
			params.put("deviceToken", deviceToken);
			params.put("gender", getIntent().getIntExtra("gender",0));
			params.put("skillType",skillType);
			params.put("userType", 1);
			params.put("userName", nickname);
			params.put("height", height);
			params.put("weight", weight);
			params.put("targetWeight", targetWeight);
			// The address is the city label followed directly by the area label with no separator;
			// for example, 上海 and 长宁区 become 上海长宁区.
			params.put("address", city_tv.getText().toString()+area_tv.getText().toString());
			params.put("gymId", gym_id);
			params.put("gymName", gym_et.getText().toString());
			String head_photo_path=getIntent().getStringExtra("head_photo_path");
			try {
				if(head_photo_path!=null&&!"".equals(head_photo_path)){
					Log.i("head_photo_path=", head_photo_path);
					// put with a File throws FileNotFoundException when the file is missing; the
					// catch lets the request go out without the photo.
					params.put("file", new File(head_photo_path));
				}
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The NEW_REGISTER tag routes the reply to the matching case in refresh.
			HttpHelper.doPostRequest(ImproveGymInfoActivity.this, getString(R.string.request_url) + "user/register/1.4",
									params, Task.NEW_REGISTER, getString(R.string.register_load));
			
		}
	}
	
	private void showGoToGps() {
		View gpsView = LayoutInflater.from(this).inflate(R.layout.pop_gps_set,
				null);
		Button popGpsBtn = (Button) gpsView.findViewById(R.id.popGpsBtn);
		Button popCancelBtn = (Button) gpsView.findViewById(R.id.popCancelBtn);
		popGpsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Settings is opened with GPS_SET_REQUEST_CODE, so returning from it retries
				// location in onActivityResult.
				Intent it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(it, GPS_SET_REQUEST_CODE);
				dialog.dismiss();
			}
		});
		popCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 设置弹窗
		dialog = new BottomDialog(gpsView, this);
		dialog.setTitle(getString(R.string.birthdayTitle));
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.home_layout));
	}
	
	private void showMenu() {
		AddrPicker addrPicker = new AddrPicker(this);
		// The picker callback writes cityName and areaName directly, while the labels change only
		// when OK is pressed in onOkBtnClick.
		addrPicker.setmAreaChooseListener(new AddrPicker.AreaChooseListener() {
			@Override
			public void areaChoose(String city,String area) {
				cityName=city;
				areaName=area;
			}
		});
		dialog = new BottomDialog(addrPicker, this);
		dialog.setTitle(getString(R.string.cityTitle));
		dialog.show(findViewById(R.id.home_layout));
		dialog.setListener(new BottomDialog.BottomDialogListener() {
			@Override
			public void onOkBtnClick() {
				city_tv.setText(cityName);
				area_tv.setText(areaName);
			}
			@Override
			public void onCloseBtnClick() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
	
	// 初始化擅长GridView
		private void initSkillGridView() {
			// The old list is cleared and its adapter notified before rebuilding, so the method
			// can run again without duplicating tiles.
			skillList.clear();
			if (adapterAddSkill != null) {
				adapterAddSkill.notifyDataSetChanged();
			}
			for (int i = 0; i < nameArray.length; i++) {
				Map map = new HashMap();
				map.put("name", nameArray[i]);
				map.put("image", imgArray[i]);
				map.put("select", 0);
				skillList.add(map);
			}
			// A new adapter is set on each run, and adapterAddSkill always refers to it, so the
			// grid click notifies the adapter the grid is using.
			adapterAddSkill = new AdapterAddSkill(this, skillList);
			pBegoodGv.setAdapter(adapterAddSkill);
		}

}
