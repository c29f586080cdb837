/*
 * Two-way message bridge between a WebView page and Java. The constructor enables JavaScript,
 * exposes this object to the page as _WebViewJavascriptBridge and installs a BridgeWebViewClient
 * that is given the bridge. Java calls go out through callHandler as JSON passed to the page's
 * _handleMessageFromJava, with a generated callback id when a reply is wanted; page calls come in
 * through _handleMessageFromJs and are run by BridgeMessageTask on the main thread, which has
 * access to the registered handlers, the default handler and the stored callbacks.
 */
package com.uc55.qpgame.nanjingmj;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages between a page and Java: the page sends through the "_WebViewJavascriptBridge" object to the
 * handler it names (or the default one), and a handler's reply goes back to the page's callback.
 */
public class WebViewJavascriptBridge {

    final WebView webView;
    /**
     * Pending replies to Java calls, keyed by the ids callHandler makes.
     */
    final Map<String, JsResponseCallback> responseCallbacks = new HashMap<String, JsResponseCallback>();
    /**
     * Handlers by name; registering the same name again replaces the earlier handler.
     */
    final Map<String, JsMessageHandler> messageHandlers = new HashMap<String, JsMessageHandler>();
    JsMessageHandler defaultHandler;
    /**
     * Counter behind the callback ids; it only grows, so an id is not handed out twice.
     */
    private long uniqueId = 0;

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    public WebViewJavascriptBridge(WebView webView, JsMessageHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
        webView.setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, JsMessageHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, JsResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                // Pre-increment makes the first id java_cb_1 and the next java_cb_2.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the message is still sent with the keys set so far.
            e.printStackTrace();
        }
        dispatchMessage(message);
    }

    /** Called by the page, on the bridge's thread; the message is handled on the UI thread. */
    @JavascriptInterface
    public void _handleMessageFromJs(String data, String responseId, String responseData, String callbackId,
            String handlerName) {
        BridgeMessageTask task = new BridgeMessageTask();
        task.bridge = this;
        task.data = data;
        task.responseId = responseId;
        task.responseData = responseData;
        task.callbackId = callbackId;
        task.handlerName = handlerName;
        // A new main-looper Handler per message; handling is asynchronous, so this returns before
        // the handler runs.
        new Handler(Looper.getMainLooper()).post(task);
    }

    void injectJavascriptFile(WebView view) {
        try {
            // The whole asset is read, decoded as UTF-8 and run in the page as a javascript: URL.
            InputStream input = view.getContext().getAssets().open("WebViewJavascriptBridge.js");
            byte[] script = new byte[input.available()];
            input.read(script);
            input.close();
            view.loadUrl("javascript:" + new String(script, "UTF-8"));
        } catch (IOException e) {
            Log.e("test", "WebViewJavascriptBridge: cannot read the page's script", e);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // quote turns the JSON into a JavaScript string literal, escaping its quotes, so the page
        // receives the message as one string argument.
        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");");
    }

    /** Answers a page's message: the reply goes to the page's callback. */
    static class CallbackJs implements JsResponseCallback {
        private final WebViewJavascriptBridge bridge;
        private final String callbackId;

        CallbackJs(WebViewJavascriptBridge bridge, String callbackId) {
            this.bridge = bridge;
            this.callbackId = callbackId;
        }

        @Override
        public void respond(String data) {
            JSONObject message = new JSONObject();
            try {
                // The page's callbackId goes back as responseId, which is how the page finds the
                // waiting callback.
                message.put("responseId", callbackId);
                message.put("responseData", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent through the same dispatchMessage path as calls from Java.
            bridge.dispatchMessage(message);
        }
    }
}
