/*
 * Four states of a download: waiting, running, finished or failed.
 */
package com.bridetra.platform.download;

public enum DownloadState {
    WAITING, RUNNING, FINISHED, FAILED
}
