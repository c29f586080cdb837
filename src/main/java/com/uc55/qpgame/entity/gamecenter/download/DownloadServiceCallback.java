/*
 * Callbacks from the download code back to its host service. The notification manager uses notify
 * to post each notification under a download id.
 */
package com.uc55.qpgame.entity.gamecenter.download;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;

interface DownloadServiceCallback {

    public long getTimestamp();

    public void setTimestamp(long timeStamp);

    public void sendBroadcast(Intent intent);

    public void startWorker(Thread worker);

    public void stopService();

    public void notify(long downloadId, Notification n);

    public boolean isNetworkAvailable();

    public boolean checkPackagePermission(int uid, String pkg) throws PackageManager.NameNotFoundException;

    public Long getDownloadId();

    public Long getSize();

    public Integer getVersionCode();
}
