/*
 * Reads the customer centre answer on demand: every getter walks its JSON array at call time and
 * builds new model objects, so repeated calls return separate lists. questionTypes and faqItems
 * share one helper that turns each entry into a QuestionType, while privateItems become
 * PrivateQuestion objects.
 */
package com.bridetra.platform.response;

import com.bridetra.platform.ui.model.PrivateQuestion;
import com.bridetra.platform.ui.model.QuestionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The customer centre's data (request type 60): the common questions by type, the categories to
 * submit under (faqItems), the user's own questions and the service's hint.
 */
public class QuestionResponse extends ResponseData {

    public QuestionResponse(JSONObject json) {
        super(json);
    }

    public List<QuestionType> getQuestionTypes() {
        return types("questionTypes");
    }

    public List<QuestionType> getFaqItems() {
        return types("faqItems");
    }

    public List<PrivateQuestion> getPrivateItems() {
        ArrayList<PrivateQuestion> items = new ArrayList<PrivateQuestion>();
        JSONArray list = json.optJSONArray("privateItems");
        // A missing or non-array key leaves list null and the loop ends at once with an empty
        // list; an entry that is not an object reaches the model constructor as null.
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new PrivateQuestion(list.optJSONObject(i)));
        }
        return items;
    }

    public String getServiceTitle() {
        return json.optString("serviceTitle");
    }

    private List<QuestionType> types(String name) {
        ArrayList<QuestionType> types = new ArrayList<QuestionType>();
        JSONArray list = json.optJSONArray(name);
        for (int i = 0; list != null && i < list.length(); i++) {
            types.add(new QuestionType(list.optJSONObject(i)));
        }
        return types;
    }
}
