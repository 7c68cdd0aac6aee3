/*
 * Stores one exercise set (weight and reps) as a row of the class_setting_set table, keyed by
 * calendar, part and motion ids. Static helpers each fetch the DAO from DatabaseHelper and run one
 * insert, update, delete or query. Most go through OrmLite query and delete builders, whose string
 * column names must match the field names because no columnName is given. recentSetsForMotion
 * instead first resolves a calendar through CalendarModel and then runs raw SQL on the readable
 * database. Every helper catches its exception and prints the trace, so callers see no error, only
 * a null or empty result from the queries.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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

@DatabaseTable(tableName = "class_setting_set")
public class ClassSettingSet implements Serializable {

    /**
     * Filled in by the database when the row is created; update and delete calls find the row by
     * this value.
     */
    @DatabaseField(generatedId = true)
    private long id;          // 数据库id
    @DatabaseField
    private long calendarId;  // 日历id
    @DatabaseField
    private long partId;      // 部位id
    @DatabaseField
    private long motionId;    // 动作id
    @DatabaseField
    private int weight;              // 重量
    @DatabaseField
    private int reps;                // 组次数


    /**
     * A delete builder with no where clause removes every row in the table, across all calendars.
     */
    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            DeleteBuilder<ClassSettingSet, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * createIfNotExists matches only on the generated id, not on the calendar, part or motion ids,
     * so a new object still at id 0 is inserted as another row even when a set with the same ids
     * is already stored.
     */
    public static void addSet(Context context, ClassSettingSet classSettingSet) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            dao.createIfNotExists(classSettingSet);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate updates the row with this object's id if one exists and inserts otherwise, so
     * a set read from the database is rewritten in place.
     */
    public static void updateSet(Context context, ClassSettingSet classSettingSet) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            dao.createOrUpdate(classSettingSet);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void deleteSet(Context context, ClassSettingSet classSettingSet) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            dao.delete(classSettingSet);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the rows whose ids match the listed objects; the other fields play no part.
     */
    public static void deleteSets(Context context, List<ClassSettingSet> classSettingSets) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            dao.delete(classSettingSets);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three ids must match. Returns null, not an empty list, if the query fails, so callers
     * must check for null. Example: a motion with calendar 4, part 2 and motion 9 yields only the
     * sets stored under that exact triple.
     */
    public static List<ClassSettingSet> setsByMotion(Context context, ClassSettingMotion motion) {
        List<ClassSettingSet> sets = null;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            QueryBuilder<ClassSettingSet, Long> queryBuilder = dao.queryBuilder();

            queryBuilder.where().eq("calendarId", motion.getCalendarId())
                    .and().eq("partId", motion.getPartId())
                    .and().eq("motionId", motion.getMotionId());
            sets = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        return sets;
    }

    /**
     * Returns fresh, unsaved copies of the stored sets for this motion, taken from the calendar
     * that CalendarModel.calendarModelByMotionId gives for the motion and classId. Returns an
     * empty list when no calendar is found. The part id is not used in the filter.
     */
    public static List<ClassSettingSet> recentSetsForMotion(Context context, ClassSettingMotion motion,long classId) {
        List<ClassSettingSet> classSettingSets = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        CalendarModel calendarModel = CalendarModel.calendarModelByMotionId(context, motion.getMotionId(),classId);
        if (calendarModel != null) {
            // The ids are appended as numbers; for example, motion 5 and calendar 12 give "select
            // * from class_setting_set where motionId=5 and calendarId=12".
            String sql = "select * from class_setting_set where motionId=" + motion.getMotionId() + " and calendarId=" + calendarModel.getCalendarId();
            Cursor cur = database.rawQuery(sql, null);

            if (cur != null && cur.moveToFirst()) {
                do {
                    // Only reps and weight come from the cursor, and part and motion ids come from
                    // the passed motion. The database id stays 0, so saving a copy with
                    // createOrUpdate inserts a new row.
                    ClassSettingSet classSettingSet = new ClassSettingSet();
                    classSettingSet.setReps(cur.getInt(cur.getColumnIndex("reps")));
                    classSettingSet.setPartId(motion.getPartId());
                    classSettingSet.setMotionId(motion.getMotionId());
                    classSettingSet.setCalendarId(classSettingSet.getCalendarId());
                    classSettingSet.setWeight(cur.getInt(cur.getColumnIndex("weight")));
                    classSettingSets.add(classSettingSet);
                } while (cur.moveToNext());
            }
            // Closing the cursor releases its database resources; this happens whether or not any
            // row was read.
            if (cur != null) {
                cur.close();
            }
        }
        return classSettingSets;
    }

    /**
     * Returns every set stored under one calendar, whatever its part or motion; null if the query
     * fails.
     */
    public static List<ClassSettingSet> setsByCalendarId(Context context, long calendarId) {
        List<ClassSettingSet> sets = null;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassSettingSet, Long> dao = helper.getDao(ClassSettingSet.class);
            QueryBuilder<ClassSettingSet, Long> queryBuilder = dao.queryBuilder();

            queryBuilder.where().eq("calendarId", calendarId);
            sets = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        return sets;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }
}
