/*
 * Maps a chosen motion of a class setting to the class_setting_motion table through ORMLite and
 * provides static helpers to add, delete and query its rows. Each helper gets its Dao from
 * DatabaseHelper.getHelper(context) and catches its own exceptions, printing them, so callers
 * never see a failure. Writes that fail do nothing, and queries that fail return null. Rows are
 * grouped by calendarId and partId, and motionsByPart matches those against a ClassSettingPart.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * 预知格式_动作项目
 */
@DatabaseTable(tableName = "class_setting_motion")
public class ClassSettingMotion implements Serializable {
	
	/******
	 * 主键
	 */
	@DatabaseField(generatedId = true)
	private long id;  
	
	/****
	 *日程Id
	 */
	@DatabaseField
	private long calendarId;
	
	/*****
	 * 部位
	 */
	@DatabaseField
	private long  partId;
	
	/*****
	 * 动作库表id
	 */
	@DatabaseField
	private long motionId; 
	/**
	 * 名称（冗余字段）
	 */
	@DatabaseField
	private String name;
	/*
	 * 类型
	 */
	@DatabaseField
	private int valueType;

	/**
	 * Deletes every row in the table for all calendars, not just one. It catches any Exception,
	 * which is wider than the SQLException the other helpers catch.
	 */
	public static void removeAll(Context context){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		try {
			Dao<ClassSettingMotion, Integer> dao = databaseHelper.getDao(ClassSettingMotion.class);
			DeleteBuilder<ClassSettingMotion, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.delete();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * createIfNotExists inserts only when no row with this id exists. On insert, ORMLite writes
	 * the generated id back into motion, so a later deleteMotion can find the row.
	 */
	public static void addMotion(Context context,ClassSettingMotion motion){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		try {
			Dao<ClassSettingMotion, Integer> dao= databaseHelper.getDao(ClassSettingMotion.class);
			dao.createIfNotExists(motion);
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Deletes the row whose id equals the id of motion; no other field is compared.
	 */
	public static void deleteMotion(Context context,ClassSettingMotion motion){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		try {
			Dao<ClassSettingMotion, Integer> dao= databaseHelper.getDao(ClassSettingMotion.class);
			dao.delete(motion);
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Matches on both calendarId and the part's partId, not on the ClassSettingPart's own
	 * generated id. Returns null if the query throws.
	 */
	public static List<ClassSettingMotion> motionsByPart(Context context,ClassSettingPart classSettingPart){
		
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		List<ClassSettingMotion>  motionList = null;		
		try {
			Dao<ClassSettingMotion, Integer> dao= databaseHelper.getDao(ClassSettingMotion.class);
			QueryBuilder<ClassSettingMotion, Integer> qb = dao.queryBuilder();
			Where<ClassSettingMotion, Integer> where = qb.where();
			where.eq("calendarId", classSettingPart.getCalendarId()).and().eq("partId", classSettingPart.getPartId());
			motionList = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return motionList;	
	}
	/**
	 * Returns every motion of the calendar across all parts. The list is empty when none match and
	 * null only when a SQLException is caught.
	 */
	public static List<ClassSettingMotion> motionsByCalendarId(Context context, long calendarId) {
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		List<ClassSettingMotion>  motionList = null;		
		try {

			Dao<ClassSettingMotion, Integer> dao= databaseHelper.getDao(ClassSettingMotion.class);
			QueryBuilder<ClassSettingMotion, Integer> qb = dao.queryBuilder();
			Where<ClassSettingMotion, Integer> where = qb.where();
			where.eq("calendarId", calendarId);
			motionList = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return motionList;	
	}
	
	
	
	
	public int getValueType() {
		return valueType;
	}
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
	public long getPartId() {
		return partId;
	}
	public void setPartId(long partId) {
		this.partId = partId;
	}
	public long getMotionId() {
		return motionId;
	}
	public void setMotionId(long motionId) {
		this.motionId = motionId;
	}
}
