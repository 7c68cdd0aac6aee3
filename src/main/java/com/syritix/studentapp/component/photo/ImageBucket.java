/*
 * Holds one device album as AlbumHelper fills it: its display name, its image items and their
 * count.
 */
package com.syritix.studentapp.component.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * One device album: its name and its images.
 */
public class ImageBucket {
	/**
	 * AlbumHelper raises count once per image it adds.
	 */
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();

	public Integer getCount() {
		return count;
	}
}
