// The page's side of WebViewJavascriptBridge: messages go to Java through the _WebViewJavascriptBridge
// object, and Java's messages and responses come back through _handleMessageFromJava.
(function () {
    if (window.WebViewJavascriptBridge) return;
    var handlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    function send(handlerName, data, responseCallback) {
        var callbackId = null;
        if (responseCallback) {
            callbackId = 'js_cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
        }
        _WebViewJavascriptBridge._handleMessageFromJs(data, null, null, callbackId, handlerName);
    }

    function respond(callbackId) {
        return function (responseData) {
            _WebViewJavascriptBridge._handleMessageFromJs(null, callbackId, responseData, null, null);
        };
    }

    window.WebViewJavascriptBridge = {
        send: function (data, responseCallback) { send(null, data, responseCallback); },
        callHandler: function (handlerName, data, responseCallback) { send(handlerName, data, responseCallback); },
        registerHandler: function (handlerName, handler) { handlers[handlerName] = handler; },
        _handleMessageFromJava: function (messageJSON) {
            var message = JSON.parse(messageJSON);
            if (message.responseId) {
                var callback = responseCallbacks[message.responseId];
                delete responseCallbacks[message.responseId];
                if (callback) callback(message.responseData);
                return;
            }
            var handler = message.handlerName ? handlers[message.handlerName] : window.WebViewJavascriptBridge.onMessage;
            if (handler) handler(message.data, message.callbackId ? respond(message.callbackId) : null);
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
