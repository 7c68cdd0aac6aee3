/*
 * Stores and looks up ClassComment rows through ORMLite DAOs obtained from DatabaseHelper. Every
 * method catches and prints its own exceptions, so failures reach callers only as null or false
 * results, or not at all.
 */
package com.syritix.studentapp.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.db.entity.ClassComment;

import java.util.List;

public class ClassCommentDao {

    public static void addClassComment(Context context, ClassComment classComment) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<ClassComment, Long> classCommentDao = helper.getDao(ClassComment.class);
            classCommentDao.create(classComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ClassComment findClassCommentByCalendarId(Context context, long calendarId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        ClassComment classComment = null;

        try {
            Dao<ClassComment, Long> classCommentDao = helper.getDao(ClassComment.class);
            // Matches rows whose calendarId column equals the given id.
            List<ClassComment> models = classCommentDao.queryBuilder()
                    .where()
                    .eq("calendarId", calendarId)
                    .query();

            // With no match, get(0) throws, the catch prints it, and null is returned; with
            // several matches, the first one returned is used.
            classComment = models.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return classComment;
    }

    public static boolean updateClassComment(Context context, ClassComment classComment) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<ClassComment, Long> classCommentDao = helper.getDao(ClassComment.class);
            classCommentDao.update(classComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false both when the table is missing and when the DAO cannot be obtained.
     */
    public static boolean checkTableIsExist(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        boolean flag = false;

        try {
            Dao<ClassComment, Long> classCommentDao = helper.getDao(ClassComment.class);
            if (classCommentDao.isTableExists()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
