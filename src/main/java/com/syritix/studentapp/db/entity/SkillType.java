/*
 * Keeps a local list of skill type ids in the skillType table through ORMLite. Rows are found by
 * typeId rather than by the generated id: addSkillType inserts only when queryById finds no row
 * with that typeId, deleteSkillType removes every row that has it, and removeAll clears the table.
 * Errors are printed and swallowed, so queryAll returns an empty list when the query fails.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "skillType")
public class SkillType {
    /**
     * Interface fields are implicitly public static final ints, giving 0 for unselected and 1 for
     * selected.
     */
    public interface SelectType {
        int unSelected = 0;
        int Selected = 1;
    }

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long typeId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public static List<SkillType> queryAll(Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper
                .getHelper(context);
        List<SkillType> list = new ArrayList<SkillType>();
        try {
            Dao daoSkill = databaseHelper.getDao(SkillType.class);
            // The DAO result replaces the initial empty list; if the query throws, that empty list
            // is returned instead of null.
            list = daoSkill.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void addSkillType(Context context, SkillType skillType) {
        DatabaseHelper databaseHelper = DatabaseHelper
                .getHelper(context);
        try {
            // An existing row with the same typeId is left unchanged, so repeated adds keep one
            // row per typeId. In that case the passed object's id is not filled in.
            SkillType item = queryById(context, skillType.getTypeId());
            if (item == null) {
                Dao daoSkill = databaseHelper.getDao(SkillType.class);
                daoSkill.createOrUpdate(skillType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteSkillType(Context context, long typeId) {
        DatabaseHelper databaseHelper = DatabaseHelper
                .getHelper(context);
        try {
            // The existence check only skips the delete when nothing matches; the delete itself
            // removes every row with this typeId.
            SkillType item = queryById(context, typeId);
            if (item != null) {
                Dao daoSkill = databaseHelper.getDao(SkillType.class);
                DeleteBuilder deleteBuilder = daoSkill.deleteBuilder();
                deleteBuilder.where().eq("typeId", typeId);
                deleteBuilder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeAll(Context context){
        DatabaseHelper databaseHelper = DatabaseHelper
                .getHelper(context);
        try {
                Dao daoSkill = databaseHelper.getDao(SkillType.class);
                DeleteBuilder deleteBuilder = daoSkill.deleteBuilder();
                // No where clause is set, so the delete removes every row in the table.
                deleteBuilder.delete();
            }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Declares SQLException but catches it internally, prints it and returns null, so to callers a
     * failed query looks the same as no match.
     */
    public static SkillType queryById(Context context, long typeId) throws SQLException {
        DatabaseHelper databaseHelper = null;
        databaseHelper = DatabaseHelper.getHelper(context);
        SkillType skillType = null;
        try {
            Dao daoSkill = databaseHelper.getDao(SkillType.class);
            QueryBuilder queryBuilder = daoSkill.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("typeId", typeId);
            List<SkillType> list = queryBuilder.query();
            if (list.size() > 0) {
                skillType = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return skillType;
    }
}
