/*
 * Stand-in for the JVerification one-click carrier sign-in SDK (cn.jiguang.verifysdk.api), which no
 * registry here serves. A plain result callback.
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
