/*
 * Stand-in for the helper app's service (package com.bridetra.game.helper, action
 * com.bridetra.game.helper.ex.uservice.IDKUserService): it logs each call and answers 0.
 */
package com.bridetra.helper.remote.aidl.service;

import android.util.Log;

public class HelperService extends RemoteCallService.Stub {
    public static final String PACKAGE = "com.bridetra.game.helper";
    public static final String ACTION = "com.bridetra.game.helper.ex.uservice.IDKUserService";

    @Override
    public int call(int action, String params) {
        Log.i("HelperService", "call " + action + " " + params);
        return 0;
    }
}
