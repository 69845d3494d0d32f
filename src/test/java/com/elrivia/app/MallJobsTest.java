/*
 * Covers the trademark and patent malls and the web detail page that a mall item opens. Before
 * each test a Phone is launched past the agreement and kept in a field, so brands(), patents(),
 * filter() and openMall() act on whatever screen it currently shows. Lists are read from the
 * adapter of the brand_list RecyclerView, and contact actions are checked against the last lead
 * the test server recorded. The detail-page test sends bridge messages through phone.page and
 * watches which screen opens and what the web view loads or evaluates. signInHere is static so
 * other tests that reach the sign-in screen can use it.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.activities.PicturePreviewActivity;
import com.elrivia.app.adapters.MallBrandAdapter;
import com.elrivia.app.adapters.MallPatentAdapter;
import com.elrivia.app.bean.BrandsBean;
import com.elrivia.app.bean.PatentsBean;
import com.elrivia.app.mall.MallWebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.TestServer;

/** Trademark mall, patent mall, a mall item's detail page with its bridge handlers. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest extends TestServer {
    /**
     * The current test's phone, replaced in setUp before every test, so no test sees another's
     * screens.
     */
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone().launchAgreed();
    }

    /** The user signs in with the seeded account's password on the sign-in screen the app opened. */
    static Phone signInHere(Phone phone) {
        // The taps run in this order: switch to account login, fill in the number and password,
        // tick the agreement, then submit. It returns what the last tap returns, so calls can keep
        // chaining.
        return phone.tap("accountLogin").type("phone_et", "13800138000").type("password_et", "abc12345")
                .tap("agree_iv").tap("account_login_tv");
    }

    /**
     * The trademark adapter's data is a list of rows, each a List<BrandsBean>. Flattening them
     * gives the items in display order, so a row of two adds two entries.
     */
    private List<BrandsBean> brands() {
        List<BrandsBean> out = new ArrayList<>();
        for (List<BrandsBean> pair : ((MallBrandAdapter) ((RecyclerView) phone.find("brand_list")).getAdapter()).getData()) out.addAll(pair);
        return out;
    }

    /**
     * The patent adapter holds a flat list, so its data is returned as it is.
     */
    private List<PatentsBean> patents() {
        return ((MallPatentAdapter) ((RecyclerView) phone.find("brand_list")).getAdapter()).getData();
    }

    /**
     * Tab picks the menu tab base_net_menu_tab_<tab>, and row picks the zero-based option in the
     * rv list shown under it.
     */
    private void filter(int tab, int row) {
        phone.tap("base_net_menu_tab_" + tab).tap("rv#" + row);
    }

    private Phone openMall(int index) {
        // The selectIndex extra chooses the mall; in these tests index 0 shows the trademark mall.
        return phone.open(new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("selectIndex", index));
    }

    @Test
    public void trademarkMallFromTheHomeBannerSearchesByHotWordAndContactsTheSeller() {
        // the first home banner is the mall's
        phone.tap("banner_view#0");
        assertEquals(MallActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标商城"));
        // The first page holds 20 trademarks, and while signed out the rows show the sign-in
        // prompt in place of details.
        assertEquals(20, brands().size());
        assertTrue(phone.texts().contains("登录查看"));

        // Tapping the first hot word puts 兰 in the keyword field and narrows the list to one
        // match, 30120796, and the history row appears.
        phone.tap("hostWordsRv#0");
        assertEquals("兰", ((EditText) phone.find("et_keyword")).getText().toString());
        assertEquals(1, brands().size());
        assertEquals("30120796", brands().get(0).getReg_no());
        assertTrue(phone.find("history_ll").isShown());

        // The sign-in prompt inside a row opens phone sign-in. After signInHere the prompt is gone
        // and the row shows 32.
        phone.tap("brand_list/login_out_tv");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        signInHere(phone);
        assertFalse(phone.texts().contains("登录查看"));
        assertTrue(phone.texts().contains("32"));
        phone.pause();
        // Contacting the seller records a lead whose demand text joins the trademark's name and
        // registration number, sent with the user's phone.
        phone.tap("brand_list/call");
        JsonObject lead = server.leads().get(server.leads().size() - 1);
        assertEquals("商标商城详情-联系卖家", lead.get("businessType").getAsString());
        assertEquals("商标名:兰注册号:30120796,APP中查询到该商标", lead.get("customerDemand").getAsString());
        assertEquals("13800138000", lead.get("phone").getAsString());
        assertEquals("信息已提交，稍后专业顾问会与您取得联系~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trademarkFiltersComputeTheServersListAndTheLastPageEndsIt() {
        openMall(0);
        RecyclerView list = (RecyclerView) phone.find("brand_list");
        // Scrolling to the last item asks for the next page. The count stays at 20 and the end
        // footer appears, so nothing more came.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
        assertEquals(20, brands().size());
        assertTrue(phone.texts().contains("没有更多了"));

        filter(1, 2);                                   // 中文商标 ... 纯英文(拼音)
        filter(4, 4);                                   // 价格从高到低排序
        // The type filter and the high-to-low price order together leave two English names, STEP
        // first.
        assertEquals("STEP", brands().get(0).getName());
        assertEquals("MOCHA", brands().get(1).getName());
        assertEquals(2, brands().size());
        phone.tap("history_rv#0"); // the type chip goes
        phone.tap("base_net_menu_tab_2");
        phone.tap("rv#4"); // 10-20万
        // With the type filter dropped and a price range added, three trademarks remain under the
        // same order.
        assertEquals("Q-LINK", brands().get(0).getName());
        assertEquals(3, brands().size());
        filter(3, 3);                                   // 3个字商标
        // Adding the length filter narrows those three to one.
        assertEquals(1, brands().size());
        assertEquals("酒仙居", brands().get(0).getName());

        for (int i = 0; i < 3; i++) phone.tap("history_rv#0"); // price, length, order chips go one by one
        // After every chip is cleared, multi-class mode picks classes by position, 8 and 32, and
        // together they match five trademarks.
        phone.tap("base_net_menu_tab_0");
        phone.tap("mul_but");
        phone.tap("mul_category_rv#8"); // 09
        phone.tap("mul_category_rv#32"); // 33
        phone.tap("mul_sure");
        assertEquals(5, brands().size());
        // Single-class mode then takes over from the multi pick: one class and one group leave a
        // single trademark, 30110398, and the class name shows on screen.
        phone.tap("base_net_menu_tab_0");
        phone.tap("sig_but");
        phone.tap("category_rv#25"); // 25-服装鞋帽
        phone.tap("groups_rv#2"); // 2507
        phone.tap("sig_sure");
        assertEquals(1, brands().size());
        assertEquals("30110398", brands().get(0).getReg_no());
        assertTrue(phone.texts().contains("25-服装鞋帽"));
    }

    @Test
    public void patentMallFromTheServiceCatalogueFiltersSearchesAndContactsTheSellerWhenSignedIn() {
        // The service screen is opened directly. Its b_layout_t tile leads to the patent mall,
        // whose first page has 10 patents; while signed out the first row's price is INVISIBLE, so
        // it keeps its space in the layout.
        phone.open(new Intent(RuntimeEnvironment.getApplication(), com.elrivia.app.activities.PatentServiceActivity.class));
        phone.tap("b_layout_t");
        assertTrue(phone.texts().contains("专利商城"));
        assertEquals(10, patents().size());
        assertEquals(View.INVISIBLE, ((RecyclerView) phone.find("brand_list")).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.price_tv).getVisibility());

        // The type filter leaves four patents, and adding the sale-status filter leaves one, 7006.
        filter(0, 1);                                   // 发明专利
        assertEquals(4, patents().size());
        filter(4, 2);                                   // 已售
        assertEquals(1, patents().size());
        assertEquals("7006", patents().get(0).getId());
        // Removing the second chip drops a filter, and then a keyword search sent through the
        // search editor action finds one title.
        phone.tap("history_rv#1");
        phone.type("et_keyword", "茶叶");
        ((EditText) phone.find("et_keyword")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle();
        assertEquals(1, patents().size());
        assertEquals("一种节能型茶叶烘干机", patents().get(0).getTitle());

        phone.tap("brand_list/call");
        // While signed out, contact opens sign-in. Afterwards the row shows 12, and contacting
        // again records a patent lead with type 1.
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        signInHere(phone);
        assertTrue(phone.texts().contains("12"));
        phone.tap("brand_list/call");
        JsonObject lead = server.leads().get(server.leads().size() - 1);
        assertEquals("专利商城详情-联系卖家", lead.get("businessType").getAsString());
        assertEquals("专利名:一种节能型茶叶烘干机,申请号:CN201610500000.0,APP中查询到该专利", lead.get("customerDemand").getAsString());
        assertEquals("1", lead.get("type").getAsString());
    }

    @Test
    public void aRecreatedMallKeepsOneListScreen() {
        // For each mall index the activity is built directly and recreated as a configuration
        // change would do. Its container must then hold one child, so recreation does not stack a
        // second list screen.
        for (int index = 0; index <= 1; index++) {
            ActivityController<MallActivity> mall = Robolectric.buildActivity(MallActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("selectIndex", index)).setup();
            phone.settle();
            mall.recreate();                                // a rotation
            phone.settle();
            assertEquals(1, ((ViewGroup) mall.get().findViewById(R.id.container)).getChildCount());
        }
    }

    @Test
    public void detailPageLoadsTheItemsAddressAndAnswersThePagesMessages() {
        openMall(0);
        // A row's left item opens the web detail page. The address carries the registration number
        // and isLogin=0 because the user is signed out.
        phone.tap("brand_list/left_item");
        assertEquals(MallWebViewActivity.class, phone.top().getClass());
        String url = shadowOf((WebView) phone.find("webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/m-dist/#/BrandDetail?") && url.contains("reg_no=30100000") && url.contains("isLogin=0"));

        String contact = "{\"needLogin\":true,\"pageName\":\"toContactUs\",\"param\":{\"businessType\":\"商标商城详情-联系卖家\","
                + "\"customerDemand\":\"想买茶韵\",\"type\":\"30\"}}";
        // The page asks to contact, so while signed out sign-in opens first. Afterwards the page
        // is sent loginSuccess with the number, and the same message then records a lead from its
        // param.
        phone.page("jumpToNativePage", contact);
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        signInHere(phone);
        assertTrue(shadowOf(phone.webView()).getLastEvaluatedJavascript().contains("\"loginSuccess\",\"13800138000\""));
        phone.page("jumpToNativePage", contact);
        JsonObject lead = server.leads().get(server.leads().size() - 1);
        assertEquals("想买茶韵", lead.get("customerDemand").getAsString());
        assertEquals("APP", lead.get("channelSource").getAsString());
        assertEquals("13800138000", lead.get("phone").getAsString());
        phone.page("jumpToNativePage", "{\"needLogin\":true,\"pageName\":\"toContactUs\"}"); // no param: nothing to send
        // Compares the last lead with the one just checked, so any lead recorded by the message
        // without param fails here.
        assertEquals(lead, server.leads().get(server.leads().size() - 1));

        // toStore with a keyString opens the mall searching that keyword, which leaves one match.
        phone.page("jumpToNativePage", "{\"needLogin\":false,\"pageName\":\"toStore\",\"param\":{\"keyString\":\"茶\"}}");
        assertEquals(MallActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("茶"));       // the keyword's chip
        assertEquals("茶韵", brands().get(0).getName());
        assertEquals(1, brands().size());
        phone.back();

        // jumpToWebPage loads the named page in the same web view, now with isLogin=1 after the
        // sign-in above.
        phone.page("jumpToWebPage", "{\"pageName\":\"PatentDetai\",\"param\":{\"patent_id\":\"7001\"}}");
        url = shadowOf((WebView) phone.find("webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/m-dist/#/PatentDetai?") && url.contains("patent_id=7001") && url.contains("isLogin=1"));

        // ShowBigImages opens the preview and passes the message's index through as image_index.
        phone.page("ShowBigImages", "{\"images\":[\"https://cdn.example/a.png\",\"https://cdn.example/b.png\"],\"index\":1}");
        assertEquals(PicturePreviewActivity.class, phone.top().getClass());
        assertEquals(1, phone.top().getIntent().getIntExtra("image_index", 0));
    }

    @Test
    public void aTrademarkPageThatFailedIsAskedAgainFromTheFailRow() {
        openMall(0);
        // Uses the shared failure-and-retry steps from MonitorJobsTest on the trademark list.
        MonitorJobsTest.failedPageAskedAgain(phone, (RecyclerView) phone.find("brand_list"));
        assertTrue(phone.texts().contains("没有更多了")); // the second page came, empty
    }
}
