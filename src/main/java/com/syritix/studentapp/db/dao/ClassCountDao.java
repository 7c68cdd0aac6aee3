/*
 * Saves, finds, lists by date range and updates ClassCount rows through ORMLite DAOs from
 * DatabaseHelper. Each method prints and swallows SQLException, so a failure shows up as null,
 * false or a skipped write.
 */
package com.syritix.studentapp.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.db.entity.ClassCount;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassCountDao {

    public static void addClassCount(Context context, ClassCount classCount) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<ClassCount, Long> classCountDao = helper.getDao(ClassCount.class);
            // ORMLite creates the row only if none with the same id exists; otherwise nothing is
            // written.
            classCountDao.createIfNotExists(classCount);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose cid equals the argument, or null when none match or the query
     * fails.
     */
    public static ClassCount getClassCount(Context context, long cid) {
        ClassCount count = null;

        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<ClassCount, Long> classCountDao = helper.getDao(ClassCount.class);

            QueryBuilder<ClassCount, Long> qb = classCountDao.queryBuilder();
            Where<ClassCount, Long> where = qb.where();
            where.eq("cid", cid);
            List<ClassCount> models = qb.query();

            if (models.size() > 0) {
                count = models.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;
    }

    public static List<ClassCount> getClassCountsBetween(Context context, Date beginTime, Date endTime) {
        List<ClassCount> list = null;


        Log.i("begintime===", "" + beginTime);
        Log.i("endtime===", "" + endTime);
        // Widens the range to whole days, so rows anywhere in those days match. A begin time of
        // 15:20 becomes 00:00:00.000 that day, and an end time of 09:05 becomes 23:59:59.000 on
        // its own day. One Calendar is reused, so the begin time must be read out before the end
        // time is set.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date bTime = calendar.getTime();

        calendar.setTime(endTime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        Date eTime = calendar.getTime();

        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<ClassCount, Long> classCountListDao = helper.getDao(ClassCount.class);

            QueryBuilder<ClassCount, Long> qb = classCountListDao.queryBuilder();
            // between includes both ends of the range.
            Where<ClassCount, Long> where = qb.where();
            where.between("date", bTime, eTime);

            // Null is returned if the query fails; no matches give an empty list.
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns true only when update ran without throwing.
     */
    public static boolean updateCalendar(Context context, ClassCount classCount) {
        boolean success = false;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassCount, Long> classCountDao = helper.getDao(ClassCount.class);
            classCountDao.update(classCount);
            success = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return success;
    }
}
