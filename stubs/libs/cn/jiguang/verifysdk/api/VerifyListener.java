/*
 * Stand-in for the JVerification one-click carrier sign-in SDK (cn.jiguang.verifysdk.api), which no
 * registry here serves. Answer of loginAuth: code 6000 with the token, or another code.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
