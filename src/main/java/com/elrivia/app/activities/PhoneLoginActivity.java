/*
 * Runs sign-in by phone number plus SMS code, or by WeChat authorization, and then hands control
 * to whatever the caller queued. The agreement icon's selected state is the consent flag: both
 * login routes stop until it is set, either by tapping it or by AgreementActivity returning
 * RESULT_AGREE. Network calls go through the presenter, which answers through the PhoneLoginView
 * callbacks. WeChat sign-in is a round trip: wxLogin records this page in shared preferences, the
 * WxLoginEvent comes back over EventBus, and wechatLoginSuccess either finishes sign-in or routes
 * to phone binding. Both success paths store the user, broadcast LoginSuccess, replay the pending
 * DelayAction and close the page.
 */
package com.elrivia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.bean.UserInfo;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.PhoneLoginPresent;
import com.elrivia.app.mvp.view.PhoneLoginView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CountdownTimerOfBtn;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.events.WxLoginEvent;
import com.raldevan.base.app.interceptor.DelayAction;
import com.raldevan.base.app.interceptor.action.SingleCall;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneLoginActivity extends MvpActivity<PhoneLoginView, PhoneLoginPresent>
        implements View.OnClickListener, PhoneLoginView {

    /**
     * Serializable action taken from the "data_action" extra; it is replayed through SingleCall
     * after a successful sign-in.
     */
    private DelayAction delayAction;
    private EditText codeEt;
    private EditText phoneEt;
    private ImageView imageView;
    /**
     * Countdown shown on the send-code button; it only starts once the presenter reports that the
     * SMS was sent.
     */
    private CountdownTimerOfBtn countdownTimerOfBtn;
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        // EventBus registration happens while the layout id is fetched and is undone in onDestroy,
        // so the subscriber methods below only fire while this page is alive.
        setStatusBarWhite(this);
        EventBus.getDefault().register(this);
        return R.layout.activity_login_phone_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final View line = findViewById(R.id.line);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        TextView sendMsgTv = (TextView) findViewById(R.id.sendMsg);
        imageView = (ImageView) findViewById(R.id.agree_iv);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        findViewById(R.id.close_layout).setOnClickListener(this);

        // 60000 ms total with a 1000 ms tick gives a 60-step countdown on the send button.
        countdownTimerOfBtn = new CountdownTimerOfBtn(60000, 1000, sendMsgTv);
        // The underline under the code field uses the accent colour while the field has focus and
        // the grey colour otherwise.
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));
                } else {
                    line.setBackgroundColor(getResources().getColor(R.color.app_color_EEEEEE));
                }
            }
        });

        sendMsgTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendMsg();
            }
        });

        TextView account_login_tv = (TextView) findViewById(R.id.account_login_tv);
        // Logs in and then hides the soft keyboard; validation failures still hide it.
        account_login_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                doLoginByPhone();
                KeyBoardUtils.hintKeyboard(PhoneLoginActivity.this);
            }
        });
        findViewById(R.id.on).setOnClickListener(this);
        imageView.setOnClickListener(this);

        findViewById(R.id.wx_login).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wxLogin();
            }
        });
        findViewById(R.id.accountLogin).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                accountLogin();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // delayAction stays null when the intent has no extras. It runs after a sign-in here,
            // and is passed on unchanged to the account login page.
            delayAction = (DelayAction) extras.getSerializable("data_action");
        }
    }

    @Override
    public void getNetData() {

    }

    public void accountLogin() {
        // Forwards the same pending action, so a sign-in on the account page can still run it.
        Intent intent = new Intent();
        intent.setClass(this, AccountLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_action", delayAction);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the agree result changes the consent flag; any other result leaves the current
        // selection as it was.
        if (resultCode == AgreementActivity.RESULT_AGREE) {
            imageView.setSelected(true);
        }
    }


    //发送短信的回调
    @Override
    public void sendMessageSuccess() {
        countdownTimerOfBtn.start();
    }

    @Override
    public void sendMessageFailed(String info) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the slide-out animation, but the event still goes on to the default
        // handling through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PhoneLoginPresent createPresent() {
        return new PhoneLoginPresent();
    }

    //发送短信
    private void sendMsg() {
        // Checks only the phone format. Sending a code does not need the agreement to be accepted,
        // unlike both login routes.
        String phone = phoneEt.getText().toString().trim();
        if (!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Fixed "type" value sent with every code request from this page.
        map.put("type", "1");
        getPresent().sendMsg(this, map);
    }

    //手机号快捷登陆
    private void doLoginByPhone() {
        // Checks run in a fixed order and stop at the first failure: phone format, then a
        // non-empty code, then consent. Only one toast is shown each time.
        String phone = phoneEt.getText().toString().trim();
        if (!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        // The code is not trimmed, so a code made only of spaces passes the emptiness check.
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        if (!imageView.isSelected()) {
            ToastUtil.toastShort("请先阅读并同意我们的用户协议和隐私政策");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", code);
        getPresent().doLoginByPhone(this, map);
    }

    @Override
    public void loginFailed(String msg) {

    }

    //登陆成功
    @Override
    public void loginSuccess(LoginUserResponse response) {
        // Order matters: the user is stored before the broadcast, so subscribers already see the
        // logged-in state, and the queued action runs before the page closes.
        UserInfoManager.getInstance().loginSuccess(response);
        // Because this activity is registered, the broadcast also reaches closePage here.
        EventBus.getDefault().post(new LoginSuccess());
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_action", delayAction);
        // The bundle may carry a null action when the page was opened without extras.
        SingleCall.getInstance().doCall(bundle);
        finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Subscribe
    public void closePage(LoginSuccess event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The text next to the icon and the icon itself both toggle consent.
        if (v.getId() == R.id.on || v.getId() == R.id.agree_iv) {
            imageView.setSelected(!imageView.isSelected());
        } else if (v.getId() == R.id.account_login_tv) {
            doLoginByPhone();
            KeyBoardUtils.hintKeyboard(this);
        } else if (v.getId() == R.id.sendMsg) {
            sendMsg();
        } else if (v.getId() == R.id.close_layout) {
            finish();
            overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        } else if (v.getId() == R.id.wx_login) {
            wxLogin();
        }
    }

    //拿到微信授权,调用微信登录
    @Subscribe
    public void wxLoginCode(WxLoginEvent event) {
        // Several pages can start WeChat auth, and all of them may receive this event. The stored
        // "wx_login_from" marker limits handling to requests started from wxLogin on this page.
        String pageCode = SpUtils.getInstance().getStringValue("wx_login_from", "");
        if (TextUtils.equals("phone_page", pageCode)) {
            MyLog.d("===openId=>:" + event.getOpenId());
            MyLog.d("===unionid=>:" + event.getUnionid());
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", event.getUnionid());
            map.put("type", "1");
            getPresent().wechatLogin(this, map, event.getUnionid());
        }
    }

    //微信登录成功,判断是否已绑定手机号
    @Override
    public void wechatLoginSuccess(LoginUserResponse response, String wx_union_id) {
        // A null response and a null user both end in the same failure toast.
        if (response != null) {
            UserInfo userInfo = response.getLoginUserResponse();
            if (userInfo != null) {
                // With no phone on the account, the user is sent to BindPhoneActivity with the
                // union id and user id, and this page stays open. Otherwise it finishes exactly
                // like loginSuccess.
                if (TextUtils.isEmpty(userInfo.getPhone())) {//未绑定手机号
                    Bundle bundle = new Bundle();
                    bundle.putString("wx_union_id", wx_union_id);
                    bundle.putString("userId", userInfo.getId());
                    IntentUtil.startActivity(this, BindPhoneActivity.class, bundle);
                } else {//已经绑定手机号,会直接登录成功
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
        } else {
            ToastUtil.toastShort("微信登录失败");
        }
    }

    //微信授权登录
    private void wxLogin() {
        if (!imageView.isSelected()) {
            ToastUtil.toastShort("请先阅读并同意我们的用户协议和隐私政策");
            return;
        }

        if (api.isWXAppInstalled()) {
            // The marker is written before the request is sent, so it is already in place when the
            // auth result event arrives.
            SpUtils.getInstance().setValue("wx_login_from", "phone_page");
            SendAuth.Req req = new SendAuth.Req();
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
        // Stops the countdown so it does not keep updating the button after the page is gone.
        countdownTimerOfBtn.cancel();
        EventBus.getDefault().unregister(this);
    }
}
