/*
 * Stores simple settings as string key/value rows in the key_values table through ORMLite, acting
 * as a small persistent cache. Writes go through addString, which looks the key up with objForKey
 * and then either updates that row or inserts a new one; int and boolean values are stored as
 * text. Reads go through stringForKey, and the typed readers parse its result, falling back to the
 * caller's default when the key is absent. Database errors are printed and swallowed, so callers
 * see only defaults or no effect.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 键值对缓存
 */
@DatabaseTable(tableName = "key_values")
public class KeyValues {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String key;

    @DatabaseField
    private String value;

    public static void removeAll(Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao dao = databaseHelper.getDao(KeyValues.class);
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            // Every row except the firstLoad entry is deleted, so that flag survives a full clear.
            deleteBuilder.where().ne("key", "firstLoad");
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeKey(Context context, String key) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao dao = databaseHelper.getDao(KeyValues.class);
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            // Deletes every row with this key, including any duplicates.
            deleteBuilder.where().eq("key", key);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addString(Context context, String key, String value) {
        DatabaseHelper databaseHelper = null;
        databaseHelper = DatabaseHelper.getHelper(context);
        try {
            // When a row is found, its id is kept, so createOrUpdate updates it in place. A new
            // object has id 0 and is inserted with a generated id. If the lookup fails and returns
            // null, a second row for the same key is inserted.
            KeyValues keys = objForKey(context, key);
            if (keys != null) {
                keys.setValue(value);
            } else {
                keys = new KeyValues();
                keys.setKey(key);
                keys.setValue(value);
            }
            Dao dao = databaseHelper.getDao(KeyValues.class);
            dao.createOrUpdate(keys);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void addInt(Context context, String key, int value) {
        // The value is stored as decimal text, for example 42 becomes "42"; addBoolean likewise
        // stores "true" or "false".
        addString(context, key, value + "");
    }

    public static void addBoolean(Context context, String key, boolean value) {
        addString(context, key, value + "");
    }

    public static KeyValues objForKey(Context context, String key) {
        DatabaseHelper databaseHelper = null;
        databaseHelper = DatabaseHelper.getHelper(context);
        KeyValues keys = null;
        try {
            Dao dao = databaseHelper.getDao(KeyValues.class);
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("key", key);
            // Only the first matching row is returned; the result is null when no row matches or
            // the query fails.
            keys = (KeyValues) queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return keys;
    }

    public static String stringForKey(Context context, String key, String defaultValue) {
        DatabaseHelper databaseHelper = null;
        databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao dao = databaseHelper.getDao(KeyValues.class);
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("key", key);
            KeyValues keys = (KeyValues) queryBuilder.queryForFirst();
            if (keys != null) {
                // The log line runs the query a second time to count how many rows share the key.
                Log.i("keyValue==", queryBuilder.query().size() + "" + "---" + keys.getValue());
                // A stored empty string is returned as it is and is not replaced by the default.
                defaultValue = keys.getValue();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int intForKey(Context context, String key, int defaultValue) {
        int i = defaultValue;
        String strValue = stringForKey(context, key, null);
        if (strValue != null && !strValue.isEmpty()) {
            // A null or empty value yields the default. Non-numeric text makes parseInt throw
            // NumberFormatException, and that exception is not caught here.
            i = Integer.parseInt(strValue);
        }

        return i;
    }

    public static boolean booleanForKey(Context context, String key, boolean defaultValue) {
        boolean b = defaultValue;
        String strValue = stringForKey(context, key, null);
        Log.i("KeyValues", "key" + key + ",value" + strValue);
        if (strValue != null && !strValue.isEmpty()) {
            // parseBoolean returns true only for "true" in any letter case, so a stored "1" reads
            // as false rather than as the default.
            b = Boolean.parseBoolean(strValue);
        }

        return b;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
