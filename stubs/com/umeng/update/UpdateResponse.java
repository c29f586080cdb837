/* Stand-in for Umeng's update SDK (com.umeng.update): its update server is the local server stand-in. */
package com.umeng.update;

import org.json.JSONObject;

/** The update server's answer. */
public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String path;
    public String target_size;
    public String new_md5;
    public String updateLog;

    UpdateResponse(JSONObject json) {
        hasUpdate = "Yes".equals(json.optString("update"));
        version = json.optString("version");
        path = json.optString("path");
        target_size = json.optString("target_size");
        new_md5 = json.optString("new_md5");
        updateLog = json.optString("update_log");
    }
}
