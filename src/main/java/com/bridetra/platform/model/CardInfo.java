/*
 * Wraps the given card JSON object itself, not a copy, so later changes to it show through the
 * getters. Each getter reads one field with optString at call time, so a missing key does not
 * throw.
 */
package com.bridetra.platform.model;

import org.json.JSONObject;

/**
 * A game card with its number and password.
 */
public class CardInfo {
    private final JSONObject json;

    public CardInfo(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getCardNumber() {
        return json.optString("cardNumber");
    }

    public String getPassword() {
        return json.optString("password");
    }

    public String getTime() {
        return json.optString("time");
    }

    public String getState() {
        return json.optString("state");
    }

    public String getValue() {
        return json.optString("value");
    }
}
