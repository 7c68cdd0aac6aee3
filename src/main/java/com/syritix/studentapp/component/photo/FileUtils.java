/*
 * Writes scaled photo copies as JPEG files into one folder on external storage, from where they
 * are uploaded.
 */
package com.syritix.studentapp.component.photo;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folder for the scaled copies of picked photos that are uploaded.
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/studentapp/photo/";

	/**
	 * Writes the bitmap as SDPATH + picName + ".JPEG", replacing an older file of that name.
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			// The folder is created on first use, together with any missing parents.
			dir.mkdirs();
		}
		File f = new File(SDPATH, picName + ".JPEG");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			// Quality 90 of 100 trades a little detail for a smaller upload.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			// Failures are only logged, so the caller gets no sign that the file is missing.
			Log.e("FileUtils", "save " + f, e);
		}
	}
}
