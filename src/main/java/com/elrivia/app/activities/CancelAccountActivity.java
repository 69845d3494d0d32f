/*
 * Cancels the signed-in account in two steps. First an SMS code is requested for the entered phone
 * number, then that number and the code are submitted. Both requests go through
 * CancelAccountPresent, which reports back through the CancelAccountView callbacks. On success the
 * local user info is cleared, a LoginOut event is posted, and MainActivity is opened with index 0.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.app.MainActivity;
import com.elrivia.app.R;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.CancelAccountPresent;
import com.elrivia.app.mvp.view.CancelAccountView;
import com.elrivia.app.view.CountdownTimerOfBtn;
import com.raldevan.base.app.events.LoginOut;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：注销账户
 */

public class CancelAccountActivity extends MvpActivity<CancelAccountView, CancelAccountPresent> implements View.OnClickListener,CancelAccountView {

    private TextView tips_tv;
    private EditText phoneEt,codeEt;

    private CountdownTimerOfBtn countdownTimerOfBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_cancel_layout;
    }

    @Override
    public void getNetData() {

    }

    @Override
    public CancelAccountPresent createPresent() {
        return new CancelAccountPresent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView sendMessage = (TextView)findViewById(R.id.sendMsg);
        sendMessage.setOnClickListener(this);
        // A 60 000 ms countdown that ticks every 1000 ms on the send button. It is started only
        // from sendMessageSuccess, not when the button is tapped.
        countdownTimerOfBtn = new CountdownTimerOfBtn(60000, 1000,sendMessage);

        tips_tv = (TextView)findViewById(R.id.tips_tv);
        phoneEt = (EditText)findViewById(R.id.phone_et);
        codeEt = (EditText)findViewById(R.id.code_et);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows the number stored under member_mobile, or nothing after the prefix if no number
        // has been saved.
        tips_tv.setText("您正在进行注销账户的操作，为保护账号安全，已将手机验证码发送至+86 "+ SpUtils.getInstance().getStringValue("member_mobile",""));
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.sendMsg){
            sendMsg();
        }else if(v.getId()==R.id.cancel_tv){
            cancelAccount();
        }
    }
    private void sendMsg() {
        // The number is trimmed before the isMobile check, so surrounding spaces don't cause a
        // rejection.
        String mobile=phoneEt.getText().toString().trim();
        if (!PhoneUtils.isMobile(mobile)) {
            ToastUtil.toastShort("请输入正确的手机号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The request carries type "3" together with the phone number; the presenter receives
            // the map as built here.
            map.put("type", "3");
            map.put("phone", mobile);
            getPresent().sendMsg(this,map);
        }
    }
    private void cancelAccount() {
        // Only the code is checked for emptiness here. The phone is sent as the field's raw text,
        // without the trim and isMobile check that sendMsg applies.
        String conde=codeEt.getText().toString();
        if (TextUtils.isEmpty(conde)) {
            ToastUtil.toastShort("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        map.put("phone", phoneEt.getText().toString());
        map.put("smsCode", conde);
        getPresent().cancelAccount(this,map);
    }
    @Override
    public void sendMessageSuccess(){
        countdownTimerOfBtn.start();
    }

    /**
     * Nothing happens on failure, so the countdown does not start.
     */
    @Override
    public void sendMessageFailed(String failed){
    }
    @Override
    public void cancelSuccess() {
        // Local user info is cleared before LoginOut is posted, so subscribers reacting to the
        // event already see the logged-out state; the activity then navigates to MainActivity.
        UserInfoManager.getInstance().clearUsInfo();
        EventBus.getDefault().post(new LoginOut());
        Bundle account = new Bundle();
        account.putInt("index", 0);
        IntentUtil.startActivity(this, MainActivity.class, account);
    }
}
