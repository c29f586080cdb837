/*
 * Builds each platform endpoint by appending a fixed path to the server address read from the
 * string resource dk_platform_server, e.g. a server value S gives S + "/messages" for the message
 * list.
 */
package com.bridetra.platform.util;

import com.bridetra.platform.DkPlatform;

/**
 * The platform server's addresses, under the app's setting dk_platform_server.
 */
public class Constants {
    /**
     * Read when the class initialises, so DkPlatform must already hold a context before any of
     * these constants is first used; being static final, none of them follows a later change.
     */
    public static final String DK_PLATFORM_SERVER = DkPlatform.getInstance().getContext().getString(
            ResourceUtil.getStringId(DkPlatform.getInstance().getContext(), "dk_platform_server"));
    public static final String DK_ACT_INFO_URL = DK_PLATFORM_SERVER + "/activities";
    public static final String DK_GIFTS_INFO_URL = DK_PLATFORM_SERVER + "/gifts";
    public static final String DK_CUSTOMER_QUESTION_URL = DK_PLATFORM_SERVER + "/questions";
    public static final String DK_CUSTOMER_SUBMIT_URL = DK_PLATFORM_SERVER + "/questions/submit";
    public static final String DK_MOBILE_STATISTIC_URL = DK_PLATFORM_SERVER + "/stats";
    public static final String DK_MESSAGE_LIST_URL = DK_PLATFORM_SERVER + "/messages";
    public static final String DK_MESSAGE_GET_URL = DK_PLATFORM_SERVER + "/messages/get";
    public static final String DK_MESSAGE_READ_URL = DK_PLATFORM_SERVER + "/messages/read";
    public static final String DK_ANNOUNCEMENT_URL = DK_PLATFORM_SERVER + "/announcement";
    public static final String DK_USER_LIST_URL = DK_PLATFORM_SERVER + "/user/list";
    public static final String DK_AD_URL = DK_PLATFORM_SERVER + "/ad";
}
