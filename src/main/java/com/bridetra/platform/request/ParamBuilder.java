/*
 * Builds the JSON string sent with a platform request. base() gathers the app id from preferences,
 * the package name, the version name and, when a user is returned, its uid, token and guest flag.
 * with() lays a call's own name and value pairs over a fresh base object. Each public builder is a
 * thin call to one of the two, so the context and user are read again on every call and nothing is
 * cached between requests.
 */
package com.bridetra.platform.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON of every platform request: the public parameters (app, version, the logged-in user's
 * session) and each request's own fields.
 */
public class ParamBuilder {
    /**
     * Created when the class loads; the builder holds no state of its own, so one shared object
     * serves all callers.
     */
    private static final ParamBuilder instance = new ParamBuilder();

    public static ParamBuilder getInstance() {
        return instance;
    }

    public String getPublicParams() {
        return base().toString();
    }

    public String buildActInfoParams(String page) {
        return with("page", page);
    }

    public String buildGiftsParams(String giftId, String giftType) {
        return with("giftId", giftId, "giftType", giftType);
    }

    public String buildParams(String gameId, String userName, String userAccount) {
        return with("gameId", gameId, "userName", userName, "userAccount", userAccount);
    }

    /**
     * Sends only the public parameters; no fields of its own are added.
     */
    public String buildCustomerQuestionParams() {
        return getPublicParams();
    }

    public String buildCustomerSubmit(String type, String question, String phone, String userTypeCode) {
        return with("type", type, "question", question, "phone", phone, "userType", userTypeCode);
    }

    /**
     * page and pageSize are ints, so they go in as JSON numbers, not strings.
     */
    public String buildMessageListParams(int page, int pageSize) {
        return with("page", page, "pageSize", pageSize);
    }

    public String buildMessageParams(String messageId) {
        return with("messageId", messageId);
    }

    /** What the game is told of the float window's request: its code, message, user and session. */
    public String buildCallbackResult(int code, String message, String uid, String token) {
        // The uid and token go under callbackUid and callbackToken, alongside the uid and token
        // that base() adds, so both pairs appear.
        return with("code", code, "message", message, "callbackUid", uid, "callbackToken", token);
    }

    public String buildParam(int type, String prizeId, String prizeCode, String title, int count) {
        return with("type", type, "prizeId", prizeId, "prizeCode", prizeCode, "title", title, "count", count);
    }

    public String buildUserListParams(int list) {
        return with("list", list);
    }

    public String buildStatParams(String event) {
        return with("event", event);
    }

    public String buildDetailedStatParams(String eventId, String eventType, String eventData) {
        return with("eventId", eventId, "eventType", eventType, "eventData", eventData);
    }

    public String buildActivityParams(String activityId) {
        return with("activityId", activityId);
    }

    public String buildUserParams(String sessionId, String userId, String userName) {
        return with("sessionId", sessionId, "userId", userId, "userName", userName);
    }

    /** The user's and the app's public parameters; the session is the logged-in user's. */
    private JSONObject base() {
        // Read on every call, so DkPlatform must already hold a context before any request is
        // built.
        Context context = DkPlatform.getInstance().getContext();
        JSONObject json = new JSONObject();
        try {
            json.put("appId", PreferenceStore.getInstance(context).getString("mAppid"));
            json.put("package", context.getPackageName());
            // The version name of the running package, read from the package manager each time.
            json.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            BDPlatformUser user = k.a().g(context);
            // When the returned user is null, the request carries no uid, token or guest keys at
            // all.
            if (user != null) {
                json.put("uid", user.getUid());
                json.put("token", user.getAccessToken());
                json.put("guest", user.isGuest());
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // Both checked exceptions are wrapped unchecked, so every builder's caller gets an
            // IllegalStateException instead of a partial object.
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The public parameters with these name, value pairs. */
    private String with(Object... pairs) {
        // A fresh base object per call keeps one request's fields out of the next.
        JSONObject json = base();
        try {
            // pairs alternate name, then value, and their count must be even; with("page", 2,
            // "pageSize", 20) adds page 2 and pageSize 20.
            for (int i = 0; i < pairs.length; i += 2) {
                // A name that matches a base key overwrites it; in org.json a null value removes
                // the key instead of storing null.
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
