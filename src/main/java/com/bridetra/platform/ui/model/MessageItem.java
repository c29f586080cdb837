/*
 * Wraps one message's JSON: the id, title, time, overview and detail URL are read from it on each
 * call, while type and readFlag are copied out once so the list can change them without touching
 * the JSON.
 */
package com.bridetra.platform.ui.model;

import org.json.JSONObject;

/**
 * One message: type 1 is an operation's, 8, 11 and 14 carry a gift not yet claimed (9, 12, 15 once
 * claimed); readFlag "1" is unread, "2" read.
 */
public class MessageItem {
    private final JSONObject json;
    /**
     * When the key is absent, optInt gives 0 for type and optString gives "" for readFlag; setType
     * and setReadFlag change only these copies, never json.
     */
    private int type;
    private String readFlag;

    public MessageItem(JSONObject json) {
        this.json = json;
        type = json.optInt("type");
        readFlag = json.optString("readFlag");
    }

    public String getId() {
        return json.optString("id");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getTime() {
        return json.optString("time");
    }

    public String getOverview() {
        return json.optString("overview");
    }

    public String getDetailUrl() {
        return json.optString("detailUrl");
    }
}
