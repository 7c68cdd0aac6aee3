/*
 * Adds, lists and deletes Identify rows through ORMLite DAOs from DatabaseHelper, printing and
 * swallowing any exception.
 */
package com.syritix.studentapp.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.db.entity.Identify;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IdentifyDao {
    public static void addIdentify(Context context, Identify identify) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<Identify, Long> identifyDao = helper.getDao(Identify.class);
            // The insert is skipped when a row with the same id already exists.
            identifyDao.createIfNotExists(identify);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<Identify> queryAllIdentify(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        // Starts as an empty list, so a failed query still returns a non-null, empty result.
        List<Identify> identifyList = new ArrayList<>();

        try {
            Dao<Identify, Long> identifyDao = helper.getDao(Identify.class);
            identifyList = identifyDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return identifyList;
    }

    public static void remove(Context context, Identify identify) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Identify, Long> identifyDao = helper.getDao(Identify.class);
            // ORMLite deletes by the object's id field, so the rest of its fields do not matter.
            identifyDao.delete(identify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Identify, Long> identifyDao = helper.getDao(Identify.class);
            // With no where clause, the delete builder removes every row in the table.
            DeleteBuilder<Identify, Long> deleteBuilder = identifyDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
