/*
 * Drives the app's sign-in screens through the `Phone` helper against the test server, then checks
 * where the user lands, the signed-in state in `UserInfoManager` and the toasts shown. Tests that
 * need one-click verification or a WeChat user set the `verify.phone` or `wechat.user` system
 * property, and `tearDown` clears both afterwards. SMS codes come from `server.smsCode` rather
 * than being typed as constants. `Pending` is an action passed in the `data_action` extra, and its
 * static counter shows how many times a sign-in ran it.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elrivia.app.activities.AccountLoginActivity;
import com.elrivia.app.activities.AgreementActivity;
import com.elrivia.app.activities.BindPhoneActivity;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.interceptor.DelayAction;
import com.raldevan.base.app.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** One-click, phone + SMS code, password and WeChat sign-in; password recovery. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest extends TestServer {

    @After
    public void tearDown() {
        // Both properties are cleared after every test, so a property set in one test cannot
        // change which sign-in path a later test takes.
        System.clearProperty("verify.phone");
        System.clearProperty("wechat.user");
    }

    /**
     * Compares with the most recent toast only, so each call must follow the action that should
     * have raised it.
     */
    private static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The Mine tab's header, tapped while signed out, asks for sign-in. */
    private static Phone signInGate() {
        // Opens the fifth tab and taps its header while signed out, which the tests expect to
        // leave the phone sign-in screen on top.
        return new Phone().launchAgreed().tap("ll_tab_five").tap("user_info_layout");
    }

    @Test
    public void oneClickSignInWithTheSimsNumberElseThePhoneScreen() {
        // The permission is granted, but `verify.phone` is not set yet, so the header still falls
        // back to the phone sign-in screen.
        Phone phone = new Phone().grant("READ_PHONE_STATE").launchAgreed().tap("ll_tab_five").tap("user_info_layout");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        phone.tap("close_layout");

        // With a number available, tapping the header signs in directly, and no sign-in screen is
        // left on top.
        System.setProperty("verify.phone", "13700137000");
        phone.tap("user_info_layout");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(UserInfoManager.getInstance().isLogin());
        // The number is shown with its middle four digits hidden: 13700137000 becomes "137" +
        // "****" + "7000".
        assertTrue(phone.texts().contains("137****7000"));
    }

    @Test
    public void phoneAndSmsCodeSignIn() {
        Phone phone = signInGate();
        phone.type("phone_et", "13900139000").tap("sendMsg");
        // After a code is sent, the button turns into a resend countdown that begins with "重新发送(".
        assertTrue(((TextView) phone.find("sendMsg")).getText().toString().startsWith("重新发送("));
        // The real code comes from the server, and the agreement box must be ticked before the
        // sign-in button will work.
        phone.type("code_et", server.smsCode("13900139000", "1")).tap("agree_iv").tap("account_login_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals("13900139000", UserInfoManager.getInstance().getPhone());
        // The default display name is "用户" followed by the last four digits, so 13900139000 gives
        // "用户9000".
        assertTrue(phone.texts().contains("用户9000"));
        assertTrue(phone.texts().contains("退出登录"));
    }

    @Test
    public void phoneSignInChecksPhoneCodeAndAgreement() {
        Phone phone = signInGate();
        // A seven-digit number is rejected as soon as a code is requested, before any code is
        // sent.
        phone.type("phone_et", "1390013").tap("sendMsg");
        toast("请输入正确的手机号");
        phone.type("phone_et", "13900139000").tap("account_login_tv");
        toast("请输入验证码");
        // A code is present but the agreement is not ticked, so the agreement check fires before
        // the code itself is checked.
        phone.tap("sendMsg").type("code_et", "000000").tap("account_login_tv");
        toast("请先阅读并同意我们的用户协议和隐私政策");
        // the agreement link opens the page; agreeing there ticks the box
        phone.tap("tips1_tv");
        assertEquals(AgreementActivity.class, phone.top().getClass());
        phone.tap("agreement_agree_tv");
        assertTrue(phone.find("agree_iv").isSelected());
        String code = server.smsCode("13900139000", "1");
        // Picks a code that cannot match the real one: "111111" if the server's code happens to be
        // "000000", otherwise "000000".
        phone.type("code_et", code.equals("000000") ? "111111" : "000000").tap("account_login_tv");
        toast("验证码错误");
        assertFalse(UserInfoManager.getInstance().isLogin());
        // The WeChat button asks the user to install WeChat, since the test environment has no
        // WeChat app.
        phone.tap("wx_login");
        toast("请安装微信");
    }

    @Test
    public void passwordSignInFromThePhoneScreen() {
        Phone phone = signInGate().tap("accountLogin");
        assertEquals(AccountLoginActivity.class, phone.top().getClass());
        phone.type("phone_et", "13800138000").type("password_et", "wrong123").tap("agree_iv").tap("account_login_tv");
        toast("账号或密码错误");
        phone.type("password_et", "abc12345").tap("account_login_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("13800138000", UserInfoManager.getInstance().getPhone());
        assertTrue(phone.texts().contains("138****8000"));
    }

    /** A pending action of the sign-in gate, handed from screen to screen and run after sign-in. */
    public static class Pending extends DelayAction {
        /**
         * The counter is static so that the count can be read whichever instance the screens end
         * up calling; each test resets it to zero first.
         */
        static int calls;

        @Override
        public void call(Bundle arg) {
            calls++;
        }
    }

    @Test
    public void weChatSignInBindsAPhoneAndRunsThePendingAction() {
        Pending.calls = 0;
        System.setProperty("wechat.user", "alice");
        Phone phone = signInGate().tap("agree_iv").tap("wx_login");
        // The preference records which screen started the WeChat sign-in, "phone_page" here and
        // "account_page" later.
        assertEquals("phone_page", SpUtils.getInstance().getStringValue("wx_login_from", ""));
        assertEquals(BindPhoneActivity.class, phone.top().getClass());
        phone.type("phone_et", "13600136000").tap("sendMsg");
        // A WeChat user with no phone yet must bind one with an SMS code, and that binding
        // completes the sign-in.
        phone.type("code_et", server.smsCode("13600136000", "2")).tap("bind");
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals("13600136000", UserInfoManager.getInstance().getPhone());
        assertEquals(MainActivity.class, phone.top().getClass());

        // the same WeChat user again, from the password screen: signed in at once, the pending action run
        UserInfoManager.getInstance().clearUsInfo();
        Bundle extras = new Bundle();
        extras.putSerializable("data_action", new Pending());
        // The pending action travels in the `data_action` extra to the phone screen, and from
        // there to the password screen.
        phone.open(new Intent(phone.top(), PhoneLoginActivity.class).putExtras(extras)).tap("accountLogin");
        phone.tap("agree_iv").tap("wx_login");
        assertEquals("account_page", SpUtils.getInstance().getStringValue("wx_login_from", ""));
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("13600136000", UserInfoManager.getInstance().getPhone());
        // The already-bound user skips the bind screen and signs in at once, which runs the
        // pending action exactly once.
        assertEquals(1, Pending.calls);
    }

    @Test
    public void passwordAndSmsCodeSignInRunThePendingAction() {
        Pending.calls = 0;
        Bundle extras = new Bundle();
        extras.putSerializable("data_action", new Pending());
        Phone phone = new Phone().launchAgreed();
        phone.open(new Intent(phone.top(), PhoneLoginActivity.class).putExtras(extras)).tap("accountLogin");
        phone.type("phone_et", "13800138000").type("password_et", "abc12345").tap("agree_iv").tap("account_login_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(1, Pending.calls);

        UserInfoManager.getInstance().clearUsInfo();
        // The same extras are used again after signing out, so this SMS sign-in must raise the
        // counter from 1 to 2.
        phone.open(new Intent(phone.top(), PhoneLoginActivity.class).putExtras(extras));
        phone.type("phone_et", "13900139000").tap("sendMsg");
        phone.type("code_et", server.smsCode("13900139000", "1")).tap("agree_iv").tap("account_login_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(2, Pending.calls);
    }

    @Test
    public void forgottenPasswordRecoveredThenSignIn() {
        Phone phone = signInGate().tap("accountLogin").tap("forget_tv");
        phone.type("phone_et", "13800138000").tap("sendMsg");
        phone.type("code_et", server.smsCode("13800138000", "4")).tap("rest_tv");
        // The reset screen shows the full number, not the masked one.
        assertTrue(phone.texts().contains("13800138000"));
        phone.type("passWord1", "abcdefgh").tap("account_login_tv");
        // With only the first box filled, the user is asked to confirm the new password.
        toast("请再次确认您的新密码");
        phone.type("passWord2", "abcdefgh").tap("account_login_tv");
        // Both boxes hold "abcdefgh", so they match, but the value fails the format check.
        toast("密码格式不正确");
        phone.type("passWord1", "newpass99").tap("account_login_tv");
        // The first box now has a format that is accepted, so the different second box produces
        // the mismatch message.
        toast("两次密码不一致");
        phone.type("passWord2", "newpass99").tap("account_login_tv");
        toast("找回成功");
        // A successful reset returns to the password screen, where the new password is then used
        // to sign in.
        assertEquals(AccountLoginActivity.class, phone.top().getClass());
        phone.type("phone_et", "13800138000").type("password_et", "newpass99").tap("agree_iv").tap("account_login_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(UserInfoManager.getInstance().isLogin());
    }
}
