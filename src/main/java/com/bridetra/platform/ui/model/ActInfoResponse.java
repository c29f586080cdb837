/*
 * Parses the activity list once, in the constructor, into ActivityInfo objects, while the other
 * getters read the wrapped JSON on each call.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.response.ResponseData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the activity list (request type 76), with the user and the game it is for.
 */
public class ActInfoResponse extends ResponseData {

    /**
     * Filled only by the constructor; getActivities returns this same list, so a caller's changes
     * to it show in later calls.
     */
    private final ArrayList<ActivityInfo> activities = new ArrayList<ActivityInfo>();

    public ActInfoResponse(JSONObject json) {
        super(json);
        JSONArray list = json.optJSONArray("activities");
        // A missing activities array leaves the list empty; an entry that is not an object is
        // passed on as null.
        for (int i = 0; list != null && i < list.length(); i++) {
            activities.add(new ActivityInfo(list.optJSONObject(i)));
        }
    }

    public String getAppName() {
        return json.optString("appName");
    }

    public String getAppId() {
        return json.optString("appId");
    }

    public String getUserName() {
        return json.optString("userName");
    }

    public String getUserAccount() {
        return json.optString("userAccount");
    }

    public String getSessionId() {
        return json.optString("sessionId");
    }

    public ArrayList<ActivityInfo> getActivities() {
        return activities;
    }
}
