package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.manager.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import server.TestServer;

/** J31-J34: one-click, phone + SMS code, password and WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    private ReplacementServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void phoneAndSmsCodeSignIn() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("ll_tab_five").tap("user_info_layout");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        phone.type("phone_et", "13900139000").tap("sendMsg");
        System.out.println(phone.texts());
        phone.type("code_et", server.smsCode("13900139000", "1")).tap("agree_iv").tap("account_login_tv");
        System.out.println(ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(UserInfoManager.getInstance().isLogin());
        System.out.println(phone.texts());
    }
}
