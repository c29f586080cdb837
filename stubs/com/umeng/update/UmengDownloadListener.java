/* Stand-in for Umeng's update SDK (com.umeng.update): its update server is the local server stand-in. */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    /** result: 1 downloaded to file, 0 failed. */
    void OnDownloadEnd(int result, String file);
}
