/*
 * Turns a collection of DownloadInfo records into status-bar notifications, posted through
 * DownloadServiceCallback.notify. Each showNotifications call first rebuilds the shared entries
 * map. That map merges ongoing downloads by file name into one progress notification per name. The
 * call then posts a separate done or failed notification for each finished, visible download. Taps
 * and dismissals are broadcast to DownloadReceiver, with the download's content URI as data.
 */
package com.uc55.qpgame.entity.gamecenter.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.uc55.qpgame.nanjingmj.R;

import java.util.Collection;
import java.util.HashMap;

class DownloadNotificationManager {

    Context context;
    /**
     * Ongoing downloads grouped by fileName. The map is cleared and refilled at the start of
     * showOngoingNotifications and read only within that same call.
     */
    HashMap<String, DownloadNotificationEntry> entries;
    private DownloadServiceCallback service;

    DownloadNotificationManager(Context context, DownloadServiceCallback service) {
        this.context = context;
        this.service = service;
        entries = new HashMap<String, DownloadNotificationEntry>();
    }

    public void showNotifications(Collection<DownloadInfo> all) {
        // Both passes walk the same collection, and no download is picked by both. isOngoing needs
        // a status below 200 and isFinished needs 200 or more.
        showOngoingNotifications(all);
        showCompletedNotifications(all);
    }

    private void showCompletedNotifications(Collection<DownloadInfo> all) {
        for (DownloadInfo download : all) {
            if (isFinished(download)) {
                Notification n = new Notification();
                n.icon = android.R.drawable.stat_sys_download_done;
                long id = download.id;
                String title = download.title;
                if (title == null || title.length() == 0) {
                    title = context.getResources().getString(R.string.download_unknown_title);
                }
                Uri contentUri = ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
                String caption;
                Intent intent;
                // Error statuses open the download list. A success opens the file itself only when
                // destination is 0; otherwise it opens the list too.
                if (Downloads.isStatusError(download.status) ) {
                    caption = context.getResources().getString(R.string.notification_download_failed);
                    intent = new Intent("android.intent.action.DOWNLOAD_LIST");
                } else {
                    caption = context.getResources().getString(R.string.notification_download_complete);
                    if (download.destination == 0) {
                        intent = new Intent("android.intent.action.DOWNLOAD_OPEN");
                    } else {
                        intent = new Intent("android.intent.action.DOWNLOAD_LIST");
                    }
                }
                intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                intent.setData(contentUri);
                n.when = download.lastModification;

                // recoverBuilder starts from the bare notification, so the icon and when set above
                // are kept. The title, caption and tap intent are added on top.
                n = Notification.Builder.recoverBuilder(context, n).setContentTitle(title).setContentText(caption).setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0)).build();
                Intent hideIntent = new Intent("android.intent.action.DOWNLOAD_HIDE");
                hideIntent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                hideIntent.setData(contentUri);
                // Clearing the notification broadcasts DOWNLOAD_HIDE for the same URI to
                // DownloadReceiver.
                n.deleteIntent = PendingIntent.getBroadcast(context, 0, hideIntent, 0);
                service.notify(download.id, n);
            }
        }
    }

    private boolean isFinished(DownloadInfo download) {
        // Finished means a status of 200 or more and a visibility of exactly 1. Any other
        // visibility gets no completion notification.
        return download.status >= 200 && download.visibility == 1;
    }

    private void showOngoingNotifications(Collection<DownloadInfo> download) {
        // Cleared first so that groups from the previous call do not carry into this one.
        entries.clear();
        for (DownloadInfo info : download) {
            if (isOngoing(info)) {
                String filename = info.fileName;
                long total = info.totalBytes;
                long progress = info.currentBytes;
                long id = info.id;
                String title = info.title;
                if (title == null || title.length() == 0) {
                    title = context.getResources().getString(R.string.download_unknown_title);
                }
                DownloadNotificationEntry entry;
                // Downloads with the same fileName share one entry. The first download's id, file
                // name and description stay, and later ones only add to the totals and titles.
                // Example: totals 100 and 300 with progress 50 and 150 give totalSize 400 and
                // totalProgress 200, shown as 50%.
                if (entries.containsKey(filename)) {
                    entry = entries.get(filename);
                    entry.addDownload(title, progress, total);
                } else {
                    entry = new DownloadNotificationEntry();
                    entry.downloadId = (int) id;
                    entry.fileName = filename;
                    entry.description = info.description;
                    entry.addDownload(title, progress, total);
                    entries.put(filename, entry);
                }
                // A status of 196 on any download in the group sets the paused text. Only the
                // first match sets it; later matches are skipped.
                if (info.status == 196 && entry.pausedText == null) {
                    entry.pausedText = context.getResources().getString(R.string.notification_need_wifi_for_size);
                }
            }
        }
        for (DownloadNotificationEntry entry : entries.values()) {
            Notification n = new Notification();
            // A paused entry swaps the download icon for the warning icon and shows pausedText in
            // place of the progress bar.
            boolean paused = entry.pausedText != null;
            int iconResource = android.R.drawable.stat_sys_download;
            if (paused) {
                iconResource = android.R.drawable.stat_sys_warning;
            }
            n.icon = iconResource;
            // FLAG_ONGOING_EVENT keeps this progress notification from being cleared by the user.
            n.flags |= Notification.FLAG_ONGOING_EVENT;
            RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
            StringBuilder title = new StringBuilder(entry.titles[0]);
            // For three merged downloads, the title reads first title, separator, second title,
            // then the extras string built with 1, and the badge number is 3. A single download
            // shows its description instead.
            if (entry.count > 1) {
                title.append(context.getString(R.string.notification_filename_separator)).append(entry.titles[1]);
                n.number = entry.count;
                if (entry.count > 2) {
                    title.append(context.getString(R.string.notification_filename_extras, Integer.valueOf(entry.count - 2)));
                }
            } else {
                expandedView.setTextViewText(R.id.description, entry.description);
            }
            expandedView.setTextViewText(R.id.title, title);

            if (paused) {
                expandedView.setViewVisibility(R.id.progress_bar, View.GONE);
                expandedView.setTextViewText(R.id.paused_text, entry.pausedText);
            } else {
                expandedView.setViewVisibility(R.id.paused_text, View.GONE);
                // A totalSize of -1 marks an unknown size and makes the bar indeterminate. Both
                // sizes are cast to int for this call.
                expandedView.setProgressBar(R.id.progress_bar, (int) entry.totalSize, (int) entry.totalProgress, entry.totalSize == -1);
            }
            expandedView.setTextViewText(R.id.progress_text, this.formatProgressText(entry.totalSize, entry.totalProgress));
            expandedView.setImageViewResource(R.id.appIcon, iconResource);
            n.contentView = expandedView;
            Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
            intent.setData(ContentUris.withAppendedId(Downloads.CONTENT_URI, entry.downloadId));
            // The URI carries the first download's id. The multiple extra tells the receiver
            // whether the entry stands for more than one download.
            intent.putExtra("multiple", entry.count > 1);
            n.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // Posted under the same first-download id that is used in the URI above.
            service.notify(entry.downloadId, n);
        }
    }

    private String formatProgressText(long totalBytes, long currentBytes) {
        // A total of -1 or 0 returns an empty string, which also avoids dividing by zero.
        if (totalBytes <= 0) {
            return "";
        }
        // Integer division rounds down: 199 of 400 bytes gives 49%.
        long progress = currentBytes * 100 / totalBytes;
        StringBuilder sb = new StringBuilder();
        sb.append(progress);
        sb.append('%');
        return sb.toString();
    }

    private boolean isOngoing(DownloadInfo download) {
        // Ongoing means a status from 100 up to 199, with any visibility other than 2.
        return 100 <= download.status && download.status < 200
                && download.visibility != 2;
    }
}
