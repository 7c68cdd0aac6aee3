/*
 * Holds one request to be run: an integer task id paired with the loopj RequestParams that go with
 * it. The class also carries a long list of int constants naming each kind of request, such as
 * login, registration, photo upload, calendar queries, friend requests and inbody records. A Task
 * can be built with any of these constants or with any other int, since nothing here checks the
 * id. Both fields stay mutable after construction through their setters.
 */
package com.syritix.studentapp.service;

import com.loopj.android.http.RequestParams;

/**
 * Service的执行任务载体
 * 
 * 
 */
public class Task {
	/**
	 * Meant to hold one of the constants declared below, but any int is accepted and kept as
	 * given.
	 */
	private int taskID;
	/**
	 * Stored by reference, so changes made to the RequestParams object after it is passed in are
	 * seen through getTaskParam.
	 */
	private RequestParams taskParam;

	/**
	 * Stores both values without validation; a null param is kept as null and only fails where a
	 * caller dereferences it.
	 */
	public Task(int id, RequestParams param) {
		this.taskID = id;
		this.taskParam = param;
	}

	/**
	 * Returns the id exactly as last set; nothing here maps it back to a constant name.
	 */
	public int getTaskID() {
		return taskID;
	}

	/**
	 * Lets the id be replaced after construction, so code reading it later sees the latest value
	 * rather than the constructor's.
	 */
	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	/**
	 * Returns the same RequestParams instance that was stored, not a copy, so edits through it
	 * change this task's parameters.
	 */
	public RequestParams getTaskParam() {
		return taskParam;
	}

	/**
	 * Replaces the stored reference; the previous RequestParams object is simply dropped from this
	 * task.
	 */
	public void setTaskParam(RequestParams taskParam) {
		this.taskParam = taskParam;
	}

	// 登录登出
	// 获取登录信息
	public static final int LOGIN = 0;
	// 发送验证码
	public static final int SEND_CODE = 2;
	// 注册接口
	public static final int REGISTER = 1;
	// 搜索健身房
	public static final int SEARCH_GYM = 3;
	// 新用户完善资料
	public static final int USER_COMPLETE = 4;
	// 添加学生信息
	public static final int ADD_STUDENT = 5;
	// 添加课程
	public static final int ADD_CLASS = 6;
	// 修改上课时间
	public static final int UPDATE_TIME = 7;
	// 点评
	public static final int UPDATE_COMMENT = 8;
	// 发布照片
	public static final int ADD_CALSS_PHOTO = 9;
	// 结束课程
	public static final int FINISH_CLASS = 10;
	// 查询某段时间内的课程记录
	public static final int CALENDAR_BY_DATE_GET = 11;
	// 查询课程数量（当前时间除外）
	public static final int CALENDAR_NUM_BETWEEN_DATE = 12;
	// 修改生日
	public static final int UPDATE_BIRTHDAY = 14;
	// 修改性别
	public static final int UPDATE_SEX = 15;
	// 修改个性签名
	public static final int UPDATE_SIGN = 16;
	// 上传头像
	public static final int UPLOAD_HEAD_PHOTO = 13;
	// 获取照片集合
	public static final int GET_IMAGE_PHOTO = 17;
	// 上传照片
	public static final int POST_PERSONAL_PHOTO = 18;
	// 删除照片
	public static final int DELETE_PERSONAL_PHOTO = 19;
	// 修改身高
	public static final int UPDATE_HEIGHT = 20;
	// 修改目标体重
	public static final int UPDATE_TARGET_WIGHT = 21;
	// 添加证书
	public static final int ADD_CERTIFICATE = 22;
	// 添加技巧
	public static final int ADD_SKILL = 23;
	// 学生列表
	public static final int LIST_STUDENT = 24;
	// 查询星级学员训练详情情况
	public static final int STAR_STUDENT_DETAIL_GET = 25;
	// 查询星级学员最近的训练情况
	public static final int LIST_RECENTLY_CLASS_FROM_STAR_STUDENT = 26;
	// 获取教练积分、累计上课数等相关信息
	public static final int GET_COACH_POINT = 27;
	// 修改联系地址
	public static final int UPDATE_ADDRESS = 28;
	// 修改所在健身房
	public static final int UPDATE_GYM = 29;
	// 删除点评照片
	public static final int DELETE_COMMENT_PHOTO = 30;
	// 更新心肺状态
	public static final int UPDATE_O2_STATUS = 32;
	// 添加有氧运动
	public static final int ADD_O2 = 31;
	// 更新个人课数表
	public static final int UPDATE_PERSONAL_EVENT = 33;
	// 获取教练信息
	public static final int GET_COACH_INFO_BY_ID = 34;
	// 获取课程记录
	public static final int STUDENT_CALENDAR_GET = 35;
	// 通过课程ID集合获取指定课程
	public static final int GET_CALENDAR_BY_ID = 36;
	// 保存学员点评
	public static final int SAVE_STUDENT_COMMENT = 37;
	//查询学员的课详情
	public static final int GET_STUDENT_COMMENT = 39;
	//计算体重
	public static final int COUNT_WEIGHT = 38;
	// 注册
	public static final int NEW_REGISTER = 40;

	/**
	 * The ids are plain ints with gaps, and no constant here takes 41 to 43. Before adding a new
	 * request kind, check its value against every constant in this class, because the compiler
	 * does not stop two constants from sharing a value.
	 */
	public static final int NEW_PHOTO_POST = 44;
	// 发布照片
	public static final int PHOTO_UPLOAD = 45;
	//发布照片
	public static final int NEW_V2_PHOTO_POST = 46;
	//第三方登陆
	public static final int POST_THIRD_LOGIN = 48;
	//上传个人照片
	public static final int PHOTO_UPLOAD_PERSONAL = 47;
	//下订单
	public static final int POST_BOOKING = 49;
	//查询正在使用的订单
	public static final int GET_ORDER_HISTORY_RUNNING = 51;
	//查询完成订单
	public static final int GET_ORDER_HISTORY_FINISHED = 52;
	//查询取消订单
	public static final int GET_ORDER_HISTORY_CANCEL = 53;
	//获取预定列表
	public static final int GET_BOOKING_DATA = 50;
	//添加课程设置
	public static final int  Add_Class_Setting = 100;
    //修改周期
	public static final int  Add_Part = 101;
	//添加活动
	public static final int  Add_Motion = 102;
	//同步课程
	public static final int  Sync_Calendar = 103;
	//检查 联系人
	public static final int  Check_Contact = 104;
	//获取用户信息
	public static final int  Get_User_Info = 105;
	//发送好友请求
	public static final int  Send_Request_Friend = 106;
	//加载日志信息
	public static final int  Load_Log = 107;
	//加载好友请求
	public static final int  Load_Request = 108;
	//同意添加请求
	public static final int  Accept_Request = 109;
	//拒绝添加请求
	public static final int  Reject_Request = 110;
	//删除教练回调
	public static final int  Coach_Delete = 111;
	//清空好友请求
	public static final int  Clear_Request = 112;
	//删除好友回调
	public static final int  Friend_Delete = 113;
	//获取学生 课程记录
	public static final int  Get_Student_Calendars = 113;
	//获取标记学生图片信息
	public static final int  Get_Tag_Student_Info = 114;
	//修改学生备注
	public static final int  Update_Student_Remark = 115;
	//修改学生身高
	public static final int  Update_Student_Height = 116;
	// 修改学生体重
	public static final int Update_Student_Weight = 117;
	// 修改学生目标体重
	public static final int Update_Student_Target_Weight = 118;
	// 修改教练昵称
	public static final int Update_Nickname = 118;
	//更新个人课数表
	public static final int Update_Person_Class_Remain_Count = 119;
	//添加 inbody
	public static final int Inbody_Add = 119;
	//inbody 列表
	public static final int Inbody_List = 120;
	//删除 inbody
	public static final int Inbody_Delete = 121;
	//修改 inbody
	public static final int Inbody_Edit = 122;
	//标记学员
	public static final int Mark_Student_Famous = 120;
	//通过手机号搜索人
	public static final int Search_User_By_Phone = 121;
	//删除课程
	public static final int Delete_Calendar = 122;
	//获取标记学员照片信息
	public static final int GET_LABEL_STUDENT_PHOTO_INFO = 123;
	//获取用户照片信息
	public static final int GET_USER_PHOTO_INFO = 124;
	//上传图片
	public static final int Upload_Image = 125;
	//上传图片信息
	public static final int Upload_Image_Info = 126;
	
	//删除证书
	public static final int Delete_Certificate = 114;
	//删除 周期
	public static final int Delete_Part = 115;
	//删除活动
	public static final int Delete_Motion = 116;
}
