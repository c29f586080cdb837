/*
 * Wraps the prize card's JSON object itself; each getter reads its field with optString when
 * called, so a missing key does not throw. useState is returned as text, so a JSON number 1 comes
 * back as "1".
 */
package com.bridetra.platform.model;

import org.json.JSONObject;

/**
 * A prize card: usable (useState 1), used (0) or no longer valid.
 */
public class PrizeCardInfo {
    private final JSONObject json;

    public PrizeCardInfo(JSONObject json) {
        this.json = json;
    }

    public String getPrizeId() {
        return json.optString("prizeId");
    }

    public String getPrizeCode() {
        return json.optString("prizeCode");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getStartTime() {
        return json.optString("startTime");
    }

    public String getEndTime() {
        return json.optString("endTime");
    }

    public String getUseState() {
        return json.optString("useState");
    }
}
