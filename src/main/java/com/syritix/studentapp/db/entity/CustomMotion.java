/*
 * Persists user-defined motions in the custom_motion table and exposes them through IMotion, so
 * code that reads motions through that interface can also handle these rows. Static helpers each
 * fetch the DAO from DatabaseHelper and run one query, upsert, update or delete. Lookups and
 * deletes select rows by motionId or partId through builder column names, which must match the
 * field names. Each helper catches its exception and prints the trace, leaving callers with a
 * null, empty or unchanged result.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "custom_motion")
public class CustomMotion implements Serializable, IMotion {

    /**
     * Database row key assigned on insert. It is distinct from motionId, which is the value the
     * lookup and delete helpers search by.
     */
    @DatabaseField(generatedId = true)
    private long id;          // 数据库id
    @DatabaseField
    private long motionId;    // 动作id
    @DatabaseField
    private long userId;      // 用户id

    @DatabaseField
    private int trainType;        // 训练类型

    @DatabaseField
    private int equipmentType;    // 器械类型

    @DatabaseField
    private long partId;     // 部位id

    @DatabaseField
    private String name;          // 动作名称

    @DatabaseField
    private int valueType;        // 数值类型

    @DatabaseField
    private int valueStep;        // 数值步长

    @DatabaseField
    private int defaultValue;     // 默认数值

    @DatabaseField
    private int defaultTimes;     // 默认次数

    @DatabaseField
    private int type;             // 动作类型


    /**
     * Returns the first row whose motionId matches, or null when none does or the query fails. If
     * duplicates exist, the database decides which one comes first.
     */
    public static CustomMotion motionByMotionId(Context context, long motionId) {
        CustomMotion motion = null;

        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomMotion, Long> dao = helper.getDao(CustomMotion.class);
            QueryBuilder<CustomMotion, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("motionId", motionId);
            motion = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return motion;
    }

    /**
     * Returns the motions filed under one part. If the query throws, the result stays the empty
     * list created above, so callers need no null check.
     */
    public static List<CustomMotion> motions(Context context, long partId) {
        List<CustomMotion> customMotions = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomMotion, Long> dao = helper.getDao(CustomMotion.class);
            QueryBuilder<CustomMotion, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("partId", partId);
            customMotions = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customMotions;
    }

    /**
     * createOrUpdate matches on the generated id, not motionId. A new object at id 0 is inserted,
     * while an object loaded from the table overwrites its own row.
     */
    public static void add(Context context, CustomMotion customMotion) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomMotion, Long> dao = helper.getDao(CustomMotion.class);
            dao.createOrUpdate(customMotion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update finds the row by the generated id only, so the object should come from a query; if no
     * row has that id, nothing changes.
     */
    public static void update(Context context, CustomMotion customMotion) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomMotion, Long> dao = helper.getDao(CustomMotion.class);
            dao.update(customMotion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row carrying this motionId, so duplicates are removed together.
     */
    public static void removeByMotionId(Context context, long motionId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomMotion, Long> dao = helper.getDao(CustomMotion.class);
            DeleteBuilder<CustomMotion, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("motionId", motionId);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no where clause, this clears the whole table.
     */
    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomMotion, Long> dao = helper.getDao(CustomMotion.class);
            DeleteBuilder<CustomMotion, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getId() {
        return id;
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

    @Override
    public long getPartId() {
        return partId;
    }

    public void setPartId(long partId) {
        this.partId = partId;
    }
}
