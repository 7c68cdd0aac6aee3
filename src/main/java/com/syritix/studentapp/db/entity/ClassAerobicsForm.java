/*
 * Describes the aerobic exercise done in one calendar entry: the motion by id and by name, its
 * duration, its heart factor and a status code. It is a plain bean, and every numeric field reads
 * 0 until set.
 */
package com.syritix.studentapp.db.entity;

import java.io.Serializable;

public class ClassAerobicsForm implements Serializable {

	private long id;
	private long calendarId;
	private long motionId;   //有氧动作id
	/**
	 * Kept next to motionId, but nothing keeps the two in step, so setting one leaves the other
	 * unchanged.
	 */
	private String motionName; //有氧动作名称
	private int sportTimes;   //运动时间
	private int heartQuotiety;  //心跳系数
	private int status;
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getCalendarId() {
		return calendarId;
	}
	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}
	public long getMotionId() {
		return motionId;
	}
	public void setMotionId(long motionId) {
		this.motionId = motionId;
	}
	public String getMotionName() {
		return motionName;
	}
	public void setMotionName(String motionName) {
		this.motionName = motionName;
	}
	public int getSportTimes() {
		return sportTimes;
	}
	public void setSportTimes(int sportTimes) {
		this.sportTimes = sportTimes;
	}
	
	public int getHeartQuotiety() {
		return heartQuotiety;
	}
	public void setHeartQuotiety(int heartQuotiety) {
		this.heartQuotiety = heartQuotiety;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
