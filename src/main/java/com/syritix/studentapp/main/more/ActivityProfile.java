/*
 * Shows the logged-in user's profile: avatar, name, gym, address, rating, skill type, certificates
 * and a QR code built from the user id. Name and skill type are edited in other activities. The
 * gym comes back from ActivityEditGym, and the address comes from a bottom-sheet picker. Gym and
 * address are sent as PUT requests through HttpHelper, and each reply returns through refresh,
 * keyed by its Task code. On success, refresh writes the change to the stored User. A receiver
 * registered in onCreate and unregistered in onDestroy reloads user info or certificates when the
 * matching broadcast arrives.
 */
package com.syritix.studentapp.main.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.ClickLinearLayout;
import com.syritix.studentapp.component.GridViewInListView;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.component.dialog.BottomDialog;
import com.syritix.studentapp.component.picker.AddrPicker;
import com.syritix.studentapp.db.dao.CityDao;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Region;
import com.syritix.studentapp.db.entity.SkillType;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.more.adapter.AdapterAddSkill;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.encoding.EncodingHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivityProfile extends BasicActivity implements IActivity{
	private final String TAG = "ActivityProfile";
	
	private User user;
	private String address;
	/**
	 * gymId and gymName hold the gym picked in ActivityEditGym; refresh copies them into the user
	 * only after the server reports success.
	 */
	private long gymId;
	private String gymName;
	private HeadButton header;
	private TextView pNameTv,pGymNameTv,pGymAddrTv,beGoodDefaultTv;
	private RatingBar pCoachStarRb;
	private TextView pCoachNoStarTv;//未评级时显示
	private GridViewInListView pBegoodGv;
	/**
	 * One field serves both the address picker and the GPS prompt, so whichever was shown last is
	 * the one dismissed.
	 */
	private BottomDialog dialog;
	private List<String> certificateList = new ArrayList<String>();
	private ListView pCertificateLv;
	CertificateListAdapter certificateListAdapter;
	private ClickLinearLayout certificateLayout;
	private RelativeLayout pGymTypeLayout;
	private TextView pGymTypeTv;
	
	List<Region> city_list = new ArrayList<Region>();
	List<Region> area_list = new ArrayList<Region>();
	private ListView city_lv,area_lv;
	CityDao cityDao = new CityDao();
	
	/**
	 * The GPS settings screen is also started with request code 0, so its return reaches the
	 * REQUEST_GYM branch, which does nothing when the intent is null.
	 */
	private static final int REQUEST_GYM = 0;
	private static final int REQUEST_CERTIFICATE = 1;
	private static final int REQUEST_SKILL = 2;
	private List<Map> skillList = new ArrayList<Map>();
	private AdapterAddSkill adapterAddSkill;
	private ImageView qrcodeIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_profile);
		setTitle(getString(R.string.title_profile));
		// init must come first, because it loads the user the QR code below is built from.
		init();
		pCertificateLv = (ListView) findViewById(R.id.pCertificateLv);
		qrcodeIv = (ImageView) findViewById(R.id.code_icon);
		try {
			// The QR content is the user id followed by fixed text; if encoding throws, the error
			// is printed and the image stays empty.
			Bitmap qrcode = EncodingHandler.createQRCode(user.getUserId()+"and123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890", 400);
			qrcodeIv.setImageBitmap(qrcode);
		}catch(Exception e){
			e.printStackTrace();
		}
		certificateListAdapter = new CertificateListAdapter(this, true);
		pCertificateLv.setAdapter(certificateListAdapter);
		// The list is sized from its rows once the adapter is set; certificateChanged sizes it
		// again after each refresh.
		Utils.setListViewHeightBasedOnChildren(pCertificateLv);
		receiver = new Receiver();
		// The filter carries both actions that Receiver dispatches on.
		IntentFilter intentFilter = new IntentFilter("Certificate.Changed");
		intentFilter.addAction("User.Info.changed");
		registerReceiver(receiver, intentFilter);
		
		try {
			Bitmap qrcode = EncodingHandler.createQRCode(user.getUserId()+"and123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890", 400);
			qrcodeIv.setImageBitmap(qrcode);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}
	
	@Override
	public void init() {
		super.init();
		// The user is read from local storage, and all the fields below come from this copy.
		user = UserDao.findUser(this);
		header = (HeadButton) findViewById(R.id.pHeadImg);
		ImageLoader.getInstance().displayImage(user.getAvatar(), header, CoachApplication.options);
		pNameTv = (TextView) findViewById(R.id.pNameTv);
		pGymNameTv = (TextView) findViewById(R.id.pGymNameTv);
		pGymAddrTv = (TextView) findViewById(R.id.pGymAddrTv);
		pBegoodGv = (GridViewInListView) findViewById(R.id.pBegoodGv);
		certificateLayout = (ClickLinearLayout) findViewById(R.id.certificateLayout);
		pCoachStarRb = (RatingBar) findViewById(R.id.pCoachStarRb);
		pCoachNoStarTv = (TextView) findViewById(R.id.pCoachNoStarTv);
		pGymTypeLayout = (RelativeLayout) findViewById(R.id.pGymTypeLayout);
		pGymTypeTv = (TextView) findViewById(R.id.pGymTypeTv);
		
		// A null or empty value leaves the text view with whatever the layout gives it; the gym
		// and address checks below work the same way.
		if(user.getUserName() != null && !("").equals(user.getUserName())){
			pNameTv.setText(user.getUserName());
		}
		if(user.getGymName() != null && !("").equals(user.getGymName())){
			pGymNameTv.setText(user.getGymName());
		}
		if(user.getAddress() != null && !("").equals(user.getAddress())){
			pGymAddrTv.setText(user.getAddress());
		}
		// A level of 0 or below keeps the no-rating text; the score request in getCoachPoint can
		// still show the bar later.
		if(user.getLevel()>0){
			pCoachStarRb.setVisibility(View.VISIBLE);
			pCoachNoStarTv.setVisibility(View.GONE);
			pCoachStarRb.setRating(user.getLevel());
		}
		// A skill type of 0 or below shows the "not set" placeholder instead of a type name.
		if(user.getSkillType()>0){
			pGymTypeTv.setText(user.getSkillTypeName());
		}else{
			pGymTypeTv.setText("未设置");
		}
		// The reply arrives later through refresh under Task.GET_COACH_POINT.
		getCoachPoint();
	}
	
	/**
	 * Filled from the score reply with the values of level, identified, recentScore and score,
	 * each stored as a string.
	 */
	private Map<String,String> pointMap = new HashMap<String,String>();
	
	/**
	 * param[0] is the request code given to HttpHelper (score, address or gym), and
	 * param[1] is the response body. Parse errors are swallowed, so a bad response leaves the
	 * screen unchanged.
	 */
	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		Log.i("activityProfile refresh", param[1].toString());
		try {
			// The request code comes back as an object and is parsed from its string form.
			switch (Integer.parseInt(param[0].toString())) {
			case Task.GET_COACH_POINT:
				
				JSONObject jsonObject = new JSONObject(param[1] + "");
				
				// getInt throws if a key is missing, and the catch below ends the method silently.
				// For example, a reply with level but no identified leaves only "level" stored and
				// the rating unchanged.
				pointMap.put("level",  jsonObject.getInt("level") + "");
				pointMap.put("identified", jsonObject.getInt("identified") + "");
				pointMap.put("recentScore", jsonObject.getInt("recentScore") + "");
				pointMap.put("score", jsonObject.getInt("score") + "");
				
				// The server's level can turn the rating bar on even when the stored user had
				// level 0.
				if(jsonObject.getInt("level")>0){
					pCoachStarRb.setVisibility(View.VISIBLE);
					pCoachNoStarTv.setVisibility(View.GONE);
					pCoachStarRb.setRating(jsonObject.getInt("level"));
				}
				break;
			case Task.UPDATE_ADDRESS: 
					if (new JSONObject(param[1].toString()).getBoolean("success")) {
						// The address text view was already changed by the picker, so its text is
						// the address that was sent.
						user.setAddress(pGymAddrTv.getText().toString());
						UserDao.updateUser(user, this);
					}
				break;
			case Task.UPDATE_GYM:
				if (new JSONObject(param[1].toString()).getBoolean("success")) {
					// This reads the gymId and gymName fields that onActivityResult sets right
					// after calling updateGym.
					user.setGymId(gymId);
					user.setGymName(gymName);
					UserDao.updateUser(user, this);
					pGymNameTv.setText(gymName);
				}
			// The gym case runs on into default, which only breaks.
			default:
				break;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Builds the skill grid from all stored skill types, each mapped to a name, an image and a
	 * select flag of 0.
	 */
	private void initSkillGridView() {
		List<SkillType> skillTypeList = SkillType.queryAll(this);
		Log.i("profile skill==", "" + skillTypeList.size());
		// Clearing the list and notifying the old adapter empties the grid before it is rebuilt.
		skillList.clear();
		
		if(adapterAddSkill != null){
			adapterAddSkill.notifyDataSetChanged();
		}
		
		if(skillTypeList != null && skillTypeList.size() > 0){
			String[] nameArray = new String[]{getString(R.string.skill1),
					getString(R.string.skill2),getString(R.string.skill3),
					getString(R.string.skill4),getString(R.string.skill5),
					getString(R.string.skill6)};
			String[] imgArray = new String[]{"gengduo1","gengduo4","gengduo0","gengduo2","gengduo3","gengduo5"};
			for(int i=0; i < skillTypeList.size(); i++){
				Map map = new HashMap();
				// typeId minus 1 picks the entry in both arrays; for example, typeId 3 gives index
				// 2, the third name and the third image. A typeId outside 1 to 6 throws an index
				// error.
				map.put("name", nameArray[Integer.parseInt((skillTypeList.get(i).getTypeId()-1) + "")]);
				map.put("image", imgArray[Integer.parseInt((skillTypeList.get(i).getTypeId()-1) + "")]);
				map.put("select", 0);
				skillList.add(map);
			}
			
			beGoodDefaultTv.setVisibility(View.GONE);
			pBegoodGv.setVisibility(View.VISIBLE);
			adapterAddSkill = new AdapterAddSkill(this, skillList);
			pBegoodGv.setAdapter(adapterAddSkill);
		}else{
			beGoodDefaultTv.setVisibility(View.VISIBLE);
			pBegoodGv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Dispatches on the clicked view's id: name and skill type open their edit screens, and the
	 * address opens the picker sheet.
	 */
	public void porfileOnClick(View v){
		switch (v.getId()) {
		case R.id.pNameLayout: //姓名
			Intent intent = new Intent(this,ActivityEditPersonalInfo.class);
			startActivity(intent);
			break;
		case R.id.pGymNameLayout: //健身房
			// The gym can only be edited while either location provider is on; otherwise the GPS
			// prompt is shown instead.
			if(!openGPS()){
				showGoToGps();
				return;
			}
			Intent intent2 = new Intent(this,ActivityEditGym.class);
			// The current gym name is passed to the edit screen.
			intent2.putExtra("gym_name", pGymNameTv.getText().toString());
			startActivityForResult(intent2, REQUEST_GYM);
			break;
		case R.id.pGymAddrLayout: //健身房地址
			showCityPop();
			break;
		case R.id.pGymTypeLayout: //健身房类型
			Intent intent3 = new Intent(this, ActivityEditSkillType.class);
			startActivityForResult(intent3, REQUEST_SKILL);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case REQUEST_GYM: 
			if(intent != null){
				// The "id" extra arrives as a string and is parsed to a long, so a non-numeric id
				// throws here. The PUT is sent before the fields are set.
				updateGym(intent.getStringExtra("name"), Long.parseLong(intent.getStringExtra("id")));
				gymId = Long.parseLong(intent.getStringExtra("id"));
				gymName = intent.getStringExtra("name");
			}
			break;
		case REQUEST_SKILL:
			// The user is reloaded from storage instead of read from result extras, so the skill
			// type is whatever the edit screen saved.
			user = UserDao.findUser(this);
			pGymTypeTv.setText(user.getSkillTypeName());
			break;
		}
	}

	private void showCityPop() {
		AddrPicker addrPicker = new AddrPicker(this);
		addrPicker.setmAreaChooseListener(new AddrPicker.AreaChooseListener() {
			@Override
			public void areaChoose(String cityName, String areaName) {
				// City and area are joined with no separator; for example, city "A" and area "B"
				// show as "AB".
				pGymAddrTv.setText(cityName + areaName);
			}
		});
		dialog = new BottomDialog(addrPicker, this);
		dialog.setTitle(getString(R.string.cityTitle));
		dialog.setListener(new BottomDialog.BottomDialogListener() {
			@Override
			public void onOkBtnClick() {
				// OK sends whatever the address text view shows at that moment.
				updateAddress(pGymAddrTv.getText().toString());
			}

			@Override
			public void onCloseBtnClick() {
				if (dialog != null)
					dialog.dismiss();
			}
		});
		dialog.show(findViewById(R.id.home_layout));
	}

	/**
	 * The reply is handled in refresh under Task.UPDATE_ADDRESS.
	 */
	private void updateAddress(String addr) {
		RequestParams params = new RequestParams();
		params.put("address", addr);
		HttpHelper.doPutRequest(this, getString(R.string.request_url) + "user/address", 
				params, Task.UPDATE_ADDRESS, getString(R.string.sexUpdateLoad));
	}

	/**
	 * Both name and id are sent; the reply is handled in refresh under Task.UPDATE_GYM.
	 */
	private void updateGym(String gymName,long id) {
		RequestParams params = new RequestParams();
		params.put("gymName", gymName);
		params.put("gymId", id);
		HttpHelper.doPutRequest(this, getString(R.string.request_url) + "user/gym", 
				params, Task.UPDATE_GYM , getString(R.string.gymUpdateLoad));
	}
	
	private void showGoToGps(){
		View gpsView = LayoutInflater.from(this).inflate(R.layout.pop_gps_set, null);
		Button popGpsBtn = (Button) gpsView.findViewById(R.id.popGpsBtn);
		Button popCancelBtn = (Button) gpsView.findViewById(R.id.popCancelBtn);
		
		popGpsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 转到手机设置界面，用户设置GPS
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
				// Code 0 is REQUEST_GYM, so the return from settings goes through that branch.
				startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
				
				ActivityProfile.this.dialog.dismiss();
			}
		});
		popCancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivityProfile.this.dialog.dismiss();
			}
		});
		 
		// Assigning the field here makes both buttons above dismiss this sheet. The title is set
		// and then hidden.
		dialog = new BottomDialog(gpsView, this);
		dialog.setTitle(getString(R.string.birthdayTitle));
		dialog.setTitleGone();
		dialog.show(findViewById(R.id.home_layout));
	}
	
	/**
	 * 判断GPS是否开启，GPS或者网络定位开启一个就认为是开启的
	 * @return true 表示开启
	 */
	private boolean openGPS() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either the GPS or the network provider being on counts as enabled.
		if (gps || network) {
			return true;
		}
		return false;
	}
	
	Receiver receiver;
	
	/**
	 * Dispatches the two registered actions to their handlers on this activity.
	 */
	class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("User.Info.changed")) {
				userInfoUpdated();
			} else if (intent.getAction().equals("Certificate.Changed")) {
				certificateChanged();
			}
		}
		
	}
	
	/**
	 * Only the avatar and name are refreshed; gym, address and rating keep their current text.
	 */
	private void userInfoUpdated() {
		user = UserDao.findUser(this);
		ImageLoader.getInstance().displayImage(user.getAvatar(), header, CoachApplication.options);
		String name = user.getUserName();
		if (name != null && !name.isEmpty()) {
			pNameTv.setText(name);
		}
	}
	
	private void certificateChanged() {
		// The adapter reloads first, so the height is measured from the new rows.
		certificateListAdapter.refresh();
		Utils.setListViewHeightBasedOnChildren(pCertificateLv);
	}
	
	/**
	 * GET_COACH_POINT routes the response to its case in refresh. The empty string means no loading
	 * text is passed.
	 */
	private void getCoachPoint(){
		// No query parameters are sent; the empty last argument passes no loading text.
		RequestParams params = new RequestParams();
		HttpHelper.doGetRequest(this, getString(R.string.request_url) + "user/my/score", 
				params, Task.GET_COACH_POINT, "");
	}
}
