/*
 * Resets the account password after SMS verification. Two password fields each get a tap-to-show
 * toggle, and a send button asks EditPhonePresent for a code sent to the stored user's phone. A
 * successful send starts a 60-second countdown on that button. The submit button checks the format
 * and confirmation of the new password and that a code is present. It then calls
 * setOrUpdatePassword, and the activity finishes when success is reported. Both requests need a
 * logged-in UserInfo for the phone number, and onDestroy cancels the countdown.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.UserInfo;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.EditPhonePresent;
import com.elrivia.app.mvp.view.EditPhoneView;
import com.elrivia.app.view.CountdownTimerOfBtn;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码
 */

public class ModifyPassWordActivity extends MvpActivity<EditPhoneView, EditPhonePresent> implements View.OnClickListener, EditPhoneView {


    private EditText new_pw_et;
    private EditText old_pw_et;
    private EditText codeEt;
    private TextView sendMsgTv;
    private TextView loginTv;

    /**
     * Built in initView and started only from sendMessageSuccess. onDestroy cancels it, which
     * assumes initView has run.
     */
    private CountdownTimerOfBtn countdownTimerOfBtn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        new_pw_et = (EditText) findViewById(R.id.new_pw_et);
        LinearLayout visibility_layout_1 = (LinearLayout) findViewById(R.id.visibility_layout_1);
        final ImageView visibility_iv = (ImageView) findViewById(R.id.visibility_iv_1);
        visibility_layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's selected state records visibility: selected means plain text is
                // shown. Each tap flips it and swaps the transformation method to match.
                if (visibility_iv.isSelected()) {
                    visibility_iv.setSelected(false);
                    new_pw_et.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    visibility_iv.setSelected(true);
                    new_pw_et.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                new_pw_et.setSelection(new_pw_et.getText().length());
            }
        });
        // The icon starts unselected, so the first tap makes the text visible.
        visibility_iv.setSelected(false);

        old_pw_et = (EditText) findViewById(R.id.old_pw_et);
        LinearLayout visibility_layout_2 = (LinearLayout) findViewById(R.id.visibility_layout_2);
        final ImageView visibility_iv_2 = (ImageView) findViewById(R.id.visibility_iv_2);
        visibility_layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visibility_iv_2.isSelected()) {
                    visibility_iv_2.setSelected(false);
                    old_pw_et.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    visibility_iv_2.setSelected(true);
                    old_pw_et.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                old_pw_et.setSelection(old_pw_et.getText().length());
            }
        });
        visibility_iv_2.setSelected(false);

        codeEt = (EditText) findViewById(R.id.code_et);
        sendMsgTv = (TextView) findViewById(R.id.sendMsg);
        // Total of 60000 ms with a tick every 1000 ms, which is 60 ticks driving sendMsgTv.
        countdownTimerOfBtn = new CountdownTimerOfBtn(60000, 1000, sendMsgTv);
        sendMsgTv.setOnClickListener(this);
        loginTv = (TextView) findViewById(R.id.account_login_tv);
        loginTv.setOnClickListener(this);
        new_pw_et.requestFocus();
    }

    @Override
    public void getNetData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modfy_pw_layout;
    }

    @Override
    public EditPhonePresent createPresent() {
        return new EditPhonePresent();
    }


    private void setSendMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "4");
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // The phone number comes only from the stored user. With no user, no request is made and a
        // toast appears.
        if (userInfo != null) {
            map.put("phone", userInfo.getPhone());
            getPresent().sendMsg(this, map);
        } else {
            ToastUtil.toastShort("手机号码为空");
        }
    }


    @Override
    public void onClick(View view) {
        // Compares by view identity against the two fields set in initView.
        if (view == sendMsgTv) {
            setSendMsg();
        } else if (loginTv == view) {
            modifyPw();
        }
    }

    @Override
    public void sendMessageSuccess() {
        // The countdown begins only after the presenter reports success. sendMessageFailed does
        // nothing, so a failed send leaves the timer idle.
        countdownTimerOfBtn.start();
    }

    @Override
    public void sendMessageFailed(String info) {

    }

    @Override
    public void success() {
        finish();
    }

    @Override
    public void failed(String info) {

    }

    private void modifyPw() {
        String newPw = new_pw_et.getText().toString();
        if (TextUtils.isEmpty(newPw)) {
            ToastUtil.toastShort("请输入您的新密码");
            return;
        }
        // Allows 8 to 24 ASCII letters and digits, with lookaheads that reject all-digit and
        // all-letter strings. For example, "abc12345" passes, while "12345678", "abcdefgh", "abc
        // 1234" (has a space) and "abc123" (too short) fail.
        String passwordPatternStr = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$";
        Pattern pPassword = Pattern.compile(passwordPatternStr);
        Matcher mPassword = pPassword.matcher(newPw);
        boolean isPasswordMatch = mPassword.matches();
        if (!isPasswordMatch) {
            ToastUtil.toastShort("密码格式不正确");
            return;
        }
        // Despite its name, old_pw_et is used as the confirmation field. Its text must be
        // non-empty and equal the new password exactly.
        String oldPw = old_pw_et.getText().toString();
        if (TextUtils.isEmpty(oldPw)) {
            ToastUtil.toastShort("请再次确认您的新密码");
            return;
        }
        if (!oldPw.equals(newPw)) {
            ToastUtil.toastShort("两次密码不一致");
            return;
        }
        String codeStr = codeEt.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        // Values go out as shown: newPassword, the fixed type "1", smsCode, and the stored user's
        // phone. If no user is stored, only a toast appears.
        HashMap<String, Object> map = new HashMap<>();
        map.put("newPassword", newPw);
        map.put("type", "1");
        map.put("smsCode", codeStr);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("phone", userInfo.getPhone());
            getPresent().setOrUpdatePassword(this, map);
        } else {
            ToastUtil.toastShort("手机号码为空");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown still running for sendMsgTv once the activity is destroyed.
        countdownTimerOfBtn.cancel();
    }
}
