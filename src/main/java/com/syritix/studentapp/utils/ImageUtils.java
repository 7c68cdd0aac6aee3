/*
 * Turns a camera result or a gallery pick into a JPEG file under /sdcard/coach/ and returns that
 * file's path. Gallery images are decoded at reduced size first and then rotated by their stored
 * orientation. uriToPath is separate: it looks up only the DATA column for a content Uri.
 */
package com.syritix.studentapp.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片处理类 载入,压缩，存储
 * 
 */
public class ImageUtils {
	/**
	 * 保存相机图片并压缩
	 * 
	 * @param context
	 * @param data
	 */
	public static String saveImageFromCamera(Context context, Intent data) {
		String storageState = Environment.getExternalStorageState();
		String fileName = "";
		// The camera bitmap is only written when external storage is mounted; otherwise the method
		// returns the empty fileName set above.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {

			Bitmap bmp = (Bitmap) data.getExtras().get("data");
			FileOutputStream out = null;
			File file = new File("/sdcard/coach/");
			file.mkdirs();// 创建文件夹
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			String str = sdf.format(date);

			// The name only has second resolution, so two saves within the same second write to
			// the same file.
			fileName = "/sdcard/coach/" + str + ".jpg";
			try {
				out = new FileOutputStream(fileName);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
				// This logs the bitmap's in-memory byte count, not the size of the compressed file
				// on disk.
				Log.i("照片尺寸=", SizeUtils.bytes2kb(bmp.getByteCount()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// If the stream could not be opened, the exception is only printed and the path is
				// still returned.
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Log.v("TestFile",
					"SD card is not avaiable/writeable right now.");
		}

		return fileName;
	}

	/**
	 * 保存图库的图片，并压缩
	 * 
	 * @param context
	 * @param data
	 * @return 保存的文件路径
	 */
	public static String saveFromImageGallery(Context context, Intent data) {
		Uri uri = data.getData();
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		// The result is read by column name, whatever order the provider returns the columns in
		// when the projection is null. The size column must hold a number, or parseLong throws.
		cursor.moveToFirst();
		String imgNo = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)); // 图片编号
		Log.i("imgNo=", "" + imgNo);
		String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 图片文件路径
		Log.i("imgPath=", "" + imgPath);
		String imgSize = SizeUtils.bytes2kb(Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))));
		Log.i("imgSize=", imgSize);
		String imgName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
		Log.i("imgName=", imgName);
		// 先只读取尺寸，按高度 200 计算采样率
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, opts);
		opts.inJustDecodeBounds = false;
		// The sample rate is based on height alone. For example, a height of 1000 gives 1000/200 =
		// 5, while a height of 150 gives 0.75, which truncates to 0 and is then clamped to 1.
		int scale = (int) (opts.outHeight / (float) 200);
		if (scale <= 0) {
			scale = 1;
		}
		opts.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);
		if (bitmap == null) { // 无法读取的图片：不保存，返回空文件名
			cursor.close();
			return "";
		}
		// 按图库记录的方向旋转图片
		int degree = cursor.getInt(cursor
				.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
		if (degree != 0) {
			Matrix m = new Matrix();
			m.setRotate(degree);
			// With a rotation matrix, createBitmap swaps the width and height for 90 or 270
			// degrees.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		}

		cursor.close();
		Log.i("bitmap size=", SizeUtils.bytes2kb(bitmap.getByteCount()));
		FileOutputStream out = null;
		File file = new File("/sdcard/coach/");
		file.mkdirs();// 创建文件夹
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String str = sdf.format(date);

		// Uses the same timestamp naming as the camera path, so a camera save and a gallery save
		// in the same second overwrite each other.
		String fileName = "/sdcard/coach/" + str + ".jpg";
		try {
			out = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
			Log.i("照片尺寸=", SizeUtils.bytes2kb(bitmap.getByteCount()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileName;
	}

	/**
	 * 将uri转化为地址路径
	 * 
	 * @param uri
	 * @param context
	 * @return
	 */
	public static String uriToPath(Uri uri, Context context) {
        // Stays null when the query returns no rows.
        String res = null;
 
        String[] proj = { MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
 
        if(cursor.moveToFirst()){
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result has
            // no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
            res = cursor.getString(column_index);
        }
        cursor.close();
 
        return res;
    }
}
