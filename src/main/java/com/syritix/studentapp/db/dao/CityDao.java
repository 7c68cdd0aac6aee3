/*
 * Reads the child regions of a given parent from the region.db file at DBManager's path. Each is
 * returned as a Region holding only its id and name. The file is opened for each call and closed
 * after reading.
 */
package com.syritix.studentapp.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syritix.studentapp.db.DBManager;
import com.syritix.studentapp.db.entity.Region;

import java.util.ArrayList;

public class CityDao {

	public static ArrayList<Region> getCity(String parent_id) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME, null);
        Cursor cur;
        ArrayList<Region> city_list = null;
        // The parent id is bound as a query argument rather than spliced into the SQL.
        cur = database.rawQuery("SELECT region_id, region_name FROM region where parent_id=?",
                new String[]{String.valueOf(parent_id)});
        if (cur != null) {
            city_list =new ArrayList<>(cur.getCount());
            if (cur.moveToFirst()) {
                do {
                    String name = cur.getString(cur.getColumnIndex("region_name"));
                    int id = cur.getInt(cur.getColumnIndex("region_id"));
                    Region city = new Region();
                    System.out.println(name);
					city.setRegionName(name);
					city.setRegionId(id);
                    city_list.add(city);
                } while (cur.moveToNext());
            }
            database.close();
        }
        // The result is null only if rawQuery gave no cursor; a parent with no children gives an
        // empty list.
        return city_list;
    }
}
