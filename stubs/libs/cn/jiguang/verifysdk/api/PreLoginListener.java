/*
 * Stand-in for the JVerification one-click carrier sign-in SDK (cn.jiguang.verifysdk.api), which no
 * registry here serves. Answer of preLogin.
 */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
