/*
 * Keeps the server endpoint paths as string constants, one per kind of request. Most are relative
 * paths with no leading slash, but a few start with "/". Paths ending in "/" expect the caller to
 * append further segments. Others are String.format templates whose %d and %s placeholders must be
 * filled in order with matching arguments. Some fixed paths carry numbers inside the string
 * itself, such as "personphoto/0/100" or "student/inbody/load/0/20". Nothing in this class joins a
 * path to a host or checks that a path matches a Task id; each value is only a string.
 */
package com.syritix.studentapp.service;

/**
 * 各接口常量数据
 * 
 * 
 */
public class TaskPath {
	// 登录登出
	// 软件更新路径
	public static final String CheckVersion = "down/check";
	// 发送验证码
	public static final String SEND_CODE_PATH = "user/verify";
	// 注册接口
	public static final String REGISTER_PATH = "user/s/register";
	// 查询健身房
	public static final String SEARCH_GYM_PATH = "gym/keyword";
	// 新用户完善资料
	public static final String USER_COMPLETE_PATH = "user/complete";
	// 添加学生信息
	public static final String ADD_STUDENT_PATH = "student/json";
	// 添加课程
	public static final String ADD_CLASS_PATH = "calendar";
	// 修改上课时间
	public static final String UPDATE_TIME_PATH = "calendar/time";
	// 点评
	public static final String UPDATE_COMMENT_PATH = "calendar/class/comment";
	// 发布照片
	public static final String ADD_CLASS_PHOTO = "calendar/comment/photos";
	// 课程结束
	public static final String FINISH_CLASS_PATH = "calendar/class/finish";
	// 获取某段时间内 全部课程记录
	public static final String CALENDAR_BY_DATE_GET_PATH = "calendar/by/date/";
	// 获取某段时间内 课程的数量
	public static final String CALENDAR_NUM_BETWEEN_DATE_PATH = "calendar/num/between/date/";
	// 修改生日
	public static final String UPDATE_BIRTHDAY_PATH = "user/birthday";
	// 修改性别
	public static final String UPDATE_SEX_PATH = "user/gender";
	// 修改个性签名
	public static final String UPDATE_SIGN_PATH = "user/signature";
	// 上传头像
	public static final String UPLOAD_HEAD_PHOTO_PATH = "user/avatar";
	// 获取照片集合
	public static final String GET_IMAGE_PHOTO_PATH = "personphoto/0/100";
	// 上传照片信息
	public static final String POST_PERSONAL_PHOTO_PATH = "personphoto";
	// 修改身高
	public static final String UPDATE_HEIGHT_PATH = "user/height";
	// 修改目标体重
	public static final String UPDATE_TARGET_WEIGHT_PATH = "user/targetWeight";
	// 添加证书
	public static final String CERTIFICATE_PATH = "coach/certificate";
	// 添加技巧
	public static final String ADD_SKILL_PATH = "coach/skill/update/all/json";
	// 查询星级学员详情
	public static final String STAR_STUDENT_DETAIL_GET_PATH = "student/famous";
	// 查询星级学员的上课记录
	public static final String LIST_RECENTLY_CLASS_FROM_STAR_STUDENT_PATH = "calendar/coach/";
	// 查询教练积分信息
	public static final String GET_COACH_POINT_PATH = "user/my/score";
	// 修改联系地址
	public static final String UPDATE_ADDRESS_PATH = "user/address";
	// 修改所在健身房
	public static final String UPDATE_GYM_PATH = "user/gym";
	// 删除点评照片
	public static final String DELETE_COMMENT_PHOTO_PATH = "calendar/class/photos/del";
	// 更新心肺状态
	public static final String UPDATE_O2_STATUS_PATH = "calendar/modify/aerobics/";
	// 添加有氧运动
	public static final String ADD_O2_PATH = "calendar/modify/aerobics";
	// 获取教练信息
	public static final String GET_COACH_INFO_BY_ID_PATH = "/coach/info";
	// 获取课程记录
	public static final String STUDENT_CALENDAR_GET_PATH = "calendar/s/by/date/";
	// 通过课程ids 查询课程记录
	public static final String GET_CALENDAR_BY_ID_PATH = "calendar/s/by/ids/";
	// 保存学员点评
	public static final String SAVE_STUDENT_COMMENT_PATH = "student/comment/";
	// 查询学员的课详情
	public static final String GET_STUDENT_COMMENT_PATH = "calendar/s/by/ids/";
	// 计算体重
	public static final String COUNT_WEIGHT_PATH = "user/weight/history/0/15";
	// 注册
	public static final String NEW_REGISTER_PATH = "user/register/1.4";
	// 发布照片
	public static final String NEW_PHOTO_POST_PATH = "calendar/comment/photos/1.4/";
	// 发布照片上传路径
	public static final String PHOTO_UPLOAD = "photo/upload";
	//发布新版照片新加
	public static final String NEW_V2_PHOTO_POST_PATH = "calendarV2/comment/photos";
	//第三方登陆
	public static final String POST_THIRD_LOGIN = "v3/user/snslogin";
	//下订单
	public static final String POST_BOOKING = "/calendar/order";
	//查询订单历史
	public static final String GET_ORDER_HISTORY = "calendar/order/user/%d/status/%d/%d/%d";
	// 预定类
	public static final String GET_BOOKING_DATA = "/calendar/load/%d";
	//课程设置
	public static final String ADD_CLASS_SETTING ="calendar/class/setting/json";
	//添加修改周期
	public  static  final  String PART ="motion/part";
	//添加动作
	public static final String ADD_MOTION = "motion";
	//添加活动
	public static final String MOTION_MOTION ="motion/motion";
	//课程同步
	public static final String CALENDAR_SYNC ="calendar/between/";
	//检查联系人
	public static final String CHECK_CONTACT ="friend/contacts/check/json";
	//获取用户信息
	public static final String GET_USER_INFO ="user";
	//发送好友请求
	public static final String SEND_REQUEST ="friend/request";
	//加载日志
	public static final String LOAD_LOGS ="log";
	//加载请求
	public static final String LOAD_REQUEST ="friend/requests/read/";
	//同意添加请求
	public static final String ACCEPT_REQUEST ="friend/request/agree";
	//拒绝添加请求
	public static final String  REJECT_REQUEST ="friend/request/reject";
	//好友
	public static final String Friend = "friend";
	//清空好友请求
	public static final String CLEAR_REQUEST ="friend/request/clean";
	//课程
	public static final String Calendar = "calendar";
	//课程操作
	public static final String UPDATE_CALENDAR_CHANGE = "calendar/s/operation";
	//个人课程
	public static final String Person_Class = "pclass";
	//修改昵称
	public static final String NickName = "user/nickName";
	//更新电话
	public static final String USER_PHONE = "user/phone";
	//添加学生
	public static final String STUDENT = "student";
	//学生信息
	public static final String Student_Info = "student/infos";
	//学生技能标签
	public static final String Student_Skill = "student/skill";
	//好友课程
	public static final String Friend_Calendar = "user/%d/calendar/all/%d/%d/1.4";
	//inbody 增
	public static final String InbodyAdd = "student/inbody";
	//inbody list
	public static final String InbodyList = "student/inbody/load/0/20";
	//获取 教练上传的照片
	public static final String Get_Coach_Photo_By_User = "personphoto/by/user";
	//我的体重数据
	public static final String MY_WEIGHT_DATA = "user/my/data/0/50";
//	标记学员
	public static final String  List_Student_By_User = "student/famous/by/user";
//inbody 删除
	public static final String  InbodyDelete = "student/inbody/del/%d";
//inbody 修改
	public static final String  InbodyEdit = "student/inbody/modify";
	//标记学员照片
	public static final String  GET_LABEL_STUDENT_PHOTO_INFO_PATH = "user/photos/mark/";
	//用户照片
	public static final String  GET_USER_PHOTO_INFO_PATH = "user/photos/";
	
	/**
	 * A template with four %d placeholders: one after "user/" and three after "all/".
	 * String.format must get four integer arguments in that order. For example,
	 * String.format(Tag_Student_Calendar, 7, 2, 0, 20) gives "user/7/mark/calendar/all/2/0/20".
	 * Passing a non-integer for any %d throws IllegalFormatConversionException, and passing too
	 * few arguments throws MissingFormatArgumentException.
	 */
	public static final String Tag_Student_Calendar = "user/%d/mark/calendar/all/%d/%d/%d";
	/**
	 * Takes four integers followed by one string, in that order. For example,
	 * String.format(Student_Calendar_By_Coach, 7, 3, 0, 20, "x") gives
	 * "user/load/7/calendar/coach/3/0/20/x". The last argument goes through %s, so any object is
	 * accepted there and a null one is rendered as "null".
	 */
	public static final String Student_Calendar_By_Coach = "user/load/%d/calendar/coach/%d/%d/%d/%s";

}
