/*
 * Holds the state of one download in mutable fields with plain getters and setters: progress,
 * state, downloaded and total byte counts, an error code, the response item it belongs to and a
 * path. No setter checks its value or links fields together, so callers must keep them consistent.
 */
package com.bridetra.platform.download;

import com.bridetra.platform.response.ResponseData;

public class DownloadTask
{
  /**
   * Not computed from the byte counts here; it holds whatever was last set, 0 until then.
   */
  private int progress;
  private DownloadState state;
  private long downloadedBytes;
  private int errorCode;
  private long totalBytes;
  private ResponseData item;
  private String path;

  public int getProgress()
  {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public ResponseData getItem() {
    return item;
  }

  public void setItem(ResponseData item) {
    this.item = item;
  }

  public DownloadState getState() {
    return state;
  }

  public void setState(DownloadState state) {
    this.state = state;
  }

  public long getDownloadedBytes() {
    return downloadedBytes;
  }

  public void setDownloadedBytes(long downloadedBytes) {
    this.downloadedBytes = downloadedBytes;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public void setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }
}
