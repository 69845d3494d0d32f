/*
 * Robolectric tests that drive the app through a Phone helper on the TestServer base, each
 * starting signed in on the Mine tab via mine(). They cover password change, phone rebinding,
 * profile and avatar editing, account cancellation and sign-out. Each is judged by the toast texts
 * shown, the activity on top, visible texts and stored user state. Several confirm the server-side
 * effect with a direct password sign-in call through RetrofitHelper.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrivia.app.activities.CancelAccountActivity;
import com.elrivia.app.activities.EditPhoneActivity;
import com.elrivia.app.activities.ModifyPassWordActivity;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.activities.UserInfoEditActivity;
import com.elrivia.app.api.MzkApi;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import server.TestServer;

/** The signed-in user's account on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestServer {

    private static void toast(String expected) {
        // Compares only the most recent toast, so each check must follow the action that raised
        // it, before another toast replaces it.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The seeded account signed in, the app opened on the Mine tab. */
    private static Phone mine() {
        Phone phone = new Phone().signIn();
        return phone.launchAgreed().tap("ll_tab_five");
    }

    /** The server's answer code to a password sign-in. */
    private static String passwordSignIn(String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", "13800138000");
        map.put("password", password);
        // Calls the login API directly and blocks for the first response, returning its code
        // string; the tests below expect "200" after a password change and "400" after
        // cancellation.
        return RetrofitHelper.getInstance().createApi(MzkApi.class)
                .accountLogin(RetrofitHelper.getRequestBody(map)).blockingFirst().getCode();
    }

    @Test
    public void changePasswordWhileSignedIn() {
        Phone phone = mine().tap("modify_pw_layout");
        assertEquals(ModifyPassWordActivity.class, phone.top().getClass());
        phone.tap("sendMsg");
        // The first attempt, all digits, draws the format toast. The second pairs two different
        // passwords and draws the mismatch toast.
        phone.type("new_pw_et", "12345678").tap("account_login_tv");
        toast("密码格式不正确");
        phone.type("new_pw_et", "newpass99").type("old_pw_et", "newpass98").tap("account_login_tv");
        toast("两次密码不一致");
        // The code comes from the test server for this number and the given second argument. A
        // valid code plus matching passwords completes the change.
        phone.type("old_pw_et", "newpass99").type("code_et", server.smsCode("13800138000", "4")).tap("account_login_tv");
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals(MainActivity.class, phone.top().getClass());
        // Signing in with the new password through the API shows the server stored it.
        assertEquals("200", passwordSignIn("newpass99"));
    }

    @Test
    public void changeTheBoundPhone() {
        Phone phone = mine().tap("user_info_layout").tap("user_phone_layout");
        assertEquals(EditPhoneActivity.class, phone.top().getClass());
        // A seven-digit number is refused with the number toast.
        phone.type("phone_et", "1350013").tap("sendMsg");
        toast("请输入正确的手机号");
        phone.type("phone_et", "13500135000").tap("sendMsg");
        // Prefixing the valid code with x makes it wrong, so the error toast must appear before
        // the real code succeeds.
        phone.type("code_et", "x" + server.smsCode("13500135000", "")).tap("account_login_tv");
        toast("验证码错误");
        phone.type("code_et", server.smsCode("13500135000", "")).tap("account_login_tv");
        toast("修改成功");
        assertEquals(UserInfoEditActivity.class, phone.top().getClass());
        // The new number must appear masked, first on the profile screen and again on the Mine tab
        // after going back, while the stored user keeps the full number.
        assertTrue(phone.texts().contains("135****5000"));
        phone.back();
        assertTrue(phone.texts().contains("135****5000"));
        assertEquals("13500135000", UserInfoManager.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void editTheProfileAndTheAvatar() throws Exception {
        Phone phone = mine().tap("user_info_layout");
        // A name of a single space must count as empty and draw the nickname prompt.
        phone.type("user_name_et", " ").tap("user_save_tv");
        toast("请输入昵称");
        phone.type("user_name_et", "商标达人").type("user_city_et", "杭州").tap("user_save_tv");
        toast("保存成功");
        // Saving returns to MainActivity, whose texts must show the new name and city.
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标达人"));
        assertTrue(phone.texts().contains("杭州"));

        phone.tap("user_info_layout").tap("user_avatar_layout").tap("openAlbum");
        // A tiny temporary file with a .jpg name is handed over as the picked picture. The upload
        // must end with the save toast and a stored logo path containing /common/files/.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        phone.photo(picture);
        toast("保存成功");
        String logo = UserInfoManager.getInstance().getUserInfo().getUnitLogo();
        assertTrue(logo, logo.contains("/common/files/"));
    }

    @Test
    public void cancelTheAccount() {
        Phone phone = mine().tap("cancellation_layout");
        // Sends a jumpToNativePage call with JSON naming toMassageCode with needLogin true, and
        // expects CancelAccountActivity on top afterwards.
        phone.page("jumpToNativePage", "{\"pageName\":\"toMassageCode\",\"needLogin\":true}");
        assertEquals(CancelAccountActivity.class, phone.top().getClass());
        // Joining all visible texts lets the match span adjacent views.
        assertTrue(String.join("", phone.texts()).contains("+86 13800138000"));
        phone.type("phone_et", "13800138000").tap("sendMsg").tap("cancel_tv");
        // Tapping cancel without a code draws the missing-code toast first.
        toast("请输入验证码");
        phone.type("code_et", server.smsCode("13800138000", "3")).tap("cancel_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(phone.texts().contains("请登录～"));
        // After cancellation, a sign-in with the old password must answer "400".
        assertEquals("400", passwordSignIn("abc12345"));
    }

    @Test
    public void signOutShowsEveryTabSignedOut() {
        Phone phone = mine().tap("login_out_layout");
        assertFalse(UserInfoManager.getInstance().isLogin());
        // The token must be stored as an empty string, not removed: the default "x" would come
        // back if the key were gone.
        assertEquals("", SpUtils.getInstance().getStringValue("token", "x"));
        assertTrue(phone.texts().contains("请登录～"));
        assertFalse(phone.texts().contains("退出登录"));
        // Another tab, ll_tab_two, must also show its signed-out prompt.
        phone.tap("ll_tab_two");
        assertTrue(phone.texts().contains("登录后查看监测数据"));
    }

    @Test
    public void aPasswordSetAnewEndsTheSessionAndTheNextCallAsksForSignIn() {
        Phone phone = mine().tap("modify_pw_layout").tap("sendMsg");
        phone.type("new_pw_et", "newpass99").type("old_pw_et", "newpass99")
                .type("code_et", server.smsCode("13800138000", "4")).tap("account_login_tv");
        // After the password is set anew, the next tap, on the message center entry, must land on
        // PhoneLoginActivity with the user signed out.
        phone.tap("message_center_layout");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        assertFalse(UserInfoManager.getInstance().isLogin());
        // Closing the login screen and going back leaves the Mine tab showing its sign-in prompt,
        // and the new password still signs in.
        phone.tap("close_layout").back();
        assertTrue(phone.texts().contains("请登录～"));
        assertEquals("200", passwordSignIn("newpass99"));
    }
}
