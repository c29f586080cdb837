/*
 * Pairs a gift's JSON fields, read with optString on each call, with an expanded flag that is not
 * in the JSON and lives only in this object.
 */
package com.bridetra.platform.ui.model;

import org.json.JSONObject;

/**
 * One gift of the list; newFlag "0" marks a new one. Expanded is the row's own state.
 */
public class GiftItem {
    private final JSONObject json;
    /**
     * Starts false for every new item, so building items again from a response collapses all rows.
     */
    private boolean expanded;

    public GiftItem(JSONObject json) {
        this.json = json;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getLeftCount() {
        return json.optString("leftCount");
    }

    public String getAbortTime() {
        return json.optString("abortTime");
    }

    public String getContent() {
        return json.optString("content");
    }

    public String getNewFlag() {
        return json.optString("newFlag");
    }
}
