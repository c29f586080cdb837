/*
 * Sums progress and size for the downloads that share one notification, and keeps the first two
 * titles and a count.
 */
package com.uc55.qpgame.entity.gamecenter.download;

class DownloadNotificationEntry {

    long totalProgress;
    long totalSize;
    int downloadId;
    String fileName;
    String description;
    int count;
    String[] titles = new String[2];
    String pausedText = null;

    DownloadNotificationEntry() {
        count = 0;
        totalProgress = 0;
        totalSize = 0;
    }

    void addDownload(String title, long progress, long total) {
        totalProgress += progress;
        // One non-positive total sets totalSize to -1 for good, because every later call checks
        // for -1 before adding.
        if (total > 0 && totalSize != -1) {
            totalSize += total;
        } else {
            totalSize = -1;
        }
        if (count < 2) {
            titles[count] = title;
        }
        count++;
    }
}
