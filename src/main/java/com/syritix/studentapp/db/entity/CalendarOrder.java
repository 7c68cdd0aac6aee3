/*
 * Stores lesson bookings in the calendar_order table through ORMLite, with static helpers that
 * each fetch the shared DatabaseHelper and a DAO on every call. Rows are written by addOrder as a
 * plain insert or by updateOrder, which matches on the server orderId. getOrdersBetween reads them
 * back by day range and checkConflict tests them for time overlap. Every helper catches
 * SQLException, prints it and carries on, so callers see a failure only as a null list or a false
 * result.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.utils.DateUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 预约(学员向教练预约的课)。id is the local row id; orderId holds the server id.
 */
@DatabaseTable(tableName = "calendar_order")
public class CalendarOrder implements Serializable {

    /**
     * Local primary key, generated on insert; updateOrder copies it from the stored row so that an
     * update hits the right record.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long orderId;       // 服务器预约id
    @DatabaseField
    private long userId;        // 预约学员的用户id
    @DatabaseField
    private long studentId;
    @DatabaseField
    private int status;         // 0 待确认, 1 已确认
    @DatabaseField
    private Date beginTime;
    @DatabaseField
    private Date endTime;

    private Student student;    // 接口返回, 不存库
    private User user;          // 接口返回, 不存库

    public static void addOrder(Context context, CalendarOrder order) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarOrder, Long> dao = helper.getDao(CalendarOrder.class);
            // Plain insert with no check on orderId: adding the same server order twice leaves two
            // rows, while updateOrder replaces by orderId.
            dao.create(order);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders beginning from the start of beginTime's day through the end of endTime's day,
     * ordered by beginTime. Returns null when the query fails.
     */
    public static List<CalendarOrder> getOrdersBetween(Context context, Date beginTime, Date endTime) {
        List<CalendarOrder> list = null;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarOrder, Long> dao = helper.getDao(CalendarOrder.class);
            QueryBuilder<CalendarOrder, Long> qb = dao.queryBuilder();
            // SQL BETWEEN includes both ends, and only beginTime is tested, so an order that
            // starts before the first day but runs into it is not returned.
            qb.where().between("beginTime", DateUtils.dayStart(beginTime), DateUtils.dayEnd(endTime));
            // true sorts ascending, so the earliest lesson comes first.
            qb.orderBy("beginTime", true);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Upsert by orderId: overwrites the stored order with the same orderId, or inserts it.
     */
    public static void updateOrder(Context context, CalendarOrder order) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarOrder, Long> dao = helper.getDao(CalendarOrder.class);
            // Only the first row with this orderId is fetched; if several rows share it, the
            // others are left untouched.
            CalendarOrder stored = dao.queryBuilder().where().eq("orderId", order.getOrderId()).queryForFirst();
            if (stored != null) {
                // ORMLite's update matches rows by id, so the incoming object must take the stored
                // row's id. The caller's order object is changed in place.
                order.id = stored.id;
                dao.update(order);
            } else {
                // create lets ORMLite generate the id and write it back into order.
                dao.create(order);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a stored order other than orderId overlaps the time span.
     */
    public static boolean checkConflict(Context context, Date beginTime, Date endTime, long orderId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CalendarOrder, Long> dao = helper.getDao(CalendarOrder.class);
            QueryBuilder<CalendarOrder, Long> qb = dao.queryBuilder();
            // Half-open overlap test: stored.begin < end and stored.end > begin. Example: a stored
            // 09:00–10:00 against 10:00–11:00 gives 09:00 < 11:00 true but 10:00 > 10:00 false, so
            // back-to-back lessons do not conflict; a stored 09:30–10:30 would.
            qb.where().lt("beginTime", endTime).and().gt("endTime", beginTime)
                    .and().ne("orderId", orderId);
            return qb.queryForFirst() != null;
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query is reported as no conflict.
            return false;
        }
    }

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getUserId() {
        return userId;
    }

    public long getStudentId() {
        return studentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public Student getStudent() {
        return student;
    }

    public User getUser() {
        return user;
    }
}
