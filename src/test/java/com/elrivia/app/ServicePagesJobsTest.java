/*
 * Drives the app's service screens through Phone and checks what each step leaves behind: the top
 * screen's class, the URL its web view loaded, the toolbar title, leads stored by the inherited
 * test server, the latest toast and the requests handed to WeChat. Each test builds its own Phone
 * and keeps it in the phone field, which the private helpers read. Phone's constructor reads the
 * wechat.user property, so a test that wants WeChat sets it before building the Phone, and
 * tearDown clears it afterwards.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrivia.app.activities.AgreementActivity;
import com.elrivia.app.activities.BrandServiceActivity;
import com.elrivia.app.activities.CancelAccountActivity;
import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.activities.MzkWebViewActivity;
import com.elrivia.app.activities.PatentServiceActivity;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.mall.MallWebViewActivity;
import com.google.gson.JsonObject;
import com.raldevan.base.app.utils.SpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.TestServer;

/**
 * Service pages and their bridge handlers, service catalogues, WeChat share, agreement pages,
 * entry from a link.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesJobsTest extends TestServer {
    /**
     * Assigned at the start of each test; loaded(), title() and tiles() use it, so they only work
     * after that assignment.
     */
    private Phone phone;

    /**
     * Runs after every test, so a later test's new Phone does not install WeChat because of an
     * earlier test.
     */
    @After
    public void tearDown() {
        System.clearProperty("wechat.user");
    }

    /**
     * AgreementActivity keeps its web view under a different id, so the id is chosen by the top
     * screen's class before reading the URL it last loaded.
     */
    private String loaded() {
        return shadowOf((WebView) phone.top().findViewById(phone.top() instanceof AgreementActivity
                ? R.id.agreement_web_view : R.id.webView)).getLastLoadedUrl();
    }

    /**
     * The title view is looked up inside top_bar_layout by the base library's id, not by an id
     * from this app.
     */
    private String title() {
        return ((TextView) phone.top().findViewById(R.id.top_bar_layout)
                .findViewById(com.raldevan.base.app.R.id.toolbar_title)).getText().toString();
    }

    /**
     * Each tile must open MzkWebViewActivity at the given route followed by "?type=". Going back
     * afterwards returns to the catalogue, so the next tile is tapped from there; each failure
     * message names the tile and its URL.
     */
    private void tiles(String[] ids, String page) {
        for (String id : ids) {
            phone.tap(id);
            assertEquals(id, MzkWebViewActivity.class, phone.top().getClass());
            assertTrue(id + " " + loaded(), loaded().startsWith("https://h5.ipservice.example/m-dist/#/" + page + "?type="));
            phone.back();
        }
    }

    @Test
    public void trademarkCatalogueTilesOpenTheirPagesAndTheMall() {
        // launchAgreed skips the privacy dialog and the guide, so the catalogue opens on top of
        // the main screen.
        phone = new Phone().launchAgreed().open(new Intent(RuntimeEnvironment.getApplication(), BrandServiceActivity.class));
        tiles(new String[]{"z_layout_1", "z_layout_2", "z_layout_3", "z_layout_4"}, "BrandAddCardv2");
        tiles(new String[]{"a_layout_1", "a_layout_2", "a_layout_3", "a_layout_4", "a_layout_5", "a_layout_6", "a_layout_7"}, "BrandCasev2");
        tiles(new String[]{"b_layout_1", "b_layout_2", "b_layout_3", "b_layout_4", "b_layout_5", "b_layout_6", "b_layout_7", "b_layout_8"}, "BrandChangev2");
        // This tile leads to the native mall, not to a web page.
        phone.tap("b_layout_t");
        assertEquals(MallActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标商城"));
    }

    @Test
    public void patentCatalogueTilesOpenTheirPagesWithTheSignInState() {
        phone = new Phone().launchAgreed().open(new Intent(RuntimeEnvironment.getApplication(), PatentServiceActivity.class));
        // While signed out, every one of the 15 tiles carries isLogin=0 and a one-digit type, on
        // either the PatentPrice or the patentService route.
        for (int i = 1; i <= 15; i++) {
            phone.tap("b_layout_" + i);
            assertTrue(loaded(), loaded().matches("https://h5\\.ipservice\\.example/m-dist/#/(PatentPrice|patentService)\\?type=\\d&isLogin=0"));
            phone.back();
        }
        // signIn calls the server directly, so the same tile then builds its URL with isLogin=1.
        phone.signIn().tap("b_layout_1");
        assertEquals("https://h5.ipservice.example/m-dist/#/PatentPrice?type=0&isLogin=1", loaded());
    }

    @Test
    public void servicePageHandlersReachTheirScreensAndTheServer() {
        phone = new Phone().launchAgreed();
        phone.tap("home_service_1");
        assertEquals("https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=0", loaded());

        // With needLogin true and nobody signed in, the handler opens the login screen instead of
        // the requested page. Once signed in there, the script most recently evaluated in the page
        // names the seeded phone number and a userId.
        phone.page("jumpToNativePage", "{\"needLogin\":true,\"pageName\":\"toApplyImmediately\",\"param\":{}}");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        MallJobsTest.signInHere(phone);
        String js = shadowOf((WebView) phone.find("webView")).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("13800138000") && js.contains("userId"));

        // The apply message carries business details and the contact message needs no sign-in.
        // Both are stored as leads, in this order, so they are the last two; only the contact
        // message's answer is returned to the page.
        phone.page("jumpToNativePage", "{\"needLogin\":true,\"pageName\":\"toApplyImmediately\",\"param\":"
                + "{\"businessType\":\"商标异议\",\"customerDemand\":\"立即办理\",\"type\":\"5\"}}");
        assertEquals("指定Handler收到Web发来的数据，回传数据给你", phone.page("jumpToNativePage", "{\"needLogin\":false,"
                + "\"pageName\":\"toContactUs\",\"param\":{\"businessType\":\"商标异议\",\"customerDemand\":\"咨询\"}}"));
        List<JsonObject> leads = server.leads();
        JsonObject apply = leads.get(leads.size() - 2), contact = leads.get(leads.size() - 1);
        assertEquals("applyImmediately", apply.get("kind").getAsString());
        assertEquals("5", apply.get("type").getAsString());
        assertEquals("contactUs", contact.get("kind").getAsString());
        assertEquals("13800138000", contact.get("phone").getAsString());
        assertEquals("信息已提交，稍后专业顾问会与您取得联系~", ShadowToast.getTextOfLatestToast());

        // Each pair holds a bridge message and the screen it must open. Going back must return to
        // the web page, so every message reaches the same bridge.
        String[][] routes = {
                {"{\"pageName\":\"toMoreService\",\"param\":{\"type\":\"1\"}}", PatentServiceActivity.class.getName()},
                {"{\"pageName\":\"toMoreService\",\"param\":{\"type\":\"0\"}}", BrandServiceActivity.class.getName()},
                {"{\"pageName\":\"toMassageCode\"}", CancelAccountActivity.class.getName()},
                {"{\"pageName\":\"toStore\",\"param\":{\"keyString\":\"酒\"}}", MallActivity.class.getName()}};
        for (String[] route : routes) {
            phone.page("jumpToNativePage", route[0]);
            assertEquals(route[0], route[1], phone.top().getClass().getName());
            phone.back();
            assertEquals(MzkWebViewActivity.class, phone.top().getClass());
        }
        // A web route opens the mall's own web view, and the reg_no parameter is carried into its
        // URL.
        phone.page("jumpToWebPage", "{\"pageName\":\"BrandDetail\",\"param\":{\"reg_no\":\"30105199\"}}");
        assertEquals(MallWebViewActivity.class, phone.top().getClass());
        assertTrue(loaded().contains("reg_no=30105199"));
    }

    @Test
    public void contactingFromAServicePageSignedOutOrWithoutItsDetailsSendsNoLead() {
        phone = new Phone().launchAgreed();
        phone.tap("s_iv_7");
        // Without a param neither message sends a lead or leaves the page.
        phone.page("jumpToNativePage", "{\"pageName\":\"toContactUs\"}");         // no param: nothing to send
        phone.page("jumpToNativePage", "{\"pageName\":\"toApplyImmediately\"}");
        assertEquals(MzkWebViewActivity.class, phone.top().getClass());
        // With details but signed out, no phone number is known, so the app shows a toast instead
        // of sending a lead.
        phone.page("jumpToNativePage", "{\"needLogin\":false,\"pageName\":\"toContactUs\",\"param\":{\"businessType\":\"维权\"}}");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.leads().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a phone, a recycled bitmap can't be compressed
    public void sharingAServicePageHandsWeChatTheRequestFromThePage() {
        // The property is set before the Phone is built, because the constructor reads it to
        // install WeChat.
        System.setProperty("wechat.user", "alice");
        phone = new Phone().launchAgreed();
        phone.tap("s_iv_7");
        // toShare opens the share dialog. Choosing chat gives one request to the chat scene, with
        // the title and description from the param, the page's URL with isShare=1 and a non-empty
        // thumbnail, and the dialog is closed afterwards.
        phone.page("jumpToNativePage", "{\"pageName\":\"toShare\",\"param\":{\"title\":\"商标维权\",\"content\":\"维权服务\"}}");
        phone.tap("rb_vx");
        assertEquals(1, phone.weChat.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) phone.weChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("商标维权", req.message.title);
        assertEquals("维权服务", req.message.description);
        assertEquals("https://h5.ipservice.example/m-dist/#/Safeguarding?isShare=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second share through the moments button adds a second request.
        phone.page("jumpToNativePage", "{\"pageName\":\"toShare\",\"param\":{\"title\":\"商标维权\",\"content\":\"维权服务\"}}");
        phone.tap("rb_friend");
        assertEquals(2, phone.weChat.size());

        phone.back().tap("s_iv_8");
        // The image at imageUrl is expected never to arrive, and the toast can come after settle
        // has gone quiet. Settling is therefore repeated, up to 50 times, until a toast appears;
        // no third request may reach WeChat.
        phone.page("jumpToNativePage", "{\"pageName\":\"toShare\",\"param\":{\"title\":\"t\",\"content\":\"c\",\"imageUrl\":\"https://cdn.example/none.png\"}}");
        phone.tap("rb_friend");
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) phone.settle();
        assertEquals("分享的内容为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, phone.weChat.size());
    }

    @Test
    public void agreementPagesOpenFromTheDialogAndTheMineTab() {
        // A plain launch leaves the privacy dialog showing, and its tips_1 text carries clickable
        // links.
        phone = new Phone().launch();
        TextView tips = (TextView) phone.find("tips_1");
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        // Links inside one text view have no id that tap could use, so the second link's onClick
        // is called directly. The settle that follows hands the started screen to Phone.
        links[1].onClick(tips);
        phone.settle();
        assertEquals(AgreementActivity.class, phone.top().getClass());
        assertEquals("隐私政策", title());
        assertEquals("https://app.example/m-dist/#/PrivacyPolicy", loaded());
        assertFalse(phone.top().findViewById(R.id.agreement_bottom_layout).isShown());
        phone.back();
        // Agreeing, skipping the guide and opening the mine tab leads to the rows that open the
        // agreement screen with each title and page.
        phone.tap("sure").tap("guide_skip_tv").tap("ll_tab_five");
        String[][] rows = {{"user_layout", "用户协议", "UserPolicy"}, {"user_private_layout", "隐私政策", "PrivacyPolicy"},
                {"common_problem_layout", "常见问题", "CommonQuestion"}};
        for (String[] row : rows) {
            phone.tap(row[0]);
            assertEquals(row[1], title());
            assertEquals("https://h5.example/m-dist/#/" + row[2], loaded());
            phone.back();
        }
    }

    @Test
    public void aLinkOpensTheAppThroughTheLauncherFlow() {
        // These are the same preferences launchAgreed writes; openLink does not write them, so
        // they are set first, and the link then ends on the main screen.
        SpUtils.getInstance().setValue("agree_user_private", true);
        SpUtils.getInstance().setValue("first_open", false);
        phone = new Phone().openLink("elrivia://open");
        assertEquals(MainActivity.class, phone.top().getClass());
    }
}
