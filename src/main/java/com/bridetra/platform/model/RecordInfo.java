/*
 * Wraps one record's JSON object itself, so changes to it show through the getters. Each field is
 * read with optString on every call, so a missing one does not throw, and a numeric value comes
 * back as text.
 */
package com.bridetra.platform.model;

import org.json.JSONObject;

/**
 * One line of the user's records: recharges, prizes, spending, games.
 */
public class RecordInfo {
    private final JSONObject json;

    public RecordInfo(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getNumber() {
        return json.optString("number");
    }

    public String getTime() {
        return json.optString("time");
    }

    public String getValue() {
        return json.optString("value");
    }

    public String getText() {
        return json.optString("text");
    }

    public String getState() {
        return json.optString("state");
    }
}
