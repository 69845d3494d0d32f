/*
 * Runs the app's one-tap phone-number login through the JVerification SDK, and falls back to the
 * phone login screen when that path is not available. Callers use the singleton to pre-fetch a
 * number and then start login. Each path first asks for the phone-state permission. oneKeyLogin
 * and oneKeyLoginFragment choose the SDK auth page only when the SDK is initialised and reports
 * verification as available; otherwise they open PhoneLoginActivity. oneKeyJiGuang builds the
 * custom auth page, shows a loading dialog and waits for the SDK result. On success, tokenLogin
 * posts the returned token to the server, stores the user and broadcasts LoginSuccess.
 */
package com.elrivia.app.jverification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.elrivia.app.R;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.bean.OnLoginBean;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.app.ProjectInit;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JVerificationManager {
    /**
     * Media type for the JSON body that tokenLogin posts; the charset goes into the Content-Type
     * header.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so that the double-checked lock in getInstance hands a fully built instance to
     * other threads.
     */
    private volatile static JVerificationManager instance;
    /**
     * Shared between the auth page event listener and the overlay's click handler. It is reset to
     * false at the start of each oneKeyJiGuang call, set true on page event 6, and set false on
     * events 7 and 2.
     */
    private boolean checked = false;
    /**
     * Transparent view laid over the SDK login button. uiConfig creates a new one on every call,
     * and the page event listener shows or hides it, so it only catches taps while visible.
     */
    private TextView loginBtnOverlay;
    /**
     * The single loading dialog; showLoadingDialog replaces it and dismissLoadingDialog clears it
     * to null.
     */
    private AlertDialog alertDialog;


    /**
     * Creates the singleton lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static JVerificationManager getInstance() {
        if (instance == null) {
            synchronized (JVerificationManager.class) {
                if (instance == null) {
                    instance = new JVerificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 页面预取号
     */
    public void preLogin(Activity activity) {
        // When a user is already logged in, nothing is fetched and no permission is requested.
        if (UserInfoManager.getInstance().isLogin()) {
            return;
        }
        // The pre-fetch runs only after READ_PHONE_STATE is granted; this method has no denial
        // branch.
        XXPermissions.with(activity)
                .permission("android.permission.READ_PHONE_STATE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //单条SDK清除缓存接口
                            JVerificationInterface.clearPreLoginCache();
                            //单条预取号
                            JVerificationInterface.preLogin(ProjectInit.getApplicationContext(), 5 * 1000, new PreLoginListener() {
                                @Override
                                public void onResult(final int code, final String content) {
                                    Log.d("tag", "[" + code + "]message=" + content);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 一键登录
     */
    public void oneKeyLogin(Activity activity, Bundle bundle) {
        // The SDK auth page is used only when the permission is granted, the SDK init succeeded
        // and checkVerifyEnable returns true. Every other path, including denial, opens the phone
        // login screen from the activity.
        XXPermissions.with(activity)
                .permission("android.permission.READ_PHONE_STATE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (JVerificationInterface.isInitSuccess()) {
                                boolean verifyEnable = JVerificationInterface.checkVerifyEnable(ProjectInit.getApplicationContext());
                                if (!verifyEnable) {
                                    JVerificationManager.this.loginPhone(activity, bundle);
                                } else {
                                    // Passing null for the fragment makes every later fallback in
                                    // oneKeyJiGuang use the activity-based loginPhone.
                                    oneKeyJiGuang(activity, null, bundle);
                                }
                            } else {
                                JVerificationManager.this.loginPhone(activity, bundle);
                            }
                        } else {
                            JVerificationManager.this.loginPhone(activity, bundle);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        JVerificationManager.this.loginPhone(activity, bundle);
                    }
                });
    }

    /**
     * 一键登录
     */
    public void oneKeyLoginFragment(Activity activity, Fragment fragment, Bundle bundle) {
        // Same decision as oneKeyLogin, but the fallbacks start PhoneLoginActivity through the
        // fragment, so the fragment's onActivityResult gets the result. The fragment is also
        // passed to oneKeyJiGuang for the same purpose.
        XXPermissions.with(activity)
                .permission("android.permission.READ_PHONE_STATE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (JVerificationInterface.isInitSuccess()) {
                                boolean verifyEnable = JVerificationInterface.checkVerifyEnable(ProjectInit.getApplicationContext());
                                if (!verifyEnable) {
                                    JVerificationManager.this.loginPhone(activity, fragment, bundle);
                                } else {
                                    oneKeyJiGuang(activity, fragment, bundle);
                                }
                            } else {
                                JVerificationManager.this.loginPhone(activity, fragment, bundle);
                            }
                        } else {
                            JVerificationManager.this.loginPhone(activity, fragment, bundle);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        JVerificationManager.this.loginPhone(activity, fragment, bundle);
                    }
                });
    }

    /**
     * Fragment variant: the fragment starts the screen with request code 10086 and the activity
     * supplies the transition animation. fragment must be non-null here.
     */
    private void loginPhone(Activity activity, Fragment fragment, Bundle bundle) {
        Intent intent = new Intent();
        //通过bundle给下个活动发数据
        intent.setClass(activity, PhoneLoginActivity.class);
        // The caller's bundle is forwarded as extras to PhoneLoginActivity.
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 10086);
        // Called right after the start request so that the slide-in animation applies to this
        // transition.
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    private void loginPhone(Activity activity, Bundle bundle) {
        // Activity variant with the same request code 10086, so results from either path can be
        // matched the same way.
        IntentUtil.startActivityForResult(activity, PhoneLoginActivity.class, bundle, 10086);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * 一键登录极光一键登录
     */
    public void oneKeyJiGuang(Activity activity, Fragment fragment, Bundle bundle) {
        // Reset so that a previous auth page's checkbox state does not carry into this one.
        checked = false;
        // The loading dialog stays up until page event 1 or a final login result arrives,
        // whichever comes first.
        showLoadingDialog(activity);
        // uiConfig must run before loginAuth, because it registers the custom page and creates the
        // loginBtnOverlay that the event listener touches.
        uiConfig(activity, fragment, bundle);
        LoginSettings loginSettings = new LoginSettings();
        // With auto-finish off, the auth page stays open after a result. The 6001 branch and
        // tokenLogin's success path close it explicitly with dismissLoginAuthActivity.
        loginSettings.setAutoFinish(false);//设置自动关闭页面开关
        // 15 * 1000 = 15000 ms timeout for the login call.
        loginSettings.setTimeout(15 * 1000);//设置超时时间
        loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                MyLog.d("=====cmd=====>:" + cmd + "====msg====>:" + msg);
                // Event 6 sets the flag and removes the overlay, so taps reach the SDK button.
                // Event 7 clears the flag and shows the overlay so it intercepts taps. Event 2
                // only clears the flag.
                if (cmd == 6) {
                    checked = true;
                    loginBtnOverlay.setVisibility(View.GONE);
                } else if (cmd == 7) {
                    checked = false;
                    loginBtnOverlay.setVisibility(View.VISIBLE);
                } else if (cmd == 2) {
                    checked = false;
                } else if (cmd == 1) {
                    dismissLoadingDialog();
                }
            }
        });
        JVerificationInterface.loginAuth(ProjectInit.getApplicationContext(), loginSettings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                // Result handling touches dialogs and starts activities, so it is posted to the
                // activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // On 6000, content is passed as the token to tokenLogin on a new thread.
                        // On 6001, the page is closed with a toast. On 6002, nothing happens. Any
                        // other code falls back to phone login, through the fragment when one was
                        // given.
                        if (code == 6000) {
                            MyLog.d("code=" + code + " ,operator=" + operator);
                            // tokenLogin is synchronized on this manager, so two threads cannot
                            // build and enqueue requests at the same time.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    tokenLogin(activity, content);
                                }
                            }).start();
                        } else if (code == 6001) {
                            JVerificationInterface.dismissLoginAuthActivity();
                            ToastUtil.toastShort("获取token失败，请使用其他方式登录");
                            MyLog.e("tag", "code=" + code + ", message=" + content);
                        } else if (code == 6002) {
                        } else {
                            MyLog.e("code=" + code + ", token=" + content + " ,operator=" + operator);
                            if (fragment != null) {
                                loginPhone(activity, fragment, bundle);
                            } else {
                                loginPhone(activity, bundle);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the custom auth page and registers it with setCustomUIWithConfig. The overlay added
     * below reuses the button's 300 offset, 250 width and 45 height, converted with dp2Pix, so
     * that it sits on the button.
     */
    private void uiConfig(Activity activity, Fragment fragment, Bundle bundle) {
        // 自定义授权登录界面
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setNavColor(0xffffffff);
        builder.setNavReturnImgPath("login_close_icon");
        builder.setNavTransparent(false);

        //设置授权界面LOGO
        builder.setLogoImgPath("login_logo_icon");
        builder.setLogoWidth(168);
        builder.setLogoHeight(54);
        builder.setLogoOffsetY(60);

        //设置授权界面号码栏属性
        builder.setNumberColor(0xff000000);
        builder.setNumFieldOffsetY(200);

        //设置授权界面slogan属性
        builder.setSloganTextColor(0xff999999);
        builder.setSloganOffsetY(235);

        //设置授权界面登录按钮图片
        builder.setLogBtnImgPath("login_btn_normal");
        builder.setLogBtnTextColor(0xffffffff);
        builder.setLogBtnText("一键登录");
        builder.setLogBtnOffsetY(300);
        builder.setLogBtnWidth(250);
        builder.setLogBtnHeight(45);
        builder.setLogBtnTextColor(0xffffffff);

        //设置授权界面协议文字
        builder.setPrivacyState(false);
        builder.setUncheckedImgPath("icon_agree_none");
        builder.setCheckedImgPath("icon_agree");
        builder.setPrivacyCheckboxSize(14);
        builder.setAppPrivacyColor(0xff999999, 0xff4eacf5);
        builder.setPrivacyText("登录即同意《", "》并授权麦知库APP获取本机号码");
        builder.setPrivacyTextCenterGravity(false);
        builder.setPrivacyTextSize(11);
        builder.setPrivacyCheckboxInCenter(false);
        builder.setPrivacyOffsetX(30);

        builder.setPrivacyNavColor(0xffffffff);
        builder.setPrivacyNavTitleTextColor(0xff000000);
        builder.setPrivacyStatusBarColorWithNav(false);
        builder.setPrivacyNavReturnBtnPath("login_close_icon");

        //添加自定义控件 --- 其他方式登录
        RelativeLayout.LayoutParams layoutParamsPhone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom margin of 90 dp, which is 180 px at density 2.0.
        layoutParamsPhone.setMargins(0, 0, 0, dp2Pix(ProjectInit.getApplicationContext(), 90));
        layoutParamsPhone.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParamsPhone.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvPhoneLogin = new TextView(ProjectInit.getApplicationContext());
        tvPhoneLogin.setText("其他方式登录");
        tvPhoneLogin.setTextColor(Color.parseColor("#2449FF"));
        tvPhoneLogin.setLayoutParams(layoutParamsPhone);
        // The click opens phone login first and then dismisses the auth page.
        builder.addCustomView(tvPhoneLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MyLog.d("=========tvPhoneLogin======>:");
                if (fragment != null) {
                    loginPhone(activity, fragment, bundle);
                } else {
                    loginPhone(activity, bundle);
                }
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        //添加自定义控件 --- 覆盖在登录按钮上的透明控件，未勾选协议时提示
        RelativeLayout.LayoutParams layoutParamsJiguang = new RelativeLayout.LayoutParams(dp2Pix(ProjectInit.getApplicationContext(), 250), dp2Pix(ProjectInit.getApplicationContext(), 45));
        // A top margin of 300 dp, the same as setLogBtnOffsetY(300), lines the overlay up
        // vertically with the button.
        layoutParamsJiguang.setMargins(0, dp2Pix(ProjectInit.getApplicationContext(), 300), 0, 0);
        layoutParamsJiguang.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        loginBtnOverlay = new TextView(ProjectInit.getApplicationContext());
        // The transparent background keeps the SDK button visible beneath the overlay.
        loginBtnOverlay.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        loginBtnOverlay.setLayoutParams(layoutParamsJiguang);
        // While visible, the overlay takes the tap. It only shows a toast when checked is false
        // and never starts login itself.
        builder.addCustomView(loginBtnOverlay, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                if (!checked) {
                    ToastUtil.toastShort("请勾选认证服务条款");
                }
            }
        });
        //设置自定义授权界面样式
        JVerificationInterface.setCustomUIWithConfig(builder.build());
    }

    /**
     * 显示Dialog
     */
    public void showLoadingDialog(Activity activity) {
        // Any dialog already showing is closed first, so only one loading dialog exists at a time.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(true);
        // setContentView is called after show so that the custom layout replaces the content the
        // AlertDialog sets up when shown.
        alertDialog.show();
        alertDialog.setContentView(R.layout.jverification_demo_loading_alert);
        alertDialog.setCanceledOnTouchOutside(true);
        // A transparent background and a match-parent window let the layout cover the screen
        // without the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * dismiss Dialog
     */
    public void dismissLoadingDialog() {
        // Only a dialog that is still showing is dismissed and cleared. A dialog the user already
        // cancelled stays referenced until the next showLoadingDialog replaces it.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Builds a new Retrofit client on each call on top of the shared OkHttpClient, and posts the
     * token as a JSON body such as {"token":"abc"}.
     */
    private synchronized void tokenLogin(Activity activity, String token) {
        try {
            MzkApi mzkApi = new Retrofit.Builder()
                    .client(RetrofitHelper.getOkHttpClient())
                    .baseUrl("https://api.service.example/mz/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build()
                    .create(MzkApi.class);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            String body = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(JSON, body);
            // enqueue runs the request asynchronously; on Android, Retrofit delivers these
            // callbacks on the main thread, so the toasts and the event post run there.
            mzkApi.oneClickLogin(requestBody).enqueue(new Callback<OnLoginBean>() {
                @Override
                public void onResponse(Call<OnLoginBean> call, Response<OnLoginBean> response) {
                    // Login succeeds only when the HTTP call succeeded, a body exists, its code is
                    // 200, data is present and its token is non-empty. Every other combination
                    // falls through to the failure toast.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                LoginUserResponse loginUserResponse = response.body().getData();
                                if (loginUserResponse != null) {
                                    if (!TextUtils.isEmpty(loginUserResponse.getToken())) {
                                        // The user is stored before the auth page closes and
                                        // LoginSuccess is posted, so subscribers already see a
                                        // logged-in UserInfoManager.
                                        UserInfoManager.getInstance().loginSuccess(loginUserResponse);
                                        JVerificationInterface.dismissLoginAuthActivity();
                                        EventBus.getDefault().post(new LoginSuccess());
                                        // Returning here skips the failure toast below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    ToastUtil.toastShort("登录失败，请使用其他方式登录");
                }

                @Override
                public void onFailure(Call<OnLoginBean> call, Throwable t) {
                    // Network and conversion failures show the same toast as a rejected login.
                    // Nothing here closes the auth page.
                    ToastUtil.toastShort("登录失败，请使用其他方式登录");
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request, for example from JSONObject.put, are only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating so the result is rounded. For example,
     * 45 dp at density 2.75 gives 123.75 + 0.5 = 124.25, so 124 px. If the resources cannot be
     * read, the dp value is returned unchanged.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }
}
