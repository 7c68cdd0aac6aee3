/*
 * Reads body parts from the part table of motion.db and maps each row to a ClassPart that holds
 * its partId and name. Both lookups open the database on every call and close it before returning.
 * Neither one sets id, so it stays 0.
 */
package com.syritix.studentapp.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syritix.studentapp.db.DBManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassPart implements Serializable{

    private long id;
    private long partId;
    private String name;

    /**
     * Returns null when no row matches, unlike ClassMotion.getMotionByMotionId, which returns a
     * blank object. If several rows match, the last one wins.
     */
    public static ClassPart classPartByPartId(long partId) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase( DBManager.DB_PATH + "/motion.db", null);
        Cursor cur = db.rawQuery("select * from part where partId=" + partId, null);
        ClassPart classPart = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    classPart = new ClassPart();
                    String name = cur.getString(cur.getColumnIndex("name"));
                    // partId is read as an int and widened to a long by setPartId.
                    int pid = cur.getInt(cur.getColumnIndex("partId"));
                    classPart.setName(name);
                    classPart.setPartId(pid);
                } while(cur.moveToNext());
            }
            db.close();
        }else{
            db.close();
        }
        return classPart;
    }

    /**
     * Returns every row of the part table in the order the cursor gives them, or an empty list
     * when there are none; it never returns null.
     */
    public static List<ClassPart> getAllParts() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase( DBManager.DB_PATH + "/motion.db", null);
        Cursor cur = db.rawQuery("select * from part", null);
        List<ClassPart> partList = null;
        ClassPart classPart = null;
        if (cur != null) {
            partList = new ArrayList<ClassPart>();
            if (cur.moveToFirst()) {
                do {
                    String name = cur.getString(cur.getColumnIndex("name"));
                    int pid = cur.getInt(cur.getColumnIndex("partId"));
                    classPart = new ClassPart();
                    classPart.setName(name);
                    classPart.setPartId(pid);
                    partList.add(classPart);
                } while(cur.moveToNext());
            }
            db.close();
        }else{
            db.close();
            partList = new ArrayList<ClassPart>();
        }
        return partList;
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
