/*
 * Binds a phone number to an account in two steps: it first sends an SMS code for the entered
 * phone, then submits the phone, the code and the identifiers received in the launch extras. The
 * BindPhoneView callbacks close the loop. sendMessageSuccess starts the resend countdown, and
 * bindMobileSuccess stores the login, broadcasts it and closes the screen. The countdown timer is
 * created in initView, so it must exist before any send result arrives and before onDestroy
 * cancels it.
 */
package com.elrivia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.BindPhonePresent;
import com.elrivia.app.mvp.view.BindPhoneView;
import com.elrivia.app.view.CountdownTimerOfBtn;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends MvpActivity<BindPhoneView, BindPhonePresent> implements BindPhoneView {

    private LinearLayout codeLayout;
    private EditText phoneEt, codeEt;
    private String wx_union_id,userId;
    private CountdownTimerOfBtn countdownTimerOfBtn;

    @Override
    protected int getLayoutId() {
        // Status bar styling runs here as a side effect, whenever the base class asks for the
        // layout.
        setStatusBarWhite(this);
        return R.layout.activity_bind_phone_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        TextView sendMsgView = findViewById(R.id.sendMsg);
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        codeLayout = findViewById(R.id.code_layout);
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeLayout.setBackgroundResource(R.drawable.et_underline_selected);
                } else {
                    codeLayout.setBackgroundResource(R.drawable.et_underline_unselected);
                }
            }
        });

        // 60000 ms total with a 1000 ms tick gives sixty one-second updates on sendMsgView; the
        // timer is not started here.
        countdownTimerOfBtn = new CountdownTimerOfBtn(60000, 1000, sendMsgView);
        sendMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });

        findViewById(R.id.bind).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                bind();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras both identifiers stay null, so bind() omits wechatId and puts a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wx_union_id = bundle.getString("wx_union_id");
            userId = bundle.getString("userId");
        }
    }

    @Override
    public void getNetData() {

    }

    /**
     * 绑定
     */
    public void bind() {
        String phone = phoneEt.getText().toString().trim();
        if (!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        // Unlike the phone, the code is not trimmed; only an empty field is rejected.
        String smsCode = codeEt.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // wechatId is sent only when a non-empty union id was passed in, while id is always put,
        // even when null.
        if (!TextUtils.isEmpty(wx_union_id)) {
            map.put("wechatId", wx_union_id);
        }
        map.put("smsCode", smsCode);
        map.put("id", userId);
        getPresent().bindMobile(this, map);

    }

    @Override
    public BindPhonePresent createPresent() {
        return new BindPhonePresent();
    }

    @Override
    public void sendMessageSuccess() {
        // The countdown begins only once sending is reported successful.
        countdownTimerOfBtn.start();
    }

    @Override
    public void bindMobileSuccess(LoginUserResponse response) {
        // Login state is saved before the LoginSuccess event is posted and the screen finishes.
        UserInfoManager.getInstance().loginSuccess(response);
        EventBus.getDefault().post(new LoginSuccess());
        finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    private void sendMsg() {
        String phone = phoneEt.getText().toString().trim();
        // As in bind(), the phone is trimmed here before validation.
        if (!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "2");
        getPresent().setSendMsg(this, map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 300 from a child screen is passed on to this screen's caller, and this
        // screen closes with it.
        if (resultCode == 300) {
            setResult(300);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the send view after the activity is gone.
        countdownTimerOfBtn.cancel();
    }
}
