package com.bridetra.platform.util;

import android.content.Context;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.ui.dialog.DialogManager;

/**
 * The logged-in user, as the account SDK knows it.
 */
public class UserUtil {

    public static String getUserId(Context context) {
        BDPlatformUser user = k.a().g(context);
        // With no user this returns "" rather than null.
        return user == null ? "" : user.getUid();
    }

    public static String getUserName(Context context) {
        // Name and account are both the uid.
        return getUserId(context);
    }

    public static String getUserAccount(Context context) {
        return getUserId(context);
    }

    /** A Baidu user without a BDUSS is asked to log in again. */
    public static void promptBdussLogin(Context context) {
        BDPlatformUser user = k.a().g(context);
        // Guests, non-Baidu users and Baidu users with a BDUSS are never prompted.
        if (user != null && user.getUserType() == BDPlatformUser.UserType.Baidu && !user.isGuest()
                && (user.getBaiduBDUSS() == null || user.getBaiduBDUSS().equals(""))) {
            // Bound to DkPlatform's current activity on every call, since that activity may have
            // changed.
            DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
            DialogManager.getInstance().showLoginDialog();
        }
    }

    /** An account the platform does not serve is logged out, with a word why. */
    public static void logoutUser() {
        Context context = DkPlatform.getInstance().getContext();
        ToastUtil.showToast(context, context.getString(ResourceUtil.getStringId(context, "dk_user_unsupported")));
        // The toast goes out before the logout.
        BDGameSDK.logout();
    }
}
