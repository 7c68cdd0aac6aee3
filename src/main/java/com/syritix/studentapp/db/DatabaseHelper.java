/*
 * Opens the app's ORMLite SQLite database and creates every table listed in TABLES the first time
 * it is created. getHelper keeps one instance per application context and replaces it if that
 * context changes. getDao caches one Dao per entity class, so repeated lookups from the entity
 * helpers reuse it.
 */
package com.syritix.studentapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syritix.studentapp.db.entity.CalendarModel;
import com.syritix.studentapp.db.entity.CalendarOrder;
import com.syritix.studentapp.db.entity.ClassComment;
import com.syritix.studentapp.db.entity.ClassCount;
import com.syritix.studentapp.db.entity.ClassSettingMotion;
import com.syritix.studentapp.db.entity.ClassSettingPart;
import com.syritix.studentapp.db.entity.ClassSettingSet;
import com.syritix.studentapp.db.entity.CustomMotion;
import com.syritix.studentapp.db.entity.CustomPart;
import com.syritix.studentapp.db.entity.Friend;
import com.syritix.studentapp.db.entity.Identify;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.db.entity.O2;
import com.syritix.studentapp.db.entity.SkillType;
import com.syritix.studentapp.db.entity.Student;
import com.syritix.studentapp.db.entity.User;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own ORMLite database (the bundled region.db and motion.db are opened by path
 * elsewhere). One helper per application context.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "studentapp.db";
    /**
     * Raising this makes onUpgrade drop every table and recreate it empty, losing all stored rows.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Both create and drop walk this list, so a new entity table exists only once it is added
     * here.
     */
    private static final Class[] TABLES = {
            KeyValues.class, SkillType.class, CustomPart.class, CustomMotion.class,
            ClassSettingPart.class, ClassSettingMotion.class, ClassSettingSet.class, O2.class,
            Friend.class, User.class, Student.class, ClassComment.class, Identify.class,
            ClassCount.class, CalendarModel.class, CalendarOrder.class};

    private static DatabaseHelper instance;

    private final Context context;
    private final Map<Class, Dao> daos = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        // Taking the application context keeps the helper from holding on to an Activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // The overridden method cannot throw SQLException, so failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class table : TABLES) {
                // Passing true ignores errors, so a table that does not exist does not stop the
                // rest from being dropped.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Recreating after the drop leaves the schema of the current TABLES.
        onCreate(database, connectionSource);
    }

    /**
     * Raw on purpose: callers assign the result to Dao&lt;X, Long&gt;, Dao&lt;X, Integer&gt; or
     * chain queryBuilder() into QueryBuilder&lt;X, Long&gt;.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // synchronized keeps the cache map from being changed by two threads at once. The first
        // call for a class creates its Dao, and later calls reuse it.
        Dao dao = daos.get(clazz);
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz, dao);
        }
        return dao;
    }
}
