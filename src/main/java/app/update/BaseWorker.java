package app.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a request to its server and reads the JSON answer into the response type, which takes it in a
 * (JSONObject) constructor. Any failure gives null.
 */
public class BaseWorker {
    private static final String TAG = BaseWorker.class.getName();

    /**
     * Blocks on the network, so it cannot run on the Android UI thread. The response type needs a
     * public (JSONObject) constructor. A missing constructor, an error status, non-JSON or a
     * throwing constructor all end in null.
     */
    protected <T> T execute(UpdateRequest request, Class<T> responseType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            // Ten seconds each to connect and to read, so a dead server fails within about twenty
            // seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) body.write(buffer, 0, n);
            input.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            return responseType.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
            Logger.log(TAG, "request failed: " + request.url, e);
            return null;
        }
    }
}
