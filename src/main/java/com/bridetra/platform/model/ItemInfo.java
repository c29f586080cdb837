package com.bridetra.platform.model;

import org.json.JSONObject;

/**
 * An item the user holds; its content can be copied.
 */
public class ItemInfo {
    /**
     * A missing field reads as "" from optString, never null.
     */
    private final JSONObject json;

    public ItemInfo(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getContent() {
        return json.optString("content");
    }
}
