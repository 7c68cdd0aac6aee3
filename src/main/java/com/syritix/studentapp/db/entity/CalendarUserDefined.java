/*
 * Stores a custom motion text and a custom content text for one calendar entry, along with when
 * the record was last changed; both strings stay null until set.
 */
package com.syritix.studentapp.db.entity;

import java.io.Serializable;
import java.util.Date;

public class CalendarUserDefined implements Serializable{
	
	private long id;  
	private String motionDiy;    //动作自定义 
	private String contentDiy;   //内容自定义 
	private long calendarId;  //日历ID
	private Date operateTime; //最后操作时间
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getMotionDiy() {
		return motionDiy;
	}
	public void setMotionDiy(String motionDiy) {
		this.motionDiy = motionDiy;
	}
	public String getContentDiy() {
		return contentDiy;
	}
	public void setContentDiy(String contentDiy) {
		this.contentDiy = contentDiy;
	}
	public long getCalendarId() {
		return calendarId;
	}
	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}
	public Date getOperateTime() {
		return operateTime;
	}
	/**
	 * The Date is kept by reference, so changing the caller's Date object afterwards also changes
	 * operateTime here.
	 */
	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}
}
