/*
 * Downloads one APK through the system DownloadManager and follows it by polling. The constructor
 * enqueues the request at once, saves its id to preferences and sets ConstantValue's shared
 * download state; start then posts run on the main looper, which every 500 ms reads the row, sends
 * progress to Lua through DownloadStatusHandler and passes the state to
 * DownloadNotificationManager. Polling ends on success, which installs the file, on failure, or
 * when the row is gone. The remaining methods implement DownloadServiceCallback for the
 * DownloadNotificationManager built here.
 */
package com.uc55.qpgame.entity.gamecenter.download;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc55.qpgame.entity.common.DownloadStatusHandler;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import java.util.Collections;

/**
 * One version download: the system download service fetches the APK, its progress goes to Lua through
 * DownloadStatusHandler and to the status bar through DownloadNotificationManager, and the finished file
 * is installed.
 */
public class VersionDownload implements DownloadServiceCallback, Runnable {
    /**
     * Delay between two polls while the download is pending, running or paused.
     */
    private static final long POLL_MILLIS = 500;

    private final Context context;
    private final DownloadManager downloads;
    private final DownloadNotificationManager notifications;
    /**
     * Bound to the main looper, so every poll runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadStatusHandler statusHandler = new DownloadStatusHandler();
    private final DownloadInfo info = new DownloadInfo();
    /**
     * Sent with every progress report under the key luaCallback.
     */
    private final int luaCallback;
    /**
     * Held only for DownloadNotificationManager, through getTimestamp and setTimestamp.
     */
    private long timestamp;

    public VersionDownload(Context context, String url, int luaCallback) {
        this.context = context;
        this.luaCallback = luaCallback;
        downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        notifications = new DownloadNotificationManager(context, this);
        Uri uri = Uri.parse(url);
        // The file is named after the URL's last path segment, so a URL ending in /game.apk saves
        // game.apk.
        info.fileName = uri.getLastPathSegment();
        info.title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        info.description = info.fileName;
        info.visibility = 1;
        // The system's notification is hidden; notifications come from DownloadNotificationManager
        // through notify.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(info.title)
                .setDescription(info.description)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, info.fileName);
        // enqueue starts the download immediately, before start is called; start only begins the
        // polling.
        info.id = downloads.enqueue(request);
        // commit writes the id synchronously under key downloadInfo in the preferences file
        // downloadInfo.
        context.getSharedPreferences("downloadInfo", 0).edit().putLong("downloadInfo", info.id).commit();
        ConstantValue.downloadManager = downloads;
        // enabled stays true until polling stops through stopService or a missing row.
        ConstantValue.enabled = true;
    }

    public void start() {
        handler.post(this);
    }

    /** Reads the download's state, reports it, and looks again until it has ended. */
    @Override
    public void run() {
        Cursor cursor = downloads.query(new DownloadManager.Query().setFilterById(info.id));
        // A removed download returns no row; polling ends here without a notification or a report.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            ConstantValue.enabled = false;
            return;
        }
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        info.totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        info.currentBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        cursor.close();
        info.lastModification = System.currentTimeMillis();
        // The info keeps the provider's code, so STATUS_FAILED becomes 491, which
        // Downloads.isStatusError treats as an error.
        info.status = providerStatus(status);
        // Pending, paused and failed states send no progress to Lua; success sends one last
        // report.
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_SUCCESSFUL) {
            reportProgress();
        }
        notifications.showNotifications(Collections.singletonList(info));
        // Success and failure end polling; any other status schedules the next look in 500 ms.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            stopService();
            ConstantValue.installApk(context, localUri);
        } else if (status == DownloadManager.STATUS_FAILED) {
            stopService();
        } else {
            handler.postDelayed(this, POLL_MILLIS);
        }
    }

    /**
     * Percent is computed in double: 2,500,000 of 10,000,000 bytes gives 25.0, while a total of 0
     * or the query's -1 for an unknown size gives 0.
     */
    private void reportProgress() {
        Bundle data = new Bundle();
        data.putInt("luaCallback", luaCallback);
        data.putLong("total_size", info.totalBytes);
        data.putDouble("download_size", info.currentBytes);
        data.putDouble("download_percent", info.totalBytes > 0 ? info.currentBytes * 100.0 / info.totalBytes : 0);
        Message message = statusHandler.obtainMessage(586);
        message.setData(data);
        statusHandler.sendMessage(message);
    }

    /**
     * Maps DownloadManager states to provider codes; pending and any unlisted state give 190.
     */
    private static int providerStatus(int status) {
        switch (status) {
        case DownloadManager.STATUS_RUNNING:
            return Downloads.STATUS_RUNNING;
        case DownloadManager.STATUS_PAUSED:
            return Downloads.STATUS_PAUSED;
        case DownloadManager.STATUS_SUCCESSFUL:
            return Downloads.STATUS_SUCCESS;
        case DownloadManager.STATUS_FAILED:
            return Downloads.STATUS_UNKNOWN_ERROR;
        default:
            return Downloads.STATUS_PENDING;
        }
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timeStamp) {
        timestamp = timeStamp;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    @Override
    public void startWorker(Thread worker) {
        worker.start();
    }

    /**
     * Removes any queued poll and clears the shared enabled flag; the download itself keeps going.
     */
    @Override
    public void stopService() {
        handler.removeCallbacks(this);
        ConstantValue.enabled = false;
    }

    @Override
    public void notify(long downloadId, Notification n) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) downloadId, n);
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Only a connected active network counts; no active network gives false.
        return network != null && network.isConnected();
    }

    @Override
    public boolean checkPackagePermission(int uid, String pkg) throws PackageManager.NameNotFoundException {
        // True when pkg is installed under that uid; an unknown pkg throws NameNotFoundException
        // to the caller.
        return context.getPackageManager().getApplicationInfo(pkg, 0).uid == uid;
    }

    @Override
    public Long getDownloadId() {
        return info.id;
    }

    @Override
    public Long getSize() {
        return info.totalBytes;
    }

    @Override
    public Integer getVersionCode() {
        try {
            // This app's own versionCode, or 0 if its package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
