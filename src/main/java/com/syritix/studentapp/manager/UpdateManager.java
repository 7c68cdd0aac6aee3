/*
 * Checks the server for a newer build and, if the user agrees, downloads it and opens the package
 * installer. checkUpdateInfo fetches the version record; when its versionCode is larger than the
 * built one, showNoticeDialog makes the offer. showDownloadDialog then streams the file to
 * external storage while a progress bar fills, and installApk hands the finished file to the
 * system. Declining stores checkVersion as false. A single AsyncHttpClient serves both requests,
 * so the download dialog's cancel button can stop the transfer through it.
 */
package com.syritix.studentapp.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syritix.studentapp.BuildConfig;
import com.syritix.studentapp.R;
import com.syritix.studentapp.db.entity.KeyValues;
import com.syritix.studentapp.service.TaskPath;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 版本更新：向服务器查询最新版本，比当前版本新时提示下载并安装
 */
public class UpdateManager {

	private Context mContext;
	/**
	 * Shared by the check and the download. cancelRequests with mContext stops the download,
	 * because the download was started with that same context.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * @param manual 用户手动检查时，没有新版本也提示
	 */
	public void checkUpdateInfo(final boolean manual) {
		// The auth header is added only when a token is stored; otherwise the request goes out
		// without it.
		String token = KeyValues.stringForKey(mContext, "token", null);
		if (token != null) {
			client.addHeader("X-Auth-Token", token);
		}
		client.get(mContext.getString(R.string.request_url) + TaskPath.CheckVersion, null,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							// Only a strictly larger versionCode counts as new, and an equal one
							// falls through to the manual-only toast. A missing key throws
							// JSONException, which is caught below, so nothing is shown.
							if (response.getInt("versionCode") > BuildConfig.VERSION_CODE) {
								showNoticeDialog(response.getString("versionName"), response.getString("url"));
							} else if (manual) {
								Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void showNoticeDialog(String versionName, final String url) {
		new AlertDialog.Builder(mContext)
				.setTitle("软件更新")
				.setMessage("发现新版本 " + versionName + "，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog(url);
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 不再自动检查，仍可在"更多"里手动检查
						KeyValues.addBoolean(mContext, "checkVersion", false);
					}
				})
				.show();
	}

	private void showDownloadDialog(String url) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
		final TextView progress_tv = (TextView) view.findViewById(R.id.progress_tv);
		// Not cancelable, so the back key does not close this dialog. Only the cancel button,
		// success or failure closes it.
		final AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle("正在下载")
				.setView(view)
				.setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						client.cancelRequests(mContext, true);
					}
				})
				.show();
		File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
		client.get(mContext, url, new FileAsyncHttpResponseHandler(apk) {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// totalSize is 0 or less when the server sends no length, and the bar then stays
				// where it is. Example: 25000 of 50000 bytes gives 25000*100L/50000 = 50. The long
				// keeps bytesWritten*100 from overflowing an int beyond about 21 million bytes.
				if (totalSize > 0) {
					int percent = (int) (bytesWritten * 100L / totalSize);
					progress.setProgress(percent);
					progress_tv.setText(percent + "%");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				dialog.dismiss();
				installApk(file);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				Log.i("UpdateManager", "download failed " + statusCode);
				dialog.dismiss();
				Toast.makeText(mContext, mContext.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// A context that is not an Activity can only start an activity with
		// FLAG_ACTIVITY_NEW_TASK, and mContext may be either kind.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
