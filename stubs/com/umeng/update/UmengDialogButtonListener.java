/* Stand-in for Umeng's update SDK (com.umeng.update): its update server is the local server stand-in. */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
