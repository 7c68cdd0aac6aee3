/*
 * Keeps static state that the photo pick and upload screens share, so every screen sees the same
 * lists until reset empties them and restores limitSize to photo_max. revitionImageSize decodes a
 * picked file at a reduced size, bounding the memory each entry of bmp takes.
 */
package com.syritix.studentapp.component.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syritix.studentapp.db.entity.ClassComment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos being picked for upload, shared by the photo screens: drr holds the chosen paths, bmp
 * the decoded bitmaps of the first max of them.
 */
public class Bimp {
	/**
	 * max counts how many paths of drr already have a bitmap in bmp.
	 */
	public static int max = 0;
	/** how many photos may still be uploaded */
	public static int limitSize = 9;
	/**
	 * photo_max is the full quota that reset copies back into limitSize.
	 */
	public static int photo_max = 9;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
	/** calendar whose comment the photos belong to; 0 for the profile photos */
	public static long calendarId;
	public static ClassComment classComment;
	/** server paths of the photos uploaded last */
	public static List<String> addPhotoPathList = new ArrayList<String>();

	/**
	 * Starts an empty pick: no photos, no class comment and the full quota.
	 */
	public static void reset() {
		drr.clear();
		bmp.clear();
		max = 0;
		calendarId = 0;
		classComment = null;
		addPhotoPathList.clear();
		limitSize = photo_max;
	}

	/**
	 * Decodes the image scaled down by powers of two until both sides are at most 1000 px.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		// i is the number of halvings needed. A 3000x2000 image needs 2 (1500x1000 is not yet
		// enough, 750x500 is), so inSampleSize is 4. Unreadable bounds leave i at 0.
		int i = 0;
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		// A failed decode becomes an IOException, so callers handle one failure type for
		// unreadable or missing files.
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
