/*
 * Handles a tap that needs a logged-in user. A Baidu-type user or a guest from k.a().g leads to
 * the BDUSS prompt or to host.sendRequest(). Any other user type is logged out, and no user at all
 * means nothing happens.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.BDPlatformUser.UserType;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.util.UserUtil;

class ActivityLoginClickListener implements View.OnClickListener {
    final ActivityPage host;

    ActivityLoginClickListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        BDPlatformUser user = k.a().g(DkPlatform.getInstance().getContext());
        if (user != null) {
            if (user.getUserType() == UserType.Baidu || user.isGuest()) {
                // A Baidu-type user with a null or empty BDUSS flags bdussRequested on the host
                // and gets the login prompt instead of the request.
                if (user.getUserType() == UserType.Baidu && (user.getBaiduBDUSS() == null || user.getBaiduBDUSS().equals(""))) {
                    host.bdussRequested = true;
                    UserUtil.promptBdussLogin(host.context);
                    return;
                }

                host.sendRequest();
            } else {
                UserUtil.logoutUser();
            }
        }

    }
}
