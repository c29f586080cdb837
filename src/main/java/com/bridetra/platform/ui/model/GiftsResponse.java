/*
 * Builds the GiftItem list once in the constructor and returns that same list each time, so the
 * expanded state set on its items lasts as long as this response. The other getters read the JSON
 * on demand.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The gift list (request type 16), with the game and the helper app it needs.
 */
public class GiftsResponse extends ResponseData {
    private final ArrayList<GiftItem> gifts = new ArrayList<GiftItem>();

    public GiftsResponse(JSONObject json) {
        super(json);
        JSONArray list = json.optJSONArray("gifts");
        // A missing gifts array yields an empty list; each entry is read with optJSONObject, so a
        // non-object entry reaches GiftItem as null.
        for (int i = 0; list != null && i < list.length(); i++) {
            gifts.add(new GiftItem(list.optJSONObject(i)));
        }
    }

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public String getGiftsTitle() {
        return json.optString("giftsTitle");
    }

    public String getAccountName() {
        return json.optString("accountName");
    }

    public String getGiftHint() {
        return json.optString("giftHint");
    }

    public String getGameId() {
        return json.optString("gameId");
    }

    public String getHelperInfo() {
        return json.optString("helperInfo");
    }
}
