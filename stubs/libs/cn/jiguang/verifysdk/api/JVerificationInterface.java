/*
 * Stand-in for the JVerification one-click carrier sign-in SDK (cn.jiguang.verifysdk.api), which no
 * registry here serves.
 * It models the phone's SIM through the system property "verify.phone": when set, init and
 * verify are available and loginAuth opens the sign-in page, which the user taps a moment later
 * (the main looper's next turn): it then answers code 6000 with the token "verify:<phone>", unless
 * the page was dismissed first, which answers 6002 (cancelled) at once; when not set, verify is
 * not available (the app then takes its own phone + SMS sign-in). The page has no views and calls
 * no server.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class JVerificationInterface {

    private static final int CODE_TOKEN = 6000;
    private static final int CODE_CANCEL = 6002;
    private static final int CODE_PRE_LOGIN = 7000;
    private static final int CODE_UNAVAILABLE = -1;
    private static final String OPERATOR = "CM";

    /** The listener of the open sign-in page the user has not tapped yet, else null. */
    private static VerifyListener page;

    private JVerificationInterface() {
    }

    private static String phone() {
        String phone = System.getProperty("verify.phone");
        return TextUtils.isEmpty(phone) ? null : phone;
    }

    public static boolean isInitSuccess() {
        return phone() != null;
    }

    public static boolean checkVerifyEnable(Context context) {
        return phone() != null;
    }

    public static void clearPreLoginCache() {
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (phone() != null) {
            listener.onResult(CODE_PRE_LOGIN, "preLogin success");
        } else {
            listener.onResult(CODE_UNAVAILABLE, "verify not available");
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String phone = phone();
        if (phone != null) {
            page = listener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (page == listener) {
                        page = null;
                        listener.onResult(CODE_TOKEN, "verify:" + phone, OPERATOR);
                    }
                }
            });
        } else {
            listener.onResult(CODE_UNAVAILABLE, "verify not available", null);
        }
    }

    public static void dismissLoginAuthActivity() {
        VerifyListener listener = page;
        page = null;
        if (listener != null) {
            listener.onResult(CODE_CANCEL, "sign-in page closed", null);
        }
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        dismissLoginAuthActivity();
        callback.onResult(0, "sign-in page closed");
    }
}
