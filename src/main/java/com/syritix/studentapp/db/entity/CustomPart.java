/*
 * Keeps user-defined body parts in the custom_part table, each with a partId and a name. Static
 * helpers fetch the DAO from DatabaseHelper to list, look up by partId, upsert, update and delete
 * parts. Builder column names are strings that must match the field names. Exceptions are caught
 * and printed, so a failure shows up only as an empty list, a null or an unchanged table.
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

@DatabaseTable(tableName = "custom_part")
public class CustomPart implements Serializable {

    @DatabaseField(generatedId = true)
    private long id;        // 数据库id

    @DatabaseField
    private long partId;    // 部位id

    @DatabaseField
    private String name;    // 名称


    /**
     * Returns all parts in the table's default order; if the query throws, the empty list made
     * above is returned.
     */
    public static List<CustomPart> parts(Context context) {
        List<CustomPart> customParts = new ArrayList<>();

        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomPart, Long> dao = helper.getDao(CustomPart.class);
            QueryBuilder<CustomPart, Long> queryBuilder = dao.queryBuilder();
            customParts = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customParts;
    }

    /**
     * Removes every row with this partId; rows in custom_motion that share the partId are left
     * alone.
     */
    public static void removeByPartId(Context context, long partId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomPart, Long> dao = helper.getDao(CustomPart.class);
            DeleteBuilder<CustomPart, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("partId", partId);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first match, or null when no row has this partId or the query fails.
     */
    public static CustomPart getByPartId(Context context, long partId) {
        CustomPart customPart = null;
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomPart, Long> dao = helper.getDao(CustomPart.class);
            QueryBuilder<CustomPart, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("partId", partId);
            customPart = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customPart;
    }

    /**
     * Matches the row by generated id, so pass an object read from the table.
     */
    public static void update(Context context, CustomPart customPart) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomPart, Long> dao = helper.getDao(CustomPart.class);
            dao.update(customPart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate keys on the generated id, so a new object is inserted even if its partId is
     * already stored.
     */
    public static void add(Context context, CustomPart customPart) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomPart, Long> dao = helper.getDao(CustomPart.class);
            dao.createOrUpdate(customPart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the table.
     */
    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<CustomPart, Long> dao = helper.getDao(CustomPart.class);
            DeleteBuilder<CustomPart, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
