/*
 * Holds one question category's JSON and parses its "questions" array into QuestionItem objects
 * once, in the constructor.
 */
package com.bridetra.platform.ui.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A kind of question: a tab of the common questions, or a category to submit under.
 */
public class QuestionType {
    private final JSONObject json;
    private final ArrayList<QuestionItem> questions = new ArrayList<QuestionItem>();

    public QuestionType(JSONObject json) {
        this.json = json;
        JSONArray list = json.optJSONArray("questions");
        // The null check in the loop condition leaves the list empty when "questions" is absent or
        // not an array.
        for (int i = 0; list != null && i < list.length(); i++) {
            questions.add(new QuestionItem(list.optJSONObject(i)));
        }
    }

    public String getId() {
        return json.optString("id");
    }

    public String getName() {
        return json.optString("name");
    }

    /**
     * Returns the internal list itself, so a caller's changes show in this object.
     */
    public List<QuestionItem> getQuestions() {
        return questions;
    }
}
