/*
 * Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView (not served by any registry
 * here). It keeps native handlers by name and hands each message from the page to the named
 * handler, sending the handler's answer back; callHandler sends a message to a handler the page
 * registered. Page side (installed by BridgeWebViewClient when a page finishes):
 * window.WebViewJavascriptBridge.registerHandler(name, fn(data, respond)) and
 * .callHandler(name, data, fn(answer)); it talks to the native side through the "NativeBridge"
 * JavaScript interface (send / respond below).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + "NativeBridge.send(name,data==null?'':String(data),id);},"
            + "_fromNative:function(name,data,id){var h=handlers[name];if(!h)return;"
            + "h(data,function(answer){if(id)NativeBridge.respond(id,answer==null?'':String(answer));});},"
            + "_respond:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private int sequence;

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "NativeBridge");
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "NativeBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Sends data to the page handler of that name; its answer comes back to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "native_" + (++sequence);
            callbacks.put(callbackId, callBack);
        }
        runScript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(callbackId) + ")");
    }

    /** A message from the page: handed to the named handler on the main thread. */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        mainHandler.post(() -> {
            BridgeHandler handler = handlers.get(handlerName);
            if (handler == null) {
                return;
            }
            handler.handler(data, answer -> {
                if (!TextUtils.isEmpty(callbackId)) {
                    runScript("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(answer) + ")");
                }
            });
        });
    }

    /** The page's answer to a callHandler message. */
    @JavascriptInterface
    public void respond(final String callbackId, final String data) {
        mainHandler.post(() -> {
            CallBackFunction callBack = callbacks.remove(callbackId);
            if (callBack != null) {
                callBack.onCallBack(data);
            }
        });
    }

    void installBridge() {
        runScript(BRIDGE_JS);
    }

    private void runScript(String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }
}
