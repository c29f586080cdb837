/*
 * Declares the callbacks through which a task reports state, item, progress and status changes.
 * ProgressInfo carries current and total counts as public fields.
 */
package com.bridetra.platform.download;

import com.bridetra.platform.response.ResponseData;

public abstract interface TaskListener
{
  public abstract void onStateChanged(ProgressInfo paramProgressInfo, int paramInt);

  public abstract void onItemChanged(int paramInt1, ResponseData paramaResponseData, int paramInt2);

  public abstract void onProgressUpdate(long paramLong1, long paramLong2, int paramInt);

  public abstract void onStatusChanged(int paramInt1, int paramInt2, int paramInt3, String paramString);

  /** How far a request's transfer has come. */
  public static class ProgressInfo
  {
    /**
     * Unchecked public fields, so total may be 0; readers should guard before dividing.
     */
    public long current;
    public long total;
  }
}
