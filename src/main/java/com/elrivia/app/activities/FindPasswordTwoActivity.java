/*
 * Second step of recovering a password: reads the SMS code and mobile passed by the first step,
 * shows the mobile and collects the new password twice. Each password field has an underline that
 * changes colour with focus and an eye toggle whose selected state decides whether the text is
 * masked or plain. Tapping the submit view runs changePassword, which checks both fields for
 * emptiness, checks the first against the format pattern, then requires both to match before
 * handing newPassword, type, smsCode and phone to FindPasswordPresent.resetPassword. On
 * changePasswordSuccess it sets result 300 and finishes, which FindPasswordOneActivity relays.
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
import com.elrivia.app.mvp.present.FindPasswordPresent;
import com.elrivia.app.mvp.view.FindPasswordView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

public class FindPasswordTwoActivity extends MvpActivity<FindPasswordView, FindPasswordPresent> implements FindPasswordView {


    private EditText passWord1;
    private EditText passWord2;
    private TextView textView;

    /**
     * These three are filled from the launching intent's extras in initData and stay null when
     * there are no extras.
     */
    private String code;
    private String member_id;
    private String mobile;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_login_find_two_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, then applies a slide-right transition instead
                // of the default animation.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        final View line1 = findViewById(R.id.line_1);
        LinearLayout layout_1 = (LinearLayout) findViewById(R.id.visibility_layout_1);
        final ImageView visibility_iv = (ImageView) findViewById(R.id.visibility_iv_1);
        passWord1 = (EditText) findViewById(R.id.passWord1);
        passWord1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // The first underline turns green while focused and returns to light grey on
                    // blur.
                    line1.setBackgroundColor(getResources().getColor(R.color.app_color_3ADD83));
                }else {
                    line1.setBackgroundColor(getResources().getColor(R.color.app_color_EEEEEE));
                }
            }
        });
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected flag holds the visibility state: selected means plain text,
                // unselected means masked.
                if(visibility_iv.isSelected()) {
                    visibility_iv.setSelected(false);
                    passWord1.setTransformationMethod(new PasswordTransformationMethod());
                }else {
                    visibility_iv.setSelected(true);
                    passWord1.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Moves the cursor after the last character once the display mode changes, so
                // typing continues at the end.
                passWord1.setSelection(passWord1.getText().length());
            }
        });
        // Starts unselected, so the first tap on the layout switches the field to plain text.
        visibility_iv.setSelected(false);


        final View line2 = findViewById(R.id.line_2);
        LinearLayout layout_2 = (LinearLayout) findViewById(R.id.visibility_layout_2);
        final ImageView visibility_iv2 = (ImageView) findViewById(R.id.visibility_iv_2);
        passWord2 = (EditText) findViewById(R.id.passWord2);
        passWord2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // The second field works like the first but uses a different colour for its
                    // focused underline.
                    line2.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));
                }else {
                    line2.setBackgroundColor(getResources().getColor(R.color.app_color_EEEEEE));
                }
            }
        });
        // Same toggle as the first field, keyed on visibility_iv2 and applied to passWord2.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(visibility_iv2.isSelected()) {
                    visibility_iv2.setSelected(false);
                    passWord2.setTransformationMethod(new PasswordTransformationMethod());
                }else {
                    visibility_iv2.setSelected(true);
                    passWord2.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                passWord2.setSelection(passWord2.getText().length());
            }
        });
        visibility_iv2.setSelected(false);

        textView = (TextView) findViewById(R.id.account_login_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        // Puts the cursor in the first password field when the screen opens.
        passWord1.requestFocus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no extras, code and mobile stay null, so the mobile label is set to null and the
        // reset request carries null values.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            code = bundle.getString("code");
            member_id = bundle.getString("member_id");
            mobile = bundle.getString("mobile");
        }
        ((TextView) findViewById(R.id.mobile_tv)).setText(mobile);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void changePasswordSuccess() {
        // Result 300 is the value FindPasswordOneActivity watches for to close itself too.
        ToastUtil.toastShort("找回成功");
        setResult(300);
        finish();
    }

    @Override
    public FindPasswordPresent createPresent() {
        return new FindPasswordPresent();
    }


    /**
     * Checks run in order: first empty, second empty, format of the first, then equality.
     * Examples: "abc12345" passes (eight characters, mixed); "12345678" fails the digits-only
     * lookahead; "abcdefgh" fails the letters-only lookahead; "abc1234" fails because seven is
     * below the minimum of 8.
     */
    private void changePassword() {
        String passWord1Str = passWord1.getText().toString();
        if(TextUtils.isEmpty(passWord1Str)) {
            ToastUtil.toastShort("请输入您的新密码");
            return;
        }
        String passWord2Str = passWord2.getText().toString();
        if(TextUtils.isEmpty(passWord2Str)) {
            ToastUtil.toastShort("请再次确认您的新密码");
            return;
        }
        // 8-24 letters and digits, not only digits and not only letters
        if(!Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$").matcher(passWord1Str).matches()) {
            ToastUtil.toastShort("密码格式不正确");
            return;
        }
        if(!passWord2Str.equals(passWord1Str)) {
            ToastUtil.toastShort("两次密码不一致");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // passWord2Str equals passWord1Str here, so either value could be sent.
        map.put("newPassword", passWord2Str);
        map.put("type", "0");
        // The code and phone are the ones passed from the first step, not read from any field on
        // this screen.
        map.put("smsCode", code);
        map.put("phone", mobile);
        getPresent().resetPassword(this, map);
    }

    @Override
    public void sendMessageSuccess() {

    }

    @Override
    public void checkResetCodeSuccess() {

    }
}
