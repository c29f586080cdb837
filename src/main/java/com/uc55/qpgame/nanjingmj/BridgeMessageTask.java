/*
 * Dispatches one bridge message as a Runnable, using fields that must be set before run. When
 * responseId is set, the callback stored in the bridge under that id gets responseData and is then
 * removed, so each id is answered once. Otherwise the data goes to the named handler, or to the
 * default handler when no name is given. A reply callback is passed only when callbackId is set.
 */
package com.uc55.qpgame.nanjingmj;

import android.util.Log;

class BridgeMessageTask implements Runnable {

    WebViewJavascriptBridge bridge;

    String responseId;
    String responseData;
    String callbackId;
    String handlerName;
    String data;

    @Override
    public void run() {
        if (responseId != null) {
            JsResponseCallback responseCallback = bridge.responseCallbacks.get(responseId);
            responseCallback.respond(responseData);
            bridge.responseCallbacks.remove(responseId);
        } else {
            JsResponseCallback callbackResponse = null;
            if (callbackId != null) {
                callbackResponse = new WebViewJavascriptBridge.CallbackJs(bridge, callbackId);
            }
            JsMessageHandler handler;
            if (handlerName != null) {
                handler = bridge.messageHandlers.get(handlerName);
                if (handler == null) {
                    Log.e("test", "WVJB Warning: No handler for " + handlerName);
                    // A message naming an unregistered handler is dropped without any reply, even
                    // when a callbackId was sent.
                    return;
                }
            } else {
                handler = bridge.defaultHandler;
            }
            try {
                handler.handle(data, callbackResponse);
            } catch (Exception exception) {
                Log.e("test", "WebViewJavascriptBridge: WARNING: java handler threw. " + exception.getMessage());
            }
        }
    }
}
