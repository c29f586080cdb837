/* Stand-in for Umeng's update SDK (com.umeng.update): its update server is the local server stand-in. */
package com.umeng.update;

public interface UmengUpdateListener {
    /** updateStatus: 0 an update, 1 none, 2 not on Wi-Fi, 3 the server did not answer. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
