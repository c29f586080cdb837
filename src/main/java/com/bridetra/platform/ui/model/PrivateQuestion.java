package com.bridetra.platform.ui.model;

import org.json.JSONObject;

/**
 * A question the user submitted, with the service's reply once there is one.
 */
public class PrivateQuestion {
    private final JSONObject json;

    public PrivateQuestion(JSONObject json) {
        this.json = json;
    }

    public String getQuestion() {
        return json.optString("question");
    }

    public String getTime() {
        return json.optString("time");
    }

    /**
     * A missing reply key returns "", never null, so test for an empty string.
     */
    public String getReply() {
        return json.optString("reply");
    }
}
