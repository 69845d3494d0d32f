/*
 * First step of recovering a password by SMS: the user enters a phone number, asks for a code and
 * submits it through FindPasswordPresent. Input flows from the two EditTexts through validation in
 * forGetSendMessage and checkResetCode into maps handed to the presenter. When sendMessageSuccess
 * fires, a 60-second countdown starts on the send button. When checkResetCodeSuccess fires, the
 * fields are validated again and FindPasswordTwoActivity is opened with the code and phone. A
 * result of 300 from that screen is relayed and this screen closes. The countdown timer is built
 * in initView and cancelled in onDestroy.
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
import com.elrivia.app.mvp.present.FindPasswordPresent;
import com.elrivia.app.mvp.view.FindPasswordView;
import com.elrivia.app.view.CountdownTimerOfBtn;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * Acts as its own FindPasswordView, so presenter outcomes arrive in the overridden callbacks;
 * callbacks that do not belong to this step are left empty.
 */
public class FindPasswordOneActivity extends MvpActivity<FindPasswordView, FindPasswordPresent> implements FindPasswordView {

    private EditText phoneEt;
    private EditText codeEt;
    /**
     * Created in initView, started only from sendMessageSuccess and cancelled in onDestroy, so
     * onDestroy depends on initView having run.
     */
    private CountdownTimerOfBtn countdownTimerOfBtn;
    private LinearLayout codeLayout;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_login_find_one_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(FindPasswordOneActivity.this);
            }
        });
        TextView sendMsgTv = (TextView) findViewById(R.id.sendMsg);
        TextView restTv = (TextView) findViewById(R.id.rest_tv);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);
        // The code field's underline drawable follows its focus: selected while focused,
        // unselected otherwise.
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    codeLayout.setBackgroundResource(R.drawable.et_underline_selected);
                }else {
                    codeLayout.setBackgroundResource(R.drawable.et_underline_unselected);
                }
            }
        });
        // 60000 ms in 1000 ms ticks gives sixty one-second steps on sendMsgTv; nothing runs until
        // start is called.
        countdownTimerOfBtn = new CountdownTimerOfBtn(60000, 1000, sendMsgTv);
        sendMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forGetSendMessage();
            }
        });
        restTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkResetCode();
            }
        });
        phoneEt.requestFocus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getNetData() {

    }

    @Override
    public FindPasswordPresent createPresent() {
        return new FindPasswordPresent();
    }

    @Override
    public void sendMessageSuccess() {
        countdownTimerOfBtn.start();
    }

    @Override
    public void checkResetCodeSuccess() {
        // Reads both fields afresh at callback time with the same rules, so the next screen gets
        // what the fields hold now rather than what was submitted.
        String phone = phoneEt.getText().toString().trim();
        if(!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        String code = codeEt.getText().toString();
        if(TextUtils.isEmpty(code)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("mobile", phone);
        // onActivityResult looks only at the result code, never at this request code of 200.
        IntentUtil.startActivityForResult(this, FindPasswordTwoActivity.class, bundle, 200);

    }

    /**
     * The phone is trimmed and checked before anything is sent; on failure only a toast appears
     * and the presenter is not called.
     */
    private void forGetSendMessage() {
        String phone = phoneEt.getText().toString().trim();
        if(!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "4");
        getPresent().forGetSendMessage(this, map);

    }


    private void checkResetCode() {
        // Checks the code before the phone, so an empty code with a bad phone shows the code
        // prompt first; the code is not trimmed, so spaces count as non-empty.
        String code = codeEt.getText().toString();
        if(TextUtils.isEmpty(code)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        if(!PhoneUtils.isMobile(phone)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        // Unlike the send request, this map holds Object values and uses type "0" alongside the
        // code and phone.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("smsCode", code);
        map.put("phone", phone);

        getPresent().checkResetCode(this, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The second step reports a successful reset with 300; pass it on and close.
        if(resultCode == 300) {
            setResult(300);
            finish();
        }
    }

    @Override
    public void changePasswordSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so it does not keep ticking on a destroyed screen.
        countdownTimerOfBtn.cancel();
    }


}
