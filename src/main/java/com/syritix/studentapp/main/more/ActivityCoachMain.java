/*
 * Builds a coach profile screen whose data comes either from local storage or from a chain of
 * server requests, with every reply arriving in refresh keyed by its Task code. For a remote
 * coach, searchCoachById must answer first, because its reply fills user, skillTypeList and
 * identifyList before initData reads them. The own profile reads those values from local DAOs
 * instead. initData inflates three pages for the ViewPager and then starts a strict sequence of
 * requests: score, famous students, then photos, each fired only from the previous reply's case. A
 * cursor image under three tab labels follows the selected page, and tab clicks and swipes both
 * move it through tabBarMove.
 */
package com.syritix.studentapp.main.more;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syritix.studentapp.R;
import com.syritix.studentapp.basic.BasicActivity;
import com.syritix.studentapp.basic.IActivity;
import com.syritix.studentapp.component.GridViewInListView;
import com.syritix.studentapp.component.HeadButton;
import com.syritix.studentapp.db.dao.IdentifyDao;
import com.syritix.studentapp.db.dao.UserDao;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.Identify;
import com.syritix.studentapp.db.entity.SkillType;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.db.entity.User;
import com.syritix.studentapp.main.more.adapter.AdapterAddSkill;
import com.syritix.studentapp.service.CoachApplication;
import com.syritix.studentapp.service.HttpHelper;
import com.syritix.studentapp.service.Task;
import com.syritix.studentapp.utils.ContentSize;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coach profile page with three swipeable tabs (introduction, famous students, photo album). An
 * intent extra "userId" of 0 (or missing) shows the local user's own profile from the database.
 * Any other value loads that coach from the server through Task.GET_COACH_INFO_BY_ID.
 */
public  class ActivityCoachMain extends BasicActivity implements IActivity {

	private TextView cmPointTv;
	private HeadButton cmHeadImg;
	private TextView cmNameTv;
	private LinearLayout cmCoachStarLayout;
	private RatingBar cmCoachStarRb;
	private TextView cmGuidTv1;
	private TextView cmGuidTv2;
	private TextView cmGuidTv3;
	
	private ImageView image;
	private ViewPager cmViewPager;
	/**
	 * Pages in tab order: introduction, students, photos. The pager adapter and the tab indexes
	 * used by tabBarMove rely on this order.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	
	/**
	 * currIndex is the selected tab. offset is the cursor's left inset inside one tab, and one is
	 * the pixel distance between tab positions; initImage and initData set them.
	 */
	private int currIndex;
	private int offset;
	private int one;
	private int bmpW;
	
	private GridViewInListView ciBegoodGv;
	private TextView ciBeGoodDefaultTv;
	private ListView ciCertificateLv;
	private LinearLayout ciCertificateLayout;
	private TextView ciGymNameTv;
	private TextView ciGymAddrTv;
	/**
	 * Rows for the skill grid, each a map with name, image and select keys, rebuilt by
	 * initSkillGridView.
	 */
	private List<Map> skillList = new ArrayList<Map>();
	private AdapterAddSkill adapterAddSkill;
	
	private GridView ipMainGv;
	private AdapterImagePhoto adapter;
	/**
	 * pathList feeds the photo grid, while pathStringList holds just the paths, serialized to JSON
	 * for the big-photo screen.
	 */
	private List<Map> pathList = new ArrayList<Map>();
	private List<String> pathStringList = new ArrayList<String>();
	
	private ListView ssStudentLv;
	/**
	 * Appended to by each LIST_STUDENT reply; row clicks read it by position.
	 */
	private List<Student> studentList = new ArrayList<Student>();
	private List<Map> classList = new ArrayList<Map>();
	
	private User user;
	
	/**
	 * Stays 0 for the own profile. Many methods test userId == 0 to choose local data over server
	 * data, so it must be set before initData runs.
	 */
	long userId;
	List<SkillType> skillTypeList;
	List<Identify> identifyList;
	/**
	 * 24-hour pattern used to parse student birthdays in the LIST_STUDENT case.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Request code for the big-photo screen, which is started from a photo click.
	 */
	private static final int BIG_PHOTO_REQUEST = 0;
	/**
	 * initData compares this with Source.Friend to decide whether the local Friend row is updated.
	 */
	int source;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_coach_main);
		this.title_tv.setText(getString(R.string.userMain));
		init();
	}

	@Override
	public void init() {
		super.init();
		this.cmPointTv = (TextView) this.findViewById(R.id.cmPointTv);
		this.cmHeadImg = (HeadButton) this.findViewById(R.id.cmHeadImg);
		this.cmNameTv =(TextView) this.findViewById(R.id.cmNameTv);
		this.cmCoachStarLayout = (LinearLayout) this.findViewById(R.id.cmCoachStarLayout);
		
		Log.i("userId=", "" + getIntent().getLongExtra("userId",0));
		// A missing extra reads as 0, so it is treated as the own profile: data comes from UserDao
		// and initData runs at once. Otherwise initData waits for the server reply in refresh.
		if(0 == getIntent().getLongExtra("userId", 0)){
			Log.i("self", "selfdsalkfaskjflkasjfglkasjglsjgkldsjsgl");
			this.user = UserDao.findUser(this);
			this.initData();
		}else{
			userId = getIntent().getLongExtra("userId", 0);
			this.searchCoachById(userId);
			Log.i("other", "selfdsalkfaskjflkasjfglkasjglsjgkldsjsgl");
		}
		// For a remote coach this is read before the server reply reaches initData, which checks
		// it.
		source = getIntent().getIntExtra("source", 0);
		this.showRightButtonWithImage(R.drawable.three_point);
		this.setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMore();
			}
		});
	}

	/**
	 * Passes userId to the more-options screen; for the own profile that value is 0.
	 */
	private void toMore() {
		Intent intent = new Intent(ActivityCoachMain.this,ActivityCoachMainMore.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	/**
	 * 初始化用户信息（教练基本信息；来源为好友时，用其更新friend表中的头像和姓名）
	 */
	private void initData() {
		//获取用户信息
		this.cmNameTv.setText(user.getUserName());
		// The avatar is shown and the Friend row updated only when a non-empty avatar URL exists,
		// so the name update also sits inside this check.
		if(user.getAvatar() != null && !"".equals(user.getAvatar())){
			ImageLoader.getInstance().displayImage(user.getAvatar(), this.cmHeadImg, CoachApplication.options);
			if(source == Source.Friend){//来源为好友时更新Friend表中的头像和姓名
				Friend.updateAvatar(this,userId,user.getAvatar());
				Friend.updateName(this,userId,user.getUserName());
			}
		}
	
		//初始化VIewPager
		View ciView = LayoutInflater.from(this).inflate(R.layout.fragment_coach_intruduction, null);
		viewList.add(ciView);
		View ssView = LayoutInflater.from(this).inflate(R.layout.fragment_student_show, null);
		viewList.add(ssView);
		View ipView = LayoutInflater.from(this).inflate(R.layout.fragment_image_photo, null);
		viewList.add(ipView);
		// Each page initializer looks up widgets inside its own inflated view, not the activity
		// layout. initCoachIntruduction also reads user, which must already be set.
		this.initCoachIntruduction(ciView);
		this.initStudentShow(ssView);
		this.initImagePhoto(ipView);
		 cmViewPager = (ViewPager) this.findViewById(R.id.cmViewPager);
		 cmViewPager.setAdapter(new MyFragmentPagerAdapter(viewList));
		 cmViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageSelected(int position) {
					// Swipes go through tabBarMove too, which keeps the cursor and label colors in
					// step with the page.
					tabBarMove(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
				 
			 });
		cmGuidTv1 = (TextView) this.findViewById(R.id.cmGuidTv1);
		cmGuidTv2 = (TextView) this.findViewById(R.id.cmGuidTv2);
		cmGuidTv3 = (TextView) this.findViewById(R.id.cmGuidTv3);
		// The constructor argument is the page index each label selects.
		cmGuidTv1.setOnClickListener(new TabChangeLintener(0));
		cmGuidTv2.setOnClickListener(new TabChangeLintener(1));
		cmGuidTv3.setOnClickListener(new TabChangeLintener(2));
		// initImage must run before one is computed, because it sets offset. Example: screen width
		// 1080 with bmpW 0 gives offset (360 - 0) / 2 = 180 and one = 360, which is one third of
		// the screen per tab.
		this.initImage();
		this.one = offset * 2 + bmpW;
		
		/*
		 * 获取界面数据（积分，之后依次获取徒弟列表和相册）
		 */
		this.getCoachPoint();
	}

	/**
	 * Shows the certificate list. When there are no certificates, both the list and its
	 * surrounding layout are hidden.
	 */
	private void initCertificate() {
		if(userId == 0){
			this.identifyList =  IdentifyDao.queryAllIdentify(this);
		}
		// For a remote coach, identifyList comes from the GET_COACH_INFO_BY_ID response. For the own
		// profile it comes from IdentifyDao just above.
		if(identifyList.size() >0){
			if(userId == 0){
				// For the own profile the adapter is built without a list, while the remote case
				// passes it the list parsed from the server.
				this.ciCertificateLv.setAdapter(new CertificateListAdapter(this));
			}else{
				this.ciCertificateLv.setAdapter(new CertificateListAdapter(this, identifyList));
			}
		}else{
			this.ciCertificateLv.setVisibility(View.GONE);
			this.ciCertificateLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Single callback for HTTP replies: param[0] is the Task code and param[1] the payload. Any
	 * exception, such as a missing JSON key or a bad date, is caught at the end and only printed.
	 * The rest of that case, and any request it would have chained, is then skipped.
	 */
	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		GsonBuilder gsonBuilder = new GsonBuilder();
		// This Gson instance is used only for the User parse below.
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		Gson gson = gsonBuilder.create();
		try {
			switch (Integer.parseInt(param[0].toString())) {
			
			case Task.GET_COACH_INFO_BY_ID:
			{
				Log.i("User.Info", param[1]+"");
				Type type = new TypeToken<User>(){}.getType();
				// The JSON text is bound to User by field names. The same payload is then read
				// again as a JSONObject for skills and certificates, so param[1] must be a
				// JSONObject here.
				this.user = gson.fromJson(param[1]+"", type);
				
				JSONObject obj = (JSONObject)param[1];
				skillTypeList = new ArrayList<SkillType>();
				// getJSONArray throws when the key is absent, which ends this case through the
				// catch below without calling initData.
				JSONArray skills = obj.getJSONArray("skills");
				if(null != skills && skills.length()>0){
					for(int i = 0 ; i < skills.length(); i ++){
						JSONObject skill = skills.getJSONObject(i);
						SkillType skillType = new SkillType();
						// Only the skill id is kept; initSkillGridView maps it to a name and an
						// image.
						skillType.setTypeId(skill.getInt("skillId"));
						skillTypeList.add(skillType);
					}
				}
				
				identifyList = new ArrayList<Identify>();
				JSONArray ids = obj.getJSONArray("certificates");
				if(null != ids && ids.length()>0){
					for(int i = 0 ; i < ids.length(); i ++){
						JSONObject objId = ids.getJSONObject(i);
						Identify identify = new Identify();
						identify.setIdentifyId(objId.getInt("id"));
						identify.setIdentifyName(objId.getString("name"));
						identify.setPath(objId.getString("path"));
						identifyList.add(identify);
						
					}
				}
				// Runs only now, after user and both lists are filled, because initData and its
				// page initializers read them.
				this.initData();
				break;
			}
			case Task.GET_IMAGE_PHOTO:
			{
				JSONArray jsonArray = new JSONArray(param[1]+"");
				pathStringList.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				// Each photo becomes a map with photoPath and photoId, and its path is also added
				// to pathStringList.
				for(int i = 0; i < jsonArray.length(); i ++){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map map = new HashMap();
					map.put("photoPath", jsonObject.getString("path"));
					map.put("photoId", jsonObject.getInt("id"));
					pathList.add(map);
					pathStringList.add(jsonObject.getString("path"));
				}
				adapter = new AdapterImagePhoto(this, pathList);
				this.ipMainGv.setAdapter(adapter);
				this.ipMainGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(ActivityCoachMain.this,ActivityCoachBigPhoto.class);
						Gson gson = new Gson();
						// The big-photo screen receives every path as one JSON array, plus the
						// clicked index to open at.
						intent.putExtra("pathList", gson.toJson(pathStringList));
						intent.putExtra("index", position);
						Log.i("clickIndex", position+"");
						ActivityCoachMain.this.startActivityForResult(intent,BIG_PHOTO_REQUEST);
					}
				});
				break;
			}
			case Task.GET_COACH_POINT:
			{
				Log.i("get_coach_point", "param=" + param[1]);
				JSONObject jsonObject = new JSONObject(param[1]+"");
				this.cmPointTv.setText(jsonObject.getLong("score")+"");
				// Adds one star per pass while i is below level, so a fractional level rounds up.
				// Level 3.5 runs i = 0..3 for four stars, and 3.0 gives three. Stars are appended
				// and never cleared.
				for(int i = 0; i < Float.parseFloat(jsonObject.get("level").toString()) ; i++){
					this.initStarLayout();
				}
				// The student list is requested only after the score has arrived.
				this.getStudentList();
				break;
			}
			case Task.LIST_STUDENT:
			{
				Log.i("coachMain", "param==" + param[1]);
				JSONArray jsonArray = new JSONArray(param[1]+"");
				for(int i = 0; i < jsonArray.length(); i ++){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Student tempStudent = new Student();
					// A null birthday stays null. Otherwise the value must match sdf, or the parse
					// exception aborts the whole list.
					if(!jsonObject.isNull("birthday")){
						tempStudent.setBirthday(sdf.parse(jsonObject.getString("birthday")));
					}else{
						tempStudent.setBirthday(null);
					}
					tempStudent.setPhone(jsonObject.getString("phone"));
					tempStudent.setWeight((float)jsonObject.getDouble("weight"));
					tempStudent.setRemark(jsonObject.getString("remark"));
					tempStudent.setOwnerId(jsonObject.getLong("ownerId"));
					tempStudent.setTargetWeight((float)jsonObject.getDouble("targetWeight"));
					tempStudent.setAvatar(jsonObject.getString("avatar"));
					tempStudent.setType(jsonObject.getInt("type"));
					tempStudent.setDeleted(jsonObject.getInt("deleted"));
					tempStudent.setOwnerId(jsonObject.getLong("ownerId"));
					tempStudent.setStudentId(jsonObject.getLong("id"));
					tempStudent.setHeight((float)jsonObject.getDouble("height"));
					tempStudent.setUserId(jsonObject.getLong("userId"));
					tempStudent.setName(jsonObject.getString("name"));
					// Lesson counts are filled only when classInfo is present.
					if(!jsonObject.isNull("classInfo")){
						JSONObject classInfo = jsonObject.getJSONObject("classInfo");
						tempStudent.setFinishCount(Long.parseLong(classInfo.get("finishCount").toString()));
						tempStudent.setRemainCount(Long.parseLong(classInfo.get("remainCount").toString()));
					}
					this.studentList.add(tempStudent);
				}
				// The adapter is set once the whole array is parsed, and the photo request
				// follows.
				this.ssStudentLv.setAdapter(new AdapterStudentShowList(this,studentList));
				/*
				 * 图片相册
				 */
				this.getImagePhoto();
				
				break;
			}
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化导航栏游标
	 */
	public void initImage() {
		
		// Sets the cursor width to a third of the content width, then shifts its drawn image right
		// by offset. This centers a bmpW-wide image inside the first third of the screen.
		image = (ImageView) this.findViewById(R.id.cmCursor);
		ViewGroup.LayoutParams linearParams = image.getLayoutParams(); 
		linearParams.width = ContentSize.getContentSizeWidth(ActivityCoachMain.this)/3;
		image.setLayoutParams(linearParams);
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenW = dm.widthPixels;// 获取分辨率宽度  
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);  
		image.setImageMatrix(matrix);
	}

	/**
	 * 用于点击导航栏的监听事件
	 *
	 */
	public class TabChangeLintener implements View.OnClickListener{
		
		private int index = 0;
		public TabChangeLintener(int i) {
			super();
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabBarMove(index);
		}
	}
	
	private void tabBarMove(int index){
		// Slides from the current tab position to the target, with tabs spaced one pixel-step of
		// size one apart. fillAfter keeps the cursor where the slide ends.
		Animation animation = new TranslateAnimation(one*currIndex, one*index, 0, 0);
		// currIndex changes before setCurrentItem. When the pager echoes the change through
		// onPageSelected, the nested call animates from index to index and the cursor stays put.
		currIndex = index;  
		animation.setFillAfter(true);
		animation.setDuration(200);
		image.startAnimation(animation);
		cmViewPager.setCurrentItem(index);
		// Highlights the selected tab label and sets the other two black; an index outside 0..2
		// leaves the colors unchanged.
		switch (index) {
			case 0:
				cmGuidTv1.setTextColor(getResources().getColor(R.color.green_btn_background));
				cmGuidTv2.setTextColor(getResources().getColor(R.color.black));
				cmGuidTv3.setTextColor(getResources().getColor(R.color.black));
				break;
			case 1:
				cmGuidTv1.setTextColor(getResources().getColor(R.color.black));
				cmGuidTv2.setTextColor(getResources().getColor(R.color.green_btn_background));
				cmGuidTv3.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:
				cmGuidTv1.setTextColor(getResources().getColor(R.color.black));
				cmGuidTv2.setTextColor(getResources().getColor(R.color.black));
				cmGuidTv3.setTextColor(getResources().getColor(R.color.green_btn_background));
				break;
			default:
				break;
		}
	}
	private void initCoachIntruduction(View v) {
		this.ciGymNameTv = (TextView) v.findViewById(R.id.ciGymNameTv);
		this.ciGymAddrTv = (TextView) v.findViewById(R.id.ciGymAddrTv);
		this.ciBegoodGv = (GridViewInListView) v.findViewById(R.id.ciBegoodGv);
		// A null or empty gym name or address leaves the layout's text in place.
		if(user.getGymName() != null && !"".equals(user.getGymName())){
			this.ciGymNameTv.setText(user.getGymName());
		}
		if(user.getAddress() != null && !"".equals(user.getAddress())){
			this.ciGymAddrTv.setText(user.getAddress());
		}
		// Skills load before certificates; both rely on userId to pick local or server data.
		this.initSkillGridView();
		this.ciCertificateLv = (ListView) v.findViewById(R.id.ciCertificateLv);
		this.ciCertificateLayout = (LinearLayout) v.findViewById(R.id.ciCertificateLayout);
		this.initCertificate();
	}
	private void initSkillGridView() {
		//查看自己的主页时从本地读取擅长项目
		if(userId == 0){
			this.skillTypeList =  SkillType.queryAll(this);
		}
		Log.i("profile skill==", skillTypeList.size() + "");
		// The old rows are cleared and the existing adapter notified before new rows are built.
		skillList.clear();
		if(adapterAddSkill != null){
			adapterAddSkill.notifyDataSetChanged();
		}
		if(this.skillTypeList != null && this.skillTypeList.size() > 0){
			String[] nameArray = { getString(R.string.skill1), getString(R.string.skill2), getString(R.string.skill3), getString(R.string.skill4),
			    	 getString(R.string.skill5), getString(R.string.skill6) };
			String[] imgArray = { "gengduo1", "gengduo4", "gengduo0", "gengduo2","gengduo3" , "gengduo5"};
			
			for (int i = 0; i < this.skillTypeList.size(); i++) {
				Map map = new HashMap();
				// typeId selects by position, so ids must lie in 1..6. For example, typeId 3 gives
				// index 2, which picks the third name string and the image key gengduo0.
				map.put("name", nameArray[Integer.parseInt((skillTypeList.get(i).getTypeId() - 1 )+ "")]);
				map.put("image", imgArray[Integer.parseInt((skillTypeList.get(i).getTypeId() - 1) + "")]);
				map.put("select", 0);
				skillList.add(map);
			}
			// The grid is made visible only when there is at least one skill.
			this.ciBegoodGv.setVisibility(View.VISIBLE);
			adapterAddSkill = new AdapterAddSkill(this, skillList);
			this.ciBegoodGv.setAdapter(adapterAddSkill);
		}
	}

	private void initImagePhoto(View v) {
		this.ipMainGv = (GridView) v.findViewById(R.id.ipMainGv);
	}

	private void initStudentShow(View v) {
		this.ssStudentLv = (ListView) v.findViewById(R.id.ssStudentLv);
		this.ssStudentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ActivityCoachMain.this,ActivityStarStudent.class);
				Bundle bundle = new Bundle();
				// The row position indexes studentList, which must stay in the same order as the
				// adapter built for LIST_STUDENT.
				bundle.putSerializable("student", studentList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Serves the three pre-inflated views as pages. Because instantiateItem returns the view
	 * itself, isViewFromObject can compare by identity.
	 */
	class MyFragmentPagerAdapter extends PagerAdapter {

	        private List<View> mListViews;

	        
	        public MyFragmentPagerAdapter(List<View> mListViews) {
	            this.mListViews = mListViews;//构造方法，参数是页面的集合
	        }

	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {//销毁position位置的界面
	            // Detaches the page when the pager drops it; the view stays in the list and is
	            // added again later.
	            container.removeView(mListViews.get(position));

	        }

	        @Override
	        public Object instantiateItem(ViewGroup container, int position) {//初始化position位置的界面
	            container.addView(mListViews.get(position), 0);//添加页卡
	            return mListViews.get(position);
	        }

	        @Override
	        public int getCount() {
	            return mListViews.size();//返回页卡的数量
	        }


	        @Override
	        public boolean isViewFromObject(View view, Object object) {

	            return view==object;
	        }
	       

	    }

	private void getImagePhoto() {
		RequestParams params = new RequestParams();
		// GET_IMAGE_PHOTO routes the response to the photo case in refresh.
		HttpHelper.doGetRequest(this, this.getString(R.string.request_url) + "personphoto/by/user/"+user.getId()+"/0/100", params,Task.GET_IMAGE_PHOTO, "");
	}
	
	private void getStudentList(){
		RequestParams params = new RequestParams();
		// Uses user.getId(), so user must be set. The LIST_STUDENT reply then triggers
		// getImagePhoto.
		HttpHelper.doGetRequest(this, this.getString(R.string.request_url) + "student/famous/by/user/"+user.getId()+"/0/100", params, Task.LIST_STUDENT, "");
	}
	
	//获取用户积分
	private void getCoachPoint(){
		RequestParams params = new RequestParams();
		// GET_COACH_POINT routes to the score case: my own score, or the viewed coach's (userId).
		HttpHelper.doGetRequest(this, this.getString(R.string.request_url) + (userId == 0 ? "user/my/score" : "user/" + userId + "/score"), params, Task.GET_COACH_POINT, "");
	}
	
	/**
	 * 查询教练详情信息
	 * @param userId 教练的用户ID
	 */
	private void searchCoachById(long userId){
		RequestParams params = new RequestParams();
		// Its reply fills user and the lists in the GET_COACH_INFO_BY_ID case of refresh, which
		// then calls initData.
		HttpHelper.doGetRequest(this, this.getString(R.string.request_url) + "user/"+userId+"/coach/info", params, Task.GET_COACH_INFO_BY_ID, "");
	}
	
	/**
	 * Each call adds one green star image and shows the star row.
	 */
	private void initStarLayout(){
		this.cmCoachStarLayout.setVisibility(View.VISIBLE);
		ImageView tempIv = new ImageView(this);
		tempIv.setImageResource(R.drawable.star_green);
		this.cmCoachStarLayout.addView(tempIv);
	}
	
	
	/** 数据来源，用于更新头像和姓名  */
	public  interface Source {
		/**
		 * More matches the default of 0 used when no source extra is given. Only Friend triggers
		 * the Friend table updates in initData.
		 */
		int More = 0;   
		int Friend = 1;
	}
	
}
