/*
 * Wraps the announcement JSON: the text getters read their fields on demand, and getNotices builds
 * a new MessageItem list from the notices array on every call, in the form showNoticeListDialog
 * takes.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's announcement (request type 90) and its list of notices.
 */
public class AnnouncementResponse extends ResponseData {

    public AnnouncementResponse(JSONObject json) {
        super(json);
    }

    public String getTime() {
        return json.optString("time");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getContent() {
        return json.optString("content");
    }

    public String getLink() {
        return json.optString("link");
    }

    public List<MessageItem> getNotices() {
        ArrayList<MessageItem> notices = new ArrayList<MessageItem>();
        JSONArray list = json.optJSONArray("notices");
        // A missing notices array gives an empty list, not null.
        for (int i = 0; list != null && i < list.length(); i++) {
            notices.add(new MessageItem(list.optJSONObject(i)));
        }
        return notices;
    }
}
