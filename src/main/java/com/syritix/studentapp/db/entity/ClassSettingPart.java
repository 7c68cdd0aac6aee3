/*
 * Maps a chosen body part of a class setting to the class_setting_part table through ORMLite, with
 * static helpers to add, delete, clear and list rows by calendarId. Each helper fetches its Dao
 * from DatabaseHelper.getHelper(context), then prints and swallows any exception.
 * ClassSettingMotion.motionsByPart uses a stored part's calendarId and partId to find its motions,
 * so deleting a part leaves its motions in place.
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

/******
 * 预知格式_动作部位
 */
@DatabaseTable(tableName = "class_setting_part")
public class ClassSettingPart implements Serializable{

	/*****
	 * 主键
	 */
	@DatabaseField(generatedId = true)
    private long id;
 

	/******
	 * 日程Id
	 */
	@DatabaseField
    private long calendarId;
  
	/****
	 * 部位Id
	 */
	@DatabaseField
    private long partId;
  
	/*****
	 * 部位名称（冗余字段）
	 */
	@DatabaseField
    private String name;
   
	/**
	 * Clears the whole table for every calendar and leaves the class_setting_motion rows
	 * untouched.
	 */
	public static void removeAll(Context context){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		try {
			Dao<ClassSettingPart, Integer> dao = databaseHelper.getDao(ClassSettingPart.class);
			DeleteBuilder<ClassSettingPart, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.delete();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inserts only if no row has this id yet; after an insert, the generated id is written back
	 * into classSettingPart.
	 */
	public static void addPart(Context context,ClassSettingPart classSettingPart){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		try {
			Dao<ClassSettingPart, Integer> dao= databaseHelper.getDao(ClassSettingPart.class);
			dao.createIfNotExists(classSettingPart);
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Removes only the row whose id matches this part's id.
	 */
	public static void deletePart(Context context,ClassSettingPart classSettingPart){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		try {
			Dao<ClassSettingPart, Integer> dao= databaseHelper.getDao(ClassSettingPart.class);
			dao.delete(classSettingPart);
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Returns the calendar's parts. The list is empty when none exist and null if the query
	 * throws.
	 */
	public static List<ClassSettingPart> partsByCalendarId(Context context,long calendarId){
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		List<ClassSettingPart>  partList = null;		
		try {
			Dao<ClassSettingPart, Integer> dao= databaseHelper.getDao(ClassSettingPart.class);
			QueryBuilder<ClassSettingPart, Integer> qb = dao.queryBuilder();
			Where<ClassSettingPart, Integer> where = qb.where();
			where.eq("calendarId", calendarId);
			partList = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return partList;	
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
