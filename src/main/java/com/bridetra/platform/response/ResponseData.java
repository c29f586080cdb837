package com.bridetra.platform.response;

import org.json.JSONObject;

/**
 * A server answer's data; each request type has its own subclass.
 */
public class ResponseData {
    protected final JSONObject json;

    public ResponseData(JSONObject json) {
        // Kept as given; subclasses read their fields from it when asked.
        this.json = json;
    }

    @Override
    public String toString() {
        // The compact JSON of the whole answer.
        return json.toString();
    }
}
