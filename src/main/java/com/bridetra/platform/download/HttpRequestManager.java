/*
 * Runs each request on a new thread: it POSTs the body as JSON, parses the answer and posts the
 * listener call back to the main looper. Code 0 gives onItemChanged, with the data object turned
 * into the response class for the request type. A non-zero code, a timeout, an I/O error or bad
 * JSON gives onStatusChanged. Each call gets a sequence id, which goes to the listener with its
 * result.
 */
package com.bridetra.platform.download;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.response.QuestionResponse;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.ui.model.ActInfoResponse;
import com.bridetra.platform.ui.model.AnnouncementResponse;
import com.bridetra.platform.ui.model.GiftsResponse;
import com.bridetra.platform.ui.model.MessageListResult;
import com.bridetra.platform.ui.model.UserListResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a request's JSON to the platform server in the background and answers on the UI thread: the
 * answer's data parsed for the request type, or the status (504 time-out, 1001 network, otherwise the
 * server's code) with its message.
 */
public class HttpRequestManager {
    private static HttpRequestManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Incremented on the calling thread before the worker starts, so the ids follow the order of
     * calls made from that thread.
     */
    private int requestId;

    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    public void sendRequest(final String url, final int requestType, final String params, final TaskListener listener) {
        // Example: the first call gets id 1 and the second id 2; the id comes back in whichever
        // callback fires.
        final int id = ++requestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String message;
                try {
                    JSONObject answer = new JSONObject(post(url, params));
                    // A missing code counts as -1, so an answer without one never reaches
                    // onItemChanged.
                    status = answer.optInt("code", -1);
                    message = answer.optString("message");
                    // Only code 0 parses data; any other code falls through to onStatusChanged
                    // with the server's message.
                    if (status == 0) {
                        // Parsing runs on the worker thread, so the response constructors run off
                        // the UI thread.
                        final ResponseData data = parse(requestType, answer.optJSONObject("data"));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onItemChanged(requestType, data, id);
                            }
                        });
                        // Returns so that a success does not also report a status.
                        return;
                    }
                } catch (SocketTimeoutException e) {
                    // SocketTimeoutException is an IOException, so it has to be caught first to
                    // map to 504 and not 1001.
                    status = 504;
                    message = e.toString();
                } catch (IOException e) {
                    status = 1001;
                    message = e.toString();
                } catch (JSONException e) {
                    // Malformed JSON in the answer is reported as -1, the same status as an answer
                    // without a code.
                    status = -1;
                    message = e.toString();
                }
                // Copied into final locals for the anonymous Runnable.
                final int code = status;
                final String text = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStatusChanged(requestType, id, code, text);
                    }
                });
            }
        }).start();
    }

    /**
     * Blocks until the whole answer is read; sendRequest calls it only from its worker thread.
     */
    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // With output enabled, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream output = connection.getOutputStream();
        output.write(body.getBytes("UTF-8"));
        output.close();
        // getInputStream throws an IOException for HTTP error statuses (400 and up), which
        // sendRequest reports as 1001.
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream; the loop also stops on 0.
        for (int n; (n = input.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        input.close();
        return bytes.toString("UTF-8");
    }

    /** The response class of each request type. */
    static ResponseData parse(int requestType, JSONObject data) {
        // A missing data field, or one that is not an object, becomes an empty object, so no
        // response constructor gets null.
        if (data == null) data = new JSONObject();
        // 90 is the announcement type that DkPlatform.loadAnnouncement sends; any type not listed
        // gets a plain ResponseData.
        switch (requestType) {
        case 76:
            return new ActInfoResponse(data);
        case 16:
            return new GiftsResponse(data);
        case 60:
            return new QuestionResponse(data);
        case 80:
            return new MessageListResult(data);
        case 90:
            return new AnnouncementResponse(data);
        case 101:
            return new UserListResponse(data);
        default:
            return new ResponseData(data);
        }
    }
}
