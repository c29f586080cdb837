package com.uc55.qpgame.entity.gamecenter.download;

/**
 * One download as the notifications show it; status uses the download provider's codes (1xx running,
 * 2xx done, 4xx-5xx failed).
 */
class DownloadInfo {
    long id;
    String title;
    String description;
    String fileName;
    int status;
    int visibility;
    int destination;
    long totalBytes;
    long currentBytes;
    long lastModification;
}
