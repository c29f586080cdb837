package com.bridetra.platform.ui.model;

import com.bridetra.platform.response.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One list of the user panel (request type 101), with the helper app the prize cards need.
 */
public class UserListResponse extends ResponseData {

    public UserListResponse(JSONObject json) {
        super(json);
    }

    /**
     * Never null: a missing or non-array items key gives a new empty array, so callers can loop
     * without a check.
     */
    public JSONArray getItems() {
        JSONArray items = json.optJSONArray("items");
        return items == null ? new JSONArray() : items;
    }

    public String getHelperVersion() {
        return json.optString("helperVersion");
    }

    public String getHelperDownloadUrl() {
        return json.optString("helperDownloadUrl");
    }
}
