/* Stand-in for the Baidu platform SDK (com.baidu.platformsdk): the user the Baidu login stand-in logged in. */
package com.baidu.platformsdk;

/**
 * Fixed record of a logged-in user, set only through its constructor.
 */
public class BDPlatformUser {
    public enum UserType {
        Baidu, _91, Bridetra
    }

    private final String uid;
    private final String accessToken;
    private final UserType userType;
    private final boolean guest;
    private final String baiduBDUSS;

    public BDPlatformUser(String uid, String accessToken, UserType userType, boolean guest, String baiduBDUSS) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.userType = userType;
        this.guest = guest;
        this.baiduBDUSS = baiduBDUSS;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserType getUserType() {
        return userType;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getBaiduBDUSS() {
        return baiduBDUSS;
    }
}
