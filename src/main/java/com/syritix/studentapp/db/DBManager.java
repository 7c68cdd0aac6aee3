/*
 * Places bundled SQLite files from raw resources into the app's data folder and opens one of them.
 * copyOneDB writes a raw resource to a path only when no file is there yet, so a database already
 * on disk is kept as is. copyDBFile places both the region and motion files. openDatabase places
 * the region file if needed and then opens it into the database field, which closeDatabase later
 * closes, so openDatabase must come first.
 */
package com.syritix.studentapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.syritix.studentapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {

    /**
     * Number of bytes read per chunk while copying a resource.
     */
    private final int BUFFER_SIZE = 400000;
    public static final String PACKAGE_NAME = "com.syritix.studentapp";
    public static final String DB_NAME = "region.db";
    public static final String Motion_DB = "motion.db";
    /**
     * When the data directory is /data, this yields /data/data/com.syritix.studentapp.
     */
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

    private SQLiteDatabase database;
    private Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    public void copyDBFile(){
        try {
            // Both copies share one try, so an IOException on the region file skips the motion
            // file.
            copyOneDB(DB_PATH + "/" + DB_NAME, R.raw.region);
            copyOneDB(DB_PATH + "/" + Motion_DB, R.raw.motion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        SQLiteDatabase database = null;
        Log.i("open db", "first");

        try {
            copyOneDB(dbfile, R.raw.region);
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
        // This is null when copying failed with an IOException.
        return database;

    }

    private void copyOneDB(String dbfile,int rawId) throws IOException {
        // An existing file at the path is never replaced.
        if (!(new File(dbfile).exists())) {
            InputStream is = this.context.getResources()
                    .openRawResource(rawId);
            FileOutputStream fos = new FileOutputStream(dbfile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        }
    }

    public void closeDatabase() {
        this.database.close();
    }

}
