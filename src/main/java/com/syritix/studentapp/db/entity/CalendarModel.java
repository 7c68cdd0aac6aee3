/*
 * Stores calendar entries in the local ORMLite table and offers static helpers that look rows up
 * by the server calendarId instead of the local id. addCalendar, addCalendarForSync and
 * updateCalendar all go through save, which finds the stored row first and copies its local id so
 * that an update replaces it. The query helpers return an empty list or null when the database
 * reports an error, so callers cannot tell a failure from no data.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.utils.DateUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日程(课程)。id is the local row id; rows are looked up by calendarId, the server id.
 */
@DatabaseTable(tableName = "calendar_model")
public class CalendarModel implements Serializable {

    /**
     * The generated id is filled in by dao.create. Callers must not rely on it before the row is
     * stored.
     */
    @DatabaseField(generatedId = true)
    private long id;            // 数据库id
    @DatabaseField
    private long calendarId;    // 服务器日程id
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField
    private int status;         // 1 教练已完成待确认, 2 已确认
    @DatabaseField
    private long studentId;
    /**
     * beginTime and endTime drive the range, conflict, history and ordering queries below.
     */
    @DatabaseField
    private Date beginTime;
    @DatabaseField
    private Date endTime;
    @DatabaseField
    private int eventType;
    @DatabaseField
    private int remind;
    @DatabaseField
    private long creatorId;
    @DatabaseField
    private long coachScore;

    /**
     * Returns the row with this server calendarId, or null when none exists or the query fails.
     */
    public static CalendarModel getCalendarModel(Context context, long calendarId) {
        CalendarModel model = null;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            // save keeps calendarId unique, so the first match is the only one.
            model = dao.queryBuilder().where().eq("calendarId", calendarId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Entries beginning from the start of beginTime's day through the end of endTime's day,
     * ordered by beginTime. Never returns null.
     */
    public static List<CalendarModel> getCalendarsBetween(Context context, Date beginTime, Date endTime) {
        List<CalendarModel> list = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            QueryBuilder<CalendarModel, Long> qb = dao.queryBuilder();
            // between is inclusive at both ends. Passing Monday 15:00 and Sunday 09:00 covers
            // Monday 00:00 through the end of Sunday.
            qb.where().between("beginTime", DateUtils.dayStart(beginTime), DateUtils.dayEnd(endTime));
            qb.orderBy("beginTime", true);
            list = qb.query();
        } catch (SQLException e) {
            // On failure the empty list made above is returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Upsert by calendarId: a stored entry with the same calendarId is overwritten.
     */
    public static void addCalendar(Context context, CalendarModel model) {
        save(context, model, true);
    }

    /**
     * Stores a synced entry and drops its old comment, parts, motions and sets, which the sync adds
     * again.
     */
    public static void addCalendarForSync(Context context, CalendarModel model) {
        // The entry is stored before its child rows are cleared. A failed delete leaves the entry
        // saved with its old children.
        save(context, model, true);
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            // Each of these tables is filtered on its own calendarId column, which must hold the
            // server calendar id.
            for (Class table : new Class[]{ClassComment.class, ClassSettingPart.class, ClassSettingMotion.class, ClassSettingSet.class}) {
                DeleteBuilder deleteBuilder = helper.getDao(table).deleteBuilder();
                deleteBuilder.where().eq("calendarId", model.getCalendarId());
                deleteBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the stored entry with the same calendarId; nothing is written when there is none.
     */
    public static void updateCalendar(Context context, CalendarModel model) {
        save(context, model, false);
    }

    private static void save(Context context, CalendarModel model, boolean insert) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            // The stored row is found by server id, not by the model's own id.
            CalendarModel stored = getCalendarModel(context, model.getCalendarId());
            if (stored != null) {
                // Copying the local id makes update overwrite the stored row. Without it, the
                // update would target whatever id the model carried.
                model.setId(stored.getId());
                dao.update(model);
            } else if (insert) {
                // create assigns the generated id back to the model.
                dao.create(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void remove(Context context, CalendarModel model) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            DeleteBuilder<CalendarModel, Long> deleteBuilder = dao.deleteBuilder();
            // Every row with this server calendarId is deleted. The model's local id plays no
            // part.
            deleteBuilder.where().eq("calendarId", model.getCalendarId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a stored entry overlaps the time span.
     */
    public static boolean checkConflict(Context context, Date beginTime, Date endTime) {
        // Passing 0 as the excluded id also skips any rows stored with calendarId 0.
        return checkConflict(context, beginTime, endTime, 0);
    }

    /**
     * True when a stored entry other than calendarId overlaps the time span.
     */
    public static boolean checkConflict(Context context, Date beginTime, Date endTime, long calendarId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            QueryBuilder<CalendarModel, Long> qb = dao.queryBuilder();
            // Two spans overlap when each begins before the other ends. An entry ending at 10:00
            // does not conflict with one beginning at 10:00.
            qb.where().lt("beginTime", endTime).and().gt("endTime", beginTime)
                    .and().ne("calendarId", calendarId);
            return qb.queryForFirst() != null;
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query reports no conflict.
            return false;
        }
    }

    /**
     * The latest other entry (not calendarId) whose plan holds this motion, or null.
     */
    public static CalendarModel calendarModelByMotionId(Context context, long motionId, long calendarId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            // The subquery lists the calendars, other than this one, whose plan includes the
            // motion.
            QueryBuilder motions = helper.getDao(ClassSettingMotion.class).queryBuilder();
            motions.selectColumns("calendarId").where().eq("motionId", motionId)
                    .and().ne("calendarId", calendarId);
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            QueryBuilder<CalendarModel, Long> qb = dao.queryBuilder();
            qb.where().in("calendarId", motions);
            // Descending beginTime makes the first result the most recent of those calendars.
            qb.orderBy("beginTime", false);
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Earlier entries of the same student, newest first.
     */
    public static List<CalendarModel> getHistoryForCalendar(Context context, CalendarModel calendarModel, long offset, long limit) {
        List<CalendarModel> list = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarModel, Long> dao = helper.getDao(CalendarModel.class);
            QueryBuilder<CalendarModel, Long> qb = dao.queryBuilder();
            // The strict lt leaves out the entry itself and any entry starting at the same moment.
            qb.where().eq("studentId", calendarModel.getStudentId())
                    .and().lt("beginTime", calendarModel.getBeginTime());
            // offset and limit page the results. Offset 10 with limit 10 returns the 11th to the
            // 20th newest.
            qb.orderBy("beginTime", false).offset(offset).limit(limit);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCoachScore(long coachScore) {
        this.coachScore = coachScore;
    }
}
