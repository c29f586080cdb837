package app.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update server's answer: {"status":"NO_UPDATE"|"UPDATE"|"FORCE_UPDATE"}.
 */
public class UpdateResponse2 {
    public UpdateStatus status;

    public UpdateResponse2(JSONObject json) throws JSONException {
        status = UpdateStatus.valueOf(json.getString("status"));
    }
}
