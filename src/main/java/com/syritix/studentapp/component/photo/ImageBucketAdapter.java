/*
 * Album tiles for a grid, read from the list handed in at construction. getView reuses rows
 * through Holder and decodes a small thumbnail of each album's first image. The bucket at index 0
 * is never shown: the camera tile takes its place, so the list needs an entry there that only
 * reserves the slot.
 */
package com.syritix.studentapp.component.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.studentapp.R;

import java.util.List;

/**
 * Album tiles: tile 0 is the camera, every other tile shows an album's first image, name and
 * count.
 */
public class ImageBucketAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBucket> dataList;

	public ImageBucketAdapter(Context context, List<ImageBucket> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder caches the row's child views so reused rows skip findViewById.
	 */
	class Holder {
		ImageView iv;
		ImageView selected;
		TextView name;
		TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_bucket, null);
			holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			// A reused row keeps its earlier image, so every branch below sets the image again.
			holder = (Holder) convertView.getTag();
		}
		// The selection mark is always hidden on this screen.
		holder.selected.setVisibility(View.GONE);
		ImageBucket item = dataList.get(position);
		if (position == 0) {
			holder.iv.setImageResource(R.drawable.camera_img);
			holder.name.setText("拍照");
			holder.count.setText("");
		} else {
			holder.name.setText(item.bucketName);
			// The count is turned into text so setText does not treat the int as a string resource
			// id.
			holder.count.setText("" + item.count);
			Bitmap bitmap = null;
			if (item.imageList != null && item.imageList.size() > 0) {
				bitmap = thumbnail(item.imageList.get(0).thumbnailPath);
			}
			if (bitmap != null) {
				holder.iv.setImageBitmap(bitmap);
			} else {
				// A grey fill stands in when the album has no image or its first image cannot be
				// decoded.
				holder.iv.setImageDrawable(new ColorDrawable(Color.parseColor("#dddddd")));
			}
		}
		return convertView;
	}

	/** decodes the image with both sides cut to about 200 px */
	private Bitmap thumbnail(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read and no bitmap is allocated.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// A 1600x1200 image doubles the sample to 8, giving 200x150. A missing file reports
		// negative sizes, keeps sample 1, and the decode then returns null.
		while (options.outWidth / sample > 200 || options.outHeight / sample > 200) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
