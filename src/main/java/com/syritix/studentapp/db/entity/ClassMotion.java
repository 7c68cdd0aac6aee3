/*
 * Reads motions from motion.db under DBManager.DB_PATH and turns each row into a ClassMotion,
 * which also serves as an IMotion. Each of the two static lookups opens the database, runs one
 * query, maps the rows through dbToMotion and closes it, so every call pays for a fresh open.
 * valueType holds one of the ValueType codes. id and userId are never filled from the database and
 * stay 0.
 */
package com.syritix.studentapp.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syritix.studentapp.db.DBManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 访问得到的动作
 */
public class ClassMotion implements Serializable,IMotion{

	private long id;
	private long motionId;
	private long userId;
	private long partId;
	private int trainType;/*训练动作类型*/
	private int equipmentType;/*器械类型*/
	/***
	 * this.name 名称
	 * this.valueType 值类型，见ValueType
	 * this.valueStep 值的步进长度
	 * this.defaultValue 默认值
	 * this.defaultTimes 默认过程数
	 */
	private String name;
	private int valueType;
	private int valueStep;
	private int defaultValue;
	private int defaultTimes;
	private int type;

	/**
	 * The only two valueType codes defined here: 0 for Number and 1 for Time.
	 */
	public interface ValueType
	{
		int Number = 0;
		int Time = 1;
	}

	/**
	 * 通过motionId得到ClassMotion
	 */
	public static ClassMotion getMotionByMotionId(long motionId){
		// openOrCreateDatabase creates an empty file when motion.db is missing, so the query below
		// then fails on the absent table instead of returning no rows.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase( DBManager.DB_PATH + "/motion.db", null);
		Cursor cur = db.rawQuery("select * from motion where motionId=" + motionId, null);
		// This starts as null but becomes a blank ClassMotion as soon as a cursor exists. An
		// unknown motionId therefore returns an object with zero ids and a null name, not null.
		// Null comes back only when rawQuery returns no cursor.
		ClassMotion classMotion = null;
		if (cur != null) {
			classMotion = new ClassMotion();
			if (cur.moveToFirst()) {
				// If several rows share the motionId, each one is mapped in turn and only the last
				// is returned.
				do {
					classMotion = dbToMotion(cur);
				} while(cur.moveToNext());
			}
			db.close();
		}else{
			db.close();
		}
		return classMotion;
	}

	/**
	 * 根据partId获得动作数组
	 */
	public static List<ClassMotion> getMotionsByPartId(long partId) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase( DBManager.DB_PATH + "/motion.db", null);
		Cursor cur = db.rawQuery("select * from motion where partId=" + partId, null);
		List<ClassMotion> motionList = null;
		ClassMotion classMotion = null;
		// No matching rows give an empty list, and the list is never null.
		if (cur != null) {
			motionList = new ArrayList<ClassMotion>();
			if (cur.moveToFirst()) {
				do {
					classMotion = dbToMotion(cur);
					motionList.add(classMotion);
				} while(cur.moveToNext());
			}
			db.close();
		}else{
			db.close();
			motionList = new ArrayList<ClassMotion>();
		}
		return motionList;
	}

	/**
	 * Maps the cursor's current row without moving the cursor, so callers must position it first.
	 * The id and userId columns are not read.
	 */
	private static ClassMotion dbToMotion(Cursor cur)
	{
		ClassMotion classMotion =  new ClassMotion();
		classMotion.setMotionId(cur.getInt(cur.getColumnIndex("motionId")));
		classMotion.setTrainType(cur.getInt(cur.getColumnIndex("trainType")));
		classMotion.setEquipmentType(cur.getInt(cur.getColumnIndex("equipmentType")));
		classMotion.setName(cur.getString(cur.getColumnIndex("name")));
		classMotion.setValueType(cur.getInt(cur.getColumnIndex("valueType")));
		classMotion.setValueStep(cur.getInt(cur.getColumnIndex("valueStep")));
		classMotion.setDefaultValue(cur.getInt(cur.getColumnIndex("defaultValue")));
		classMotion.setDefaultTimes(cur.getInt(cur.getColumnIndex("defaultTimes")));
		classMotion.setTrainType(cur.getInt(cur.getColumnIndex("trainType")));
		classMotion.setType(cur.getInt(cur.getColumnIndex("type")));
		classMotion.setPartId(cur.getLong(cur.getColumnIndex("partId")));
		return classMotion;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public long getPartId() {
		return this.partId;
	}

	public void setPartId(long pid){
		this.partId = pid;
	}
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getMotionId() {
		return motionId;
	}

	public void setMotionId(long motionId) {
		this.motionId = motionId;
	}

	@Override
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public int getTrainType() {
		return trainType;
	}

	public void setTrainType(int trainType) {
		this.trainType = trainType;
	}

	@Override
	public int getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(int equipmentType) {
		this.equipmentType = equipmentType;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	@Override
	public int getValueStep() {
		return valueStep;
	}

	public void setValueStep(int valueStep) {
		this.valueStep = valueStep;
	}

	@Override
	public int getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public int getDefaultTimes() {
		return defaultTimes;
	}

	public void setDefaultTimes(int defaultTimes) {
		this.defaultTimes = defaultTimes;
	}

	@Override
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
