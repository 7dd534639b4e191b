/*
 * Page side of the app's "yy://" bridge (see view/webview/BridgeUtil and CommonWebView).
 * Page to app: messages {handlerName, data, callbackId} or replies {responseId, responseData}
 * wait in sendQueue; loading "yy://///__QUEUE_MESSAGE__/" tells the app, which then runs
 * _fetchQueue(), and the queue comes back as "yy://///return////_fetchQueue/" + JSON.
 * App to page: _handleMessageFromNative(json) delivers a call to a registered handler, or the
 * reply to an earlier callHandler (matched by responseId, or by the callbackId the app echoes).
 * Messages for the default handler wait until the page calls init().
 * Kept free of line comments, as some WebViews run it from a single-line javascript: URL.
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SCHEME = "yy://///";
    var sendQueue = [];
    var receiveQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var messagingIframe = null;

    function signalApp(url) {
        if (!messagingIframe) {
            messagingIframe = document.createElement("iframe");
            messagingIframe.style.display = "none";
            document.documentElement.appendChild(messagingIframe);
        }
        messagingIframe.src = url;
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = "cb_" + (uniqueId++) + "_" + new Date().getTime();
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        signalApp(SCHEME + "__QUEUE_MESSAGE__/");
    }

    function send(data, responseCallback) {
        doSend({data: data}, responseCallback);
    }

    function callHandler(handlerName, data, responseCallback) {
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function fetchQueue() {
        var messageQueueString = JSON.stringify(sendQueue);
        sendQueue = [];
        signalApp(SCHEME + "return////_fetchQueue/" + encodeURIComponent(messageQueueString));
    }

    function replyIdOf(message) {
        if (message.responseId) {
            return message.responseId;
        }
        if (!message.handlerName && message.callbackId && callbacks[message.callbackId]) {
            return message.callbackId;
        }
        return null;
    }

    function dispatchMessageFromNative(message) {
        setTimeout(function () {
            var replyId = replyIdOf(message);
            if (replyId) {
                var responseCallback = callbacks[replyId];
                if (responseCallback) {
                    delete callbacks[replyId];
                    responseCallback(message.responseData);
                }
                return;
            }
            var reply = function () {};
            if (message.callbackId) {
                var callbackResponseId = message.callbackId;
                reply = function (responseData) {
                    doSend({responseId: callbackResponseId, responseData: responseData});
                };
            }
            var handler = message.handlerName ? handlers[message.handlerName] : bridge._messageHandler;
            if (handler) {
                try {
                    handler(message.data, reply);
                } catch (exception) {
                    if (typeof console !== "undefined") {
                        console.log("WebViewJavascriptBridge: handler threw", message, exception);
                    }
                }
            }
        });
    }

    function handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (receiveQueue && !message.handlerName && !replyIdOf(message)) {
            receiveQueue.push(message);
        } else {
            dispatchMessageFromNative(message);
        }
    }

    function init(messageHandler) {
        if (bridge._messageHandler) {
            return;
        }
        bridge._messageHandler = messageHandler || function (data, responseCallback) {
            if (responseCallback) {
                responseCallback();
            }
        };
        var queued = receiveQueue;
        receiveQueue = null;
        for (var i = 0; i < queued.length; i++) {
            dispatchMessageFromNative(queued[i]);
        }
    }

    var bridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: fetchQueue,
        _handleMessageFromNative: handleMessageFromNative
    };
    window.WebViewJavascriptBridge = bridge;

    var readyEvent = document.createEvent("Events");
    readyEvent.initEvent("WebViewJavascriptBridgeReady");
    readyEvent.bridge = bridge;
    document.dispatchEvent(readyEvent);
})();
