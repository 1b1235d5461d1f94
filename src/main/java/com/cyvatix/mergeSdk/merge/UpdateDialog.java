/*
 * Shows an update prompt with update and cancel buttons. Update takes one of three paths: a link
 * not containing "apk" opens in another app, and an APK already in the public Downloads folder is
 * offered for install. Otherwise DownloadManager fetches it while a Timer polls once per second
 * off the UI thread and posts progress to a single ProgressDialog built in onCreate. The click
 * handler and the poller share the downloading flag, which turns a repeat tap into showing
 * progress again. Cancel closes the prompt and hands control back to SdkCore by clearing its
 * updatePending flag and calling continueAfterUpdate.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private DownloadManager.Request downloadRequest;
    private ImageView updateButton;
    /**
     * Skips the update and resumes the SdkCore flow; looked up by name in onCreate.
     */
    private ImageView cancelButton;
    /**
     * Built once in onCreate and shared by every poll tick; each running or pending tick calls
     * show again, so hiding it with back lasts only until the next tick.
     */
    private ProgressDialog progressDialog;
    /**
     * True from the first pending, running or paused poll until success, failure or the download's
     * row disappears.
     */
    private boolean downloading = false;
    private String url = "";
    private Context context;

    public UpdateDialog(Context context, String url) {
        super(context);
        // Requested in the constructor because Window.requestFeature must come before the
        // setContentView call in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.url = url;
    }

    private void handleUpdateClick() {
        Log.d("MergeSDK", "开始更新");
        // Example: a url ending in /builds/v3/client.apk gives client.apk; a trailing slash gives
        // an empty name, and a url with no slash gives the whole url.
        String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
        Log.d("MergeSDK", "fileName:" + fileName);
        Log.d("MergeSDK", "url:" + this.url);
        // An empty name cannot be saved or found, so an alert with a no-op button is shown and
        // nothing else happens.
        if (TextUtils.isEmpty(fileName)) {
            new AlertDialog.Builder(this.context).setMessage("下载链接无效").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return;
        }
        // A url with "apk" anywhere in it is downloaded; any other link opens in whatever activity
        // handles ACTION_VIEW, and the prompt stays open.
        if (!this.url.contains("apk")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.url));
            context.startActivity(intent);
            return;
        }
        // Relies on onCreate having built progressDialog, which holds once the prompt has been
        // shown and its button tapped.
        if (this.downloading) {
            this.progressDialog.show();
        } else if (isApkDownloaded(fileName)) {
            new AlertDialog.Builder(this.context).setMessage("该游戏已经下载了，赶紧去安装吧！").setPositiveButton("安装", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    installApk(fileName);
                }
            }).setNegativeButton("取消", null).show();
            dismiss();
        } else {
            downloadApk(this.url, fileName);
        }
    }


    /**
     * Called once per second on the timer thread with the query for one download id. It returns
     * early when the row is gone, then maps the status to a UI update or a stop. The passed timer
     * is cancelled on removal, success and failure only.
     */
    private void pollDownloadStatus(DownloadManager.Query query, Timer timer, DownloadManager manager, ProgressDialog progressDialog, String fileName) {
        Cursor cursor = null;
        try {
            cursor = manager.query(query);
            if (cursor == null || !cursor.moveToFirst()) {
                // the download was removed: stop polling and let a tap start it again
                this.downloading = false;
                progressDialog.dismiss();
                timer.cancel();
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            long bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Integer percent: 7,340,032 of 10,485,760 bytes gives 734,003,200 / 10,485,760 = 70,
            // which fits the dialog's max of 100.
            int percent = (int) ((100 * bytesSoFar) / totalSize);
            switch (status) {
                case DownloadManager.STATUS_RUNNING:
                    Log.d("MergeSDK", "正在下载:" + fileName);
                    this.downloading = true;
                    // Dialog calls are posted to the UI thread with this tick's values captured in
                    // the Runnable.
                    SdkCore.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.setProgress(percent);
                            // Whole megabytes by integer division: the same 7,340,032 of
                            // 10,485,760 bytes reads 7M/10M.
                            progressDialog.setMessage((bytesSoFar / 1024 / 1024) + "M/" + (totalSize / 1024 / 1024) + "M");
                            progressDialog.show();
                        }
                    });
                    return;
                // Paused keeps the flag set and shows the same progress as running, so polling
                // continues until it resumes or ends.
                case DownloadManager.STATUS_PAUSED:
                    Log.d("MergeSDK", "下载暂停:" + fileName);
                    Log.d("MergeSDK", "下载延迟:" + fileName);
                    Log.d("MergeSDK", "正在下载:" + fileName);
                    this.downloading = true;
                    SdkCore.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.setProgress(percent);
                            progressDialog.setMessage((bytesSoFar / 1024 / 1024) + "M/" + (totalSize / 1024 / 1024) + "M");
                            progressDialog.show();
                        }
                    });
                    return;
                // Success clears the flag, stops the timer, closes both dialogs and then launches
                // the installer for the saved file.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d("MergeSDK", "下载完成:" + fileName);
                    this.downloading = false;
                    progressDialog.dismiss();
                    timer.cancel();
                    dismiss();
                    installApk(fileName);
                    return;
                case DownloadManager.STATUS_FAILED:
                    Log.d("MergeSDK", "下载失败:" + fileName);
                    this.downloading = false;
                    timer.cancel();
                    // dialogs can only be created on the UI thread, not the timer thread
                    SdkCore.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(context).setMessage("下载失败").setCancelable(false).setPositiveButton("确定", null).show();
                        }
                    });
                    return;
                // A queued download also sets the flag, so taps while it waits do not queue a
                // second copy.
                case DownloadManager.STATUS_PENDING:
                    Log.d("MergeSDK", "下载延迟:" + fileName);
                    Log.d("MergeSDK", "正在下载:" + fileName);
                    this.downloading = true;
                    SdkCore.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.setProgress(percent);
                            progressDialog.setMessage((bytesSoFar / 1024 / 1024) + "M/" + (totalSize / 1024 / 1024) + "M");
                            progressDialog.show();
                        }
                    });
                    return;
                // Any other status leaves the timer running and polls again on the next tick.
                default:
                    return;
            }


        } finally {
            // Runs after every return above, so each tick's cursor is released.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * The query is filtered by the id that enqueue returned, and the timer is handed to each tick
     * so the poller can cancel its own schedule.
     */
    private void startProgressPolling(final DownloadManager manager, final String fileName, long downloadId) {
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        final Timer timer = new Timer();
        // First poll immediately, then every 1000 ms on the Timer's own thread until one of the
        // stop cases cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollDownloadStatus(query, timer, manager, progressDialog, fileName);
            }
        }, 0, 1000);
    }


    /**
     * Looks in the same public Downloads folder that downloadApk targets, so a completed file is
     * recognised by name.
     */
    private boolean isApkDownloaded(String fileName) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Uses the same Downloads path as the download and the existence check; a missing file means
     * no installer is started and no message is shown.
     */
    protected void installApk(String fileName) {
        String apkPath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName;
        Log.d("MergeSDK", "installAPK fileName." + apkPath);

        File file = new File(apkPath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Android N and later reject file uris handed to other apps, so a FileProvider content
            // uri with a read grant is used; its authority, package name plus .fileprovider, must
            // match a provider the app declares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Pre-N devices get a file uri and a new-task flag; setFlags overwrites, so each
                // branch sets only its own flag.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Queues the url for the public Downloads folder under the derived file name, listed in the
     * system downloads UI and open to media scanning. Polling then starts with the returned id.
     */
    public void downloadApk(String apkUrl, String fileName) {
        this.downloadRequest = new DownloadManager.Request(Uri.parse(apkUrl));
        this.downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This later value is the one the request keeps, so a notification shows while the
        // download runs.
        this.downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        this.downloadRequest.allowScanningByMediaScanner();
        this.downloadRequest.setVisibleInDownloadsUi(true);
        this.downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = manager.enqueue(this.downloadRequest);
        startProgressPolling(manager, fileName, downloadId);
    }

    /**
     * Update starts the flow; cancel closes the prompt, clears SdkCore's updatePending and then
     * calls continueAfterUpdate.
     */
    public void onClick(View v) {
        if (v == this.updateButton) {
            handleUpdateClick();
        } else if (v == this.cancelButton) {
            dismiss();
            SdkCore.getInstance().updatePending = false;
            SdkCore.getInstance().continueAfterUpdate();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg = this.context.getPackageName();
        // The layout and both button ids are resolved by name in the host package, so those names
        // must exist there exactly as written.
        setContentView(this.context.getResources().getIdentifier("com_hg6kw_merge_sdk_can_update", "layout", pkg));
        this.updateButton = findViewById(this.context.getResources().getIdentifier("com_hg6kw_merge_sdk_can_update", "id", pkg));
        this.cancelButton = findViewById(this.context.getResources().getIdentifier("com_hg6kw_merge_sdk_can_canel", "id", pkg));
        // Max 100 matches the percent the poller computes; being cancelable lets back or an
        // outside tap hide it while DownloadManager keeps downloading.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setMax(100);
        this.progressDialog.incrementProgressBy(0);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.setMessage("正在下载...");
        this.updateButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is applied again on each focus change; the system UI visibility value is set
        // only when focus is gained on KitKat and later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
