/*
 * Action strings for broadcast intents shared across the app's screens. A sender puts the value
 * into an Intent and receivers filter on the same value, so both sides must use the same constant.
 * The values differ in case and style, for example "Calendar.change" against
 * "calendar.view.change". Comparing by constant avoids mistyped literals. BasicActivity broadcasts
 * ToForeground when the app returns from the background.
 */
package com.syritix.studentapp.basic;

public interface IntentConstants {
	/**
	 * 从后台到前台
	 */
	public final static String ToForeground = "to.foreground";
	/**
	 * 通知变更
	 */
	public final static String BadgeChanged = "badge.changed";
	/**
	 * 预约查询
	 */
	public final static String BookingSearch = "Booking.Search";
	/**
	 * 预约删除
	 */
	public final static String CalendarDelete = "Calendar.Delete";
	/**
	 * 预约添加
	 */
	public final static String CalendarAdd = "Calendar.Add";
	/**
	 * 预约完成
	 */
	public final static String CalendarFinish = "Calendar.Finish";
	/**
	 * 预约变更
	 */
	public final static String CalendarChange = "Calendar.change";
	/**
	 * 预约个人信息变更
	 */
	public final static String CalendarNameChanged = "calendar.info.changed";
	/**
	 * 预约页签变更
	 */
	public final static String CalendarViewChanged = "calendar.view.change";
	/**
	 * 预约时间变更
	 */
	public final static String CalendarTimeChanged = "Calendar.Time.Changed";
	/**
	 * 预约选择网格隐藏
	 */
	public final static String CalendarHideSelectedCell = "Calendar.Hide.SelectedCell";
	/**
	 * 预约选择网格显示
	 */
	public final static String CalendarShowSelectedCell = "Calendar.Show.SelectedCell";
	/**
	 * 朋友变更
	 */
	public final static String FriendChanged = "friend.changed";
	/**
	 * 用户个人信息变更
	 */
	public final static String UserInfoChanged = "User.Info.changed";
	/**
	 * 请求变更
	 */
	public final static String RequestChanged = "request.changed";
	/**
	 * 动作变更
	 */
	public final static String MotionChanged = "motion.changed";
	/**
	 * 体重图表变更
	 */
	public final static String WeightChartChaged = "weight.changed";
	/**
	 * 学生变更
	 */
	public final static String StudentChanged = "student.changed";
	/**
	 * 身体部位变更
	 */
	public final static String PartChanged ="Part.Changed";
	/**
	 * 证书变更
	 */
	public final static String CertificateChanged ="Certificate.Changed";
	
	/**
	 * Action string for an order that was added.
	 */
	public final static String OrderAdd = "Order.add";
}
