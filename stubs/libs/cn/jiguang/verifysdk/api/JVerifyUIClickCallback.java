/*
 * Stand-in for the JVerification one-click carrier sign-in SDK (cn.jiguang.verifysdk.api), which no
 * registry here serves. Click callback of a custom view on the sign-in page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
