package com.bridetra.platform.ui.model;

import org.json.JSONObject;

/**
 * One common question: its title and its answer (HTML).
 */
public class QuestionItem {
    private final JSONObject json;

    public QuestionItem(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    /**
     * Returns the answer as stored, HTML markup included. A missing key gives "".
     */
    public String getContent() {
        return json.optString("content");
    }
}
