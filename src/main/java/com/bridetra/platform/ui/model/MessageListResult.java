/*
 * Reads one page of the message list out of the response JSON that ResponseData holds. The scalar
 * getters fall back to "", false or 0 when a key is absent, and getItems turns the "items" array
 * into MessageItem objects.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the message centre (request type 80); items is null when the page has none.
 */
public class MessageListResult extends ResponseData {

    public MessageListResult(JSONObject json) {
        super(json);
    }

    public String getHeaderText() {
        return json.optString("headerText");
    }

    public boolean isShowHint() {
        return json.optBoolean("showHint");
    }

    public String getMoreUrl() {
        return json.optString("moreUrl");
    }

    public int getTotalCount() {
        return json.optInt("totalCount");
    }

    /**
     * Builds a new list on each call, with one MessageItem per array element in order; an absent
     * "items" key gives null, and an empty array gives an empty list.
     */
    public List<MessageItem> getItems() {
        JSONArray list = json.optJSONArray("items");
        if (list == null) return null;
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        for (int i = 0; i < list.length(); i++) {
            items.add(new MessageItem(list.optJSONObject(i)));
        }
        return items;
    }
}
