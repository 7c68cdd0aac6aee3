/*
 * Holds the four integer scores given to one calendar entry and ties them to it by calendarId. No
 * field is checked, so any int, including a negative one, is stored as given, and a score that was
 * never set reads as 0.
 */
package com.syritix.studentapp.db.entity;

import java.io.Serializable;

public class CalendarScore implements Serializable {
	
	/**
	 * The key is an int while calendarId is a long, so the two accept different ranges.
	 */
	private int id;                 
	private long calendarId;   // 日历ID 
	private int basicScore;         // 基本分 
	private int motionScore;        // 动作分 
	private int weightScore;        // 负重分 
	private int commentScore;       // 点评分
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getCalendarId() {
		return calendarId;
	}
	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}
	public int getBasicScore() {
		return basicScore;
	}
	public void setBasicScore(int basicScore) {
		this.basicScore = basicScore;
	}
	public int getMotionScore() {
		return motionScore;
	}
	public void setMotionScore(int motionScore) {
		this.motionScore = motionScore;
	}
	public int getWeightScore() {
		return weightScore;
	}
	public void setWeightScore(int weightScore) {
		this.weightScore = weightScore;
	}
	public int getCommentScore() {
		return commentScore;
	}
	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	} 
}
