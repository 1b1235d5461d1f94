/*
 * Handles DownloadManager broadcasts: when the carried download id is one recorded in
 * UiConfig.downloadNames, it installs the file of that recorded name from the external storage
 * "download" folder, then drops the id so a repeated broadcast does nothing.
 */
package com.sdk.inner.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lorlalia.sdk.inner.ui.UiConfig;
import com.lorlalia.sdk.inner.utils.SdkUtils;

import java.io.File;

public class InstallApkReceiver extends BroadcastReceiver {
	@Override
	@TargetApi(11)
	public void onReceive(Context context, Intent intent) {
		long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (UiConfig.downloadNames.keySet().contains(myDwonloadID)) {
			File file = new File(Environment.getExternalStorageDirectory() + "/download/" + UiConfig.downloadNames.get(myDwonloadID));
			SdkUtils.installApk(file, context);
			UiConfig.downloadNames.remove(myDwonloadID);
		}
	}
}
