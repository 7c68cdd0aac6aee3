/*
 * Builds a map of device albums from one MediaStore image query and hands out copies of it through
 * one process-wide instance. init must supply a Context before the first getImagesBucketList,
 * because the query uses the ContentResolver taken there. The map is then reused until a caller
 * asks for a refresh.
 */
package com.syritix.studentapp.component.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from MediaStore and groups them by album.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;
	/**
	 * The map keeps albums in the order first met. Because rows come newest first, the album
	 * holding the newest image leads.
	 */
	private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first Context given is kept. Later init calls change nothing.
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	private void buildImagesBucketList() {
		// Clearing first makes a refresh rebuild from scratch instead of adding duplicate images.
		bucketList.clear();
		String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the map empty, yet it still counts as built.
		if (cur != null) {
			while (cur.moveToNext()) {
				String bucketId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					bucketList.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media._ID));
				item.imagePath = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
				// No separate thumbnail is looked up; the full image path doubles as the thumbnail
				// path.
				item.thumbnailPath = item.imagePath;
				bucket.imageList.add(item);
				// count is kept alongside imageList and equals its size for buckets built here.
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}

	/**
	 * The albums, read once and kept unless refresh is true. The list is new each call.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The list is a fresh copy, so callers may reorder it, though the buckets inside are
		// shared.
		return new ArrayList<ImageBucket>(bucketList.values());
	}
}
