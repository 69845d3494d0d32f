/*
 * Stand-in for JsBridge's com.github.lzyzsd.jsbridge.CallBackFunction (not served by any registry
 * here): carries a handler's answer back to the other side.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
