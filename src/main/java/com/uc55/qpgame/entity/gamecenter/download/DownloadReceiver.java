/*
 * Handles actions from the download notifications. The download id is the last segment of the
 * intent's data URI; an open action starts a viewer for the finished file with its MIME type, a
 * list action opens the system downloads screen, and every action except the list one also removes
 * the notification whose id is that download id.
 */
package com.uc55.qpgame.entity.gamecenter.download;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The download notifications' actions: list the downloads, open a finished file, or hide its notification.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = ContentUris.parseId(intent.getData());
        String action = intent.getAction();
        if ("android.intent.action.DOWNLOAD_OPEN".equals(action)) {
            DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Null while the download has not finished successfully, in which case nothing is
            // opened.
            Uri file = downloads.getUriForDownloadedFile(id);
            if (file != null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(file, downloads.getMimeTypeForDownloadedFile(id))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if ("android.intent.action.DOWNLOAD_LIST".equals(action)) {
            context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The notification id is the download id cut to int, matching how VersionDownload.notify
        // posts it.
        if (!"android.intent.action.DOWNLOAD_LIST".equals(action)) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) id);
        }
    }
}
