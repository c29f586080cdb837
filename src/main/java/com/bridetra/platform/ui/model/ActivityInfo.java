package com.bridetra.platform.ui.model;

import org.json.JSONObject;

/**
 * One activity of the list; state "1" can be opened in the helper app.
 */
public class ActivityInfo {
    /**
     * State is a string, so it is compared with "1"; a missing field reads as "".
     */
    private final JSONObject json;

    public ActivityInfo(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getState() {
        return json.optString("state");
    }

    public String getImageUrl() {
        return json.optString("imageUrl");
    }

    public String getContent() {
        return json.optString("content");
    }

    public String getTitle() {
        return json.optString("title");
    }
}
