/*
 * When the web view starts a download, queues it with the system DownloadManager into the app's
 * external files Downloads folder, and stores the returned id on the owner's download receiver,
 * where completion can be matched.
 */
package com.bridetra.platform.floatview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;

/**
 * A download link in the page goes to the system download service; its completion is the
 * receiver's to handle.
 */
class FloatDownloadListener implements DownloadListener {
    final DKFloatWebView owner;

    FloatDownloadListener(DKFloatWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        Uri uri = Uri.parse(url);
        // The saved file is named after the URL's last path segment, so .../get/app.apk is saved
        // as app.apk, and the notification stays after completion.
        DownloadManager.Request request = new DownloadManager.Request(uri).setMimeType(mimetype)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(owner.context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloads = (DownloadManager) owner.context.getSystemService(Context.DOWNLOAD_SERVICE);
        owner.downloadReceiver.downloadId = downloads.enqueue(request);
    }
}
