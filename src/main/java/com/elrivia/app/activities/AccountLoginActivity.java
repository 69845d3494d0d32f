/*
 * Signs a user in with account and password or through WeChat, then closes with a slide-down
 * animation. A DelayAction read from the intent's data_action extra is carried along: forwarded to
 * the phone-code login screen, and after a successful login handed to SingleCall inside a bundle.
 * Password login checks input and the agreement box, then asks AccountLoginPresent, which answers
 * through loginSuccess or loginFailed. WeChat login stores a source flag and sends an auth
 * request; a matching WxLoginEvent then goes to the presenter, and wechatLoginSuccess either opens
 * phone binding or completes the login.
 */
package com.elrivia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrivia.app.R;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.bean.UserInfo;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.AccountLoginPresent;
import com.elrivia.app.mvp.view.AccountLoginView;
import com.elrivia.app.util.KeyBoardUtils;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.events.WxLoginEvent;
import com.raldevan.base.app.interceptor.DelayAction;
import com.raldevan.base.app.interceptor.action.SingleCall;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号密码登录
 */
public class AccountLoginActivity extends MvpActivity<AccountLoginView, AccountLoginPresent> implements View.OnClickListener, AccountLoginView {
    private EditText phoneEt, passWordEt;
    private ImageView imageView, visibility_iv;
    /**
     * Action to run after login; stays null when the intent has no extras.
     */
    private DelayAction delayAction;

    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        EventBus.getDefault().register(this);
        return R.layout.activity_login_account_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        findViewById(R.id.close_layout).setOnClickListener(this);
        View line = findViewById(R.id.line);
        phoneEt = findViewById(R.id.phone_et);
        passWordEt = findViewById(R.id.password_et);

        imageView = findViewById(R.id.agree_iv);
        findViewById(R.id.account_login_tv).setOnClickListener(this);
        findViewById(R.id.on).setOnClickListener(this);
        imageView.setOnClickListener(this);
        LinearLayout layout = findViewById(R.id.visibility_layout);
        visibility_iv = findViewById(R.id.visibility_iv);

        findViewById(R.id.wx_login).setOnClickListener(this);
        // The divider under the password field switches between two colours depending on whether
        // that field has focus.
        passWordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));
                } else {
                    line.setBackgroundColor(getResources().getColor(R.color.app_color_EEEEEE));
                }
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected icon means the password is shown: HideReturnsTransformationMethod
                // displays the text, PasswordTransformationMethod masks it.
                if (visibility_iv.isSelected()) {
                    visibility_iv.setSelected(false);
                    passWordEt.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    visibility_iv.setSelected(true);
                    passWordEt.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the switch.
                passWordEt.setSelection(passWordEt.getText().length());
            }
        });

        layout.setSelected(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast expects the Serializable stored under data_action to be a DelayAction; a
            // missing key leaves delayAction null.
            delayAction = (DelayAction) bundle.getSerializable("data_action");
        }
    }

    @Override
    public AccountLoginPresent createPresent() {
        return new AccountLoginPresent();
    }


    @Override
    public void getNetData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same exit animation as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    public void phoneCodeLogin(View view) {
        Intent intent = new Intent();
        intent.setClass(AccountLoginActivity.this, PhoneLoginActivity.class);
        Bundle bundle = new Bundle();
        // Forwarding delayAction lets the pending action survive a switch to code login.
        bundle.putSerializable("data_action", delayAction);
        intent.putExtras(bundle);
        AccountLoginActivity.this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 from a screen started here is passed up with its data and this screen
        // closes; RESULT_AGREE from AgreementActivity ticks the agreement box.
        if (resultCode == 200) {
            setResult(200, data);
            finish();
        } else if (resultCode == AgreementActivity.RESULT_AGREE) {
            imageView.setSelected(true);
        }
    }

    public void forget(View view) {
        IntentUtil.startActivity(this, FindPasswordOneActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Both the view with id on and the check icon toggle agreement; the icon's selected state
        // is what pwdLogin and wxLogin check.
        if (v.getId() == R.id.on || v.getId() == R.id.agree_iv) {
            imageView.setSelected(!imageView.isSelected());
        } else if (v.getId() == R.id.account_login_tv) {
            pwdLogin();
            KeyBoardUtils.hintKeyboard(AccountLoginActivity.this);
        } else if (v.getId() == R.id.close_layout) {
            finish();
            overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        } else if (v.getId() == R.id.wx_login) {
            wxLogin();
        }
    }

    /**
     * Checks run in order account, password, agreement, and the first failure shows a toast and
     * sends nothing; for example a filled account with an empty password stops at the password
     * hint even if the box is unticked.
     */
    private void pwdLogin() {
        String s = phoneEt.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.toastShort("请输入账号/手机号");
            return;
        }

        String s2 = passWordEt.getText().toString();
        if (TextUtils.isEmpty(s2)) {
            ToastUtil.toastShort("请输入密码");
            return;
        }

        if (!imageView.isSelected()) {
            ToastUtil.toastShort("请先阅读并同意我们的用户协议和隐私政策");
            return;
        }
        // The account text goes under the key phone whether it is an account name or a phone
        // number.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", s);
        map.put("password", s2);
        getPresent().accountLogin(this, map);
    }

    /**
     * User data is stored before LoginSuccess is posted and before SingleCall runs the deferred
     * action from a bundle whose data_action may be null.
     */
    @Override
    public void loginSuccess(LoginUserResponse t) {
        //登陆成功
        UserInfoManager.getInstance().loginSuccess(t);
        EventBus.getDefault().post(new LoginSuccess());
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_action", delayAction);
        SingleCall.getInstance().doCall(bundle);
        finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    public void loginFailed(String msg) {

    }

    /**
     * 微信登录返回的结果
     *
     * @param wxLoginEvent
     */
    @Subscribe
    public void wxLoginCode(WxLoginEvent wxLoginEvent) {
        // The flag set in wxLogin limits handling to auth requests started from this page.
        String from = SpUtils.getInstance().getStringValue("wx_login_from", "");
        if (TextUtils.equals("account_page", from)) {
            MyLog.d("===openId=>:" + wxLoginEvent.getOpenId());
            MyLog.d("===unionid=>:" + wxLoginEvent.getUnionid());
            HashMap<String, Object> map = new HashMap<>();
            // The union id is sent under the key code with type 1, and is also passed along so
            // wechatLoginSuccess can forward it to phone binding.
            map.put("code", wxLoginEvent.getUnionid());
            map.put("type", "1");
            getPresent().wechatLogin(this, map, wxLoginEvent.getUnionid());
        }
    }

    @Override
    public void wechatLoginSuccess(LoginUserResponse response, String wx_union_id) {
        // A null response and a response without user info both end in the same failure toast.
        if (response == null) {
            ToastUtil.toastShort("微信登录失败");
            return;
        }
        UserInfo userInfo = response.getLoginUserResponse();
        if (userInfo != null) {
            String bindStatus = userInfo.getPhone();
            // An empty phone number on the returned user opens BindPhoneActivity with the union id
            // and user id while this screen stays open; otherwise the same steps as loginSuccess
            // finish the login.
            if (TextUtils.isEmpty(bindStatus)) {
                Bundle bundle = new Bundle();
                bundle.putString("wx_union_id", wx_union_id);
                bundle.putString("userId", userInfo.getId());
                IntentUtil.startActivity(this, BindPhoneActivity.class, bundle);
            } else {
                //已绑定，直接登录
                UserInfoManager.getInstance().loginSuccess(response);
                EventBus.getDefault().post(new LoginSuccess());

                Bundle bundle = new Bundle();
                bundle.putSerializable("data_action", delayAction);
                SingleCall.getInstance().doCall(bundle);
                finish();
                overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
            }
        } else {
            ToastUtil.toastShort("微信登录失败");
        }
    }


    private void wxLogin() {
        // The agreement box must be ticked before the WeChat app is contacted, as in pwdLogin.
        if (!imageView.isSelected()) {
            ToastUtil.toastShort("请先阅读并同意我们的用户协议和隐私政策");
            return;
        }
        if (api.isWXAppInstalled()) {
            // The flag is written before the request is sent so that wxLoginCode accepts the event
            // this request produces.
            SpUtils.getInstance().setValue("wx_login_from", "account_page");
            SendAuth.Req req = new SendAuth.Req();
            // Requests the snsapi_userinfo scope with a fixed state string.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        } else {
            ToastUtil.toastShort("请安装微信");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getLayoutId so this screen stops receiving WeChat login
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
