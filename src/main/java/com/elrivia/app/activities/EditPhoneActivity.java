/*
 * Changes the account's bound mobile number. An SMS code is first requested for the new number.
 * The number, the code and the member id are then submitted through
 * EditPhonePresent.setOrUpdatePassword with Action "changeMobile". On success the new number is
 * written under member_mobile, an EditUserInfoEvent is posted and the activity finishes. The
 * countdown on the send button is cancelled in onDestroy.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.EditPhonePresent;
import com.elrivia.app.mvp.view.EditPhoneView;
import com.elrivia.app.view.CountdownTimerOfBtn;
import com.raldevan.base.app.events.EditUserInfoEvent;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditPhoneActivity extends MvpActivity<EditPhoneView, EditPhonePresent> implements View.OnClickListener, EditPhoneView {

    private EditText phoneEt, codeEt;

    private TextView sendMsgTv;
    private CountdownTimerOfBtn countdownTimerOfBtn;
    private TextView loginTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone_layout;
    }

    @Override
    public EditPhonePresent createPresent() {
        return new EditPhonePresent();
    }

    @Override
    public void getNetData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        sendMsgTv = (TextView) findViewById(R.id.sendMsg);
        // A 60-second countdown with 1-second ticks on the send button, started only after the
        // presenter confirms the SMS was sent.
        countdownTimerOfBtn = new CountdownTimerOfBtn(60000, 1000, sendMsgTv);
        sendMsgTv.setOnClickListener(this);
        loginTv = (TextView) findViewById(R.id.account_login_tv);
        loginTv.setOnClickListener(this);
        // Focus starts on the phone field so the user can type the new number straight away.
        phoneEt.requestFocus();
    }

    private void setSendMsg() {
        String mobile = phoneEt.getText().toString().trim();

        if (!PhoneUtils.isMobile(mobile)) {
            ToastUtil.toastShort("请输入正确的手机号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", mobile);
            getPresent().sendMsg(this, map);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the stored fields rather than by id.
        if (view == sendMsgTv) {
            setSendMsg();
        } else if (loginTv == view) {
            changeMobile();
        }
    }

    @Override
    public void sendMessageSuccess() {
        countdownTimerOfBtn.start();
    }

    /**
     * An SMS failure leaves the button as it was, because the countdown is never started.
     */
    @Override
    public void sendMessageFailed(String failed) {
    }

    @Override
    public void success() {
        // The number is read from the field again at success time, so what gets stored is the
        // field's current trimmed text.
        SpUtils.getInstance().setValue("member_mobile", phoneEt.getText().toString().trim());
        EventBus.getDefault().post(new EditUserInfoEvent());
        finish();
    }

    @Override
    public void failed(String msg) {

    }

    private void changeMobile() {
        // The number is validated again because the field can be edited after the code was
        // requested.
        String mobile = phoneEt.getText().toString().trim();
        if (!PhoneUtils.isMobile(mobile)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return;
        }
        String conde = codeEt.getText().toString();
        if (TextUtils.isEmpty(conde)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Action "changeMobile" marks this request for the mobile change, even though it goes
        // through setOrUpdatePassword.
        map.put("Action", "changeMobile");
        map.put("code", conde);
        map.put("member_id", UserInfoManager.getInstance().getUserId());
        getPresent().setOrUpdatePassword(this, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it stops ticking once the activity and its button are
        // gone.
        countdownTimerOfBtn.cancel();
    }
}
