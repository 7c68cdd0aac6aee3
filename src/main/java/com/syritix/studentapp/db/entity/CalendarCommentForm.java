/*
 * Carries every piece of one calendar entry's comment view in a single bean, so it can be filled
 * from several sources and passed on as one object. Getters return the stored references and
 * setters store the given ones, with no copy and no check, so a list changed through a getter also
 * changes the form. The parts, sets and motions lists have the same element types as the three
 * lists in ClassSettingForm.
 */
package com.syritix.studentapp.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Everything shown for one calendar entry's comment: the entry, its comment, the user, aerobic
 * work, part/motion/set settings, student comments, scores and custom items. No field is
 * initialised, so each list stays null until set. Every part is Serializable, so the whole form
 * serializes.
 */
public class CalendarCommentForm implements Serializable{

	private CalendarModel calendar;
	private ClassComment comment;
	private UserDetail userDetail;
	private ClassAerobicsForm classAerobics;
	/**
	 * Parts, sets and motions are kept as separate flat lists, and nothing here links a motion or
	 * a set to its part, so callers must match them by their own ids.
	 */
	private List<ClassSettingPart>  parts;
	private List<ClassSettingSet>   sets;
	private List<ClassSettingMotion> motions;
	
	private List<StudentComment> studentComment;
	
	private List<CalendarScore> calendarScore;
	/**
	 * Custom items for the entry; each CalendarUserDefined carries its own calendarId, and this
	 * form never compares it with calendar.
	 */
	private List<CalendarUserDefined> classDiy;

	
	public CalendarModel getCalendar() {
		return calendar;
	}

	public void setCalendar(CalendarModel calendar) {
		this.calendar = calendar;
	}

	public ClassComment getComment() {
		return comment;
	}

	public void setComment(ClassComment comment) {
		this.comment = comment;
	}

	public UserDetail getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

	public ClassAerobicsForm getClassAerobics() {
		return classAerobics;
	}

	public void setClassAerobics(ClassAerobicsForm classAerobics) {
		this.classAerobics = classAerobics;
	}

	public List<ClassSettingPart> getParts() {
		return parts;
	}

	public void setParts(List<ClassSettingPart> parts) {
		this.parts = parts;
	}

	public List<ClassSettingSet> getSets() {
		return sets;
	}

	public void setSets(List<ClassSettingSet> sets) {
		this.sets = sets;
	}

	public List<ClassSettingMotion> getMotions() {
		return motions;
	}

	public void setMotions(List<ClassSettingMotion> motions) {
		this.motions = motions;
	}

	public List<StudentComment> getStudentComment() {
		return studentComment;
	}

	public void setStudentComment(List<StudentComment> studentComment) {
		this.studentComment = studentComment;
	}

	

	public List<CalendarScore> getCalendarScore() {
		return calendarScore;
	}

	public void setCalendarScore(List<CalendarScore> calendarScore) {
		this.calendarScore = calendarScore;
	}

	public List<CalendarUserDefined> getClassDiy() {
		return classDiy;
	}

	public void setClassDiy(List<CalendarUserDefined> classDiy) {
		this.classDiy = classDiy;
	}
}
