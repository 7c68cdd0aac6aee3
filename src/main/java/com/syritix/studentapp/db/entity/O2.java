/*
 * Persists per-session exercise data (motion type, duration, heart-rate coefficient, device flag)
 * in the o2 table through ORMLite. createO2 calls findO2 to choose between insert and update, so
 * calendarId serves as the lookup key for writes. findO2 gives null both when nothing matches and
 * when the query throws; in either case createO2 inserts a new row.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "o2")
public class O2 implements Serializable {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long calendarId;//数据关联的课时id
    @DatabaseField
    private long motionId;//动作类型id
    /**
     * The duration is a float whose unit this class does not fix.
     */
    @DatabaseField
    private float sportTimes;//时间
    @DatabaseField
    private float heartQuotiety;//心率系数
    @DatabaseField
    private long status;
    @DatabaseField
    private String o2TypeName;
    /**
     * An int flag for whether the device was opened; this class does not interpret its values.
     */
    @DatabaseField
    private int isOpen;//是否打开了设备
    @DatabaseField
    private long studentId;//学生id

    /**
     * Upsert keyed on calendarId. If a row exists, its id is copied into o2 so update overwrites
     * that row. Otherwise o2 is inserted and receives a generated id. Any exception is dropped
     * without logging, so the caller cannot tell whether the write happened.
     */
    public static void createO2(Context context, O2 o2) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            O2 item = findO2(context, o2.getCalendarId());
            if (item == null) {
                Dao dao = databaseHelper.getDao(O2.class);
                dao.create(o2);
            } else {
                o2.setId(item.getId());
                Dao dao = databaseHelper.getDao(O2.class);
                dao.update(o2);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Returns the first row for the session, or null when no row matches or any exception is
     * thrown.
     */
    public static O2 findO2(Context context, long calendarId) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        O2 o2 = null;
        try {
            Dao dao = databaseHelper.getDao(O2.class);
            // queryForEq returns an empty list rather than null when nothing matches, so the size
            // check is enough to detect absence.
            List<O2> list = dao.queryForEq("CalendarId", calendarId);
            if (list.size() > 0) {
                o2 = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o2;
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

    public long getMotionId() {
        return motionId;
    }

    public void setMotionId(long motionId) {
        this.motionId = motionId;
    }

    public float getSportTimes() {
        return sportTimes;
    }

    public void setSportTimes(float sportTimes) {
        this.sportTimes = sportTimes;
    }

    public float getHeartQuotiety() {
        return heartQuotiety;
    }

    public void setHeartQuotiety(float heartQuotiety) {
        this.heartQuotiety = heartQuotiety;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getO2TypeName() {
        return o2TypeName;
    }

    public void setO2TypeName(String o2TypeName) {
        this.o2TypeName = o2TypeName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
