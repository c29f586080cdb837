/*
 * Reads the server's JSON answer into a status; a missing status, or a string that is no
 * UpdateStatus name, makes the constructor throw.
 */
package app.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update server's answer: {"status":"NO_UPDATE"|"UPDATE"|"FORCE_UPDATE"}.
 */
public class UpdateResponse {
    public UpdateStatus status;

    public UpdateResponse(JSONObject json) throws JSONException {
        status = UpdateStatus.valueOf(json.getString("status"));
    }
}
