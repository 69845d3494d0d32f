/*
 * Exercises the home tab's entry points: banners, shortcuts, service tiles, the trademark class
 * browser with its classification search, and the hotline. Most checks tap a view by its id and
 * then either look for a title among the visible texts or read the url_key extra of the top
 * activity's intent. Each check then goes back, so the next tap starts from the same screen. The
 * class runs on a 360 by 1600 dp screen. The classification search uses the search helper from
 * TrademarkSearchJobsTest and reads the history stored under the "category_history" key.
 */
package com.elrivia.app;

import static com.elrivia.app.TrademarkSearchJobsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.elrivia.app.activities.MzkWebViewActivity;
import com.elrivia.app.bean.BrandsBean;
import com.elrivia.app.category.BrandCategoryDetailActivity;
import com.elrivia.app.category.CategorySearchDetailActivity;
import com.elrivia.app.util.SearchHistoryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.TestServer;

/** Home banner and shortcuts, service tiles, classes, classification search, fee images, hotline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeJobsTest extends TestServer {

    /**
     * Web screens receive their address in the url_key extra, so reading it from the top
     * activity's launching intent shows where a banner or tile led without loading the page.
     */
    private static String url(Phone phone) {
        return phone.top().getIntent().getStringExtra("url_key");
    }

    @Test
    public void bannersRouteByJumpTypeAndShortcutsOpenTheirScreens() {
        Phone phone = new Phone().launchAgreed();
        // Banners route by position. The first opens the trademark mall and the third a web page.
        // Signed out, the second opens a screen that asks the user to sign in to see monitoring
        // data.
        phone.tap("banner_view#0");
        assertTrue(phone.texts().contains("商标商城"));
        phone.back();
        phone.tap("banner_view#2");
        assertEquals(MzkWebViewActivity.class, phone.top().getClass());
        assertEquals("https://h5.ipservice.example/m-dist/#/BrandApply", url(phone));
        phone.back();
        phone.tap("banner_view#1");
        assertTrue(phone.texts().contains("登录后查看监测数据"));

        // Returns to the first tab before the shortcut loop, because the last banner left the app
        // on another screen.
        phone.tap("ll_tab_one");
        String[][] shortcuts = {{"patent_query_tv", "专利检索"}, {"brand_query_tv", "商标数据智能查询"},
                {"year_layout", "专利年费对照表"}, {"rule_layout", "专利年费计算规则"}, {"brand_circa_layout", "查询方式"},
                {"brand_category_layout", "商标分类"}};
        // Each shortcut is tapped, its title is looked for, and then the test backs out. The view
        // id is the assertion message, so a failure names the shortcut.
        for (String[] s : shortcuts) {
            phone.tap(s[0]);
            assertTrue(s[0], phone.texts().contains(s[1]));
            phone.back();
        }
    }

    @Test
    public void serviceTilesOpenWhatTheirCodeNames() {
        Phone phone = new Phone().launchAgreed();
        // While signed out, s_iv_11 opens the phone sign-in screen in place of its page. After
        // signIn the same tile is in the table and must show its monitoring title.
        phone.tap("s_iv_11");
        assertEquals("PhoneLoginActivity", phone.top().getClass().getSimpleName());
        phone.back();
        phone.signIn();
        String[][] tiles = {
                {"home_service_3", "https://h5.ipservice.example/m-dist/#/patentApply?type=0&isLogin=1"},
                {"home_service_4", "专利商城"}, {"home_service_7", "专利服务"}, {"home_service_8", "商标服务"},
                {"service_iv_4", "商标商城"}, {"s_iv_9", "所有监测专利"}, {"s_iv_11", "商标监测"}, {"s_iv_13", "查询方式"}};
        for (String[] t : tiles) {
            phone.tap(t[0]);
            // A tile passes if its web address equals the expected value or if its title is
            // visible, so web tiles and native screens share one table.
            assertTrue(t[0], t[1].equals(url(phone)) || phone.texts().contains(t[1]));
            phone.back();
        }
    }

    @Test
    public void aClassOpensItsGroupsAndAGroupOpensTheMallFilteredByIt() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_category_layout");
        // Position 29 in the zero-based class list is class 30, whose groups include 3002 and
        // 3006.
        phone.tap("brand_list#29");
        assertEquals(BrandCategoryDetailActivity.class, phone.top().getClass());
        assertTrue(phone.texts().containsAll(Arrays.asList("第30类", "方便食品", "3002", "茶及茶叶代用品", "3006")));
        ((ExpandableListView) phone.find("brand_detail_list")).expandGroup(0);
        phone.tap("scan");
        assertTrue(phone.texts().contains("商标商城"));
        // The mall adapter's data is a list of rows, each a list of BrandsBean. The filtered
        // result is one row holding one trademark, registration 30100000.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) phone.find("brand_list")).getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals(1, ((List<?>) rows.get(0)).size());
        assertEquals("30100000", ((BrandsBean) ((List<?>) rows.get(0)).get(0)).getReg_no());
    }

    @Test
    public void classificationSearchKeepsHistoryAndShowsTheMatchingGoods() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_category_layout");
        phone.tap("et_keyword");
        search(phone, "et_keyword", "茶");
        assertEquals(CategorySearchDetailActivity.class, phone.top().getClass());
        // The keyword 茶 matches goods in several classes, including a 2106 group item and class
        // 30.
        assertTrue(phone.texts().containsAll(Arrays.asList("21 - ", "厨房洁具", "2106--210601茶具", "方便食品", "餐饮住宿")));
        phone.back();
        search(phone, "et_keyword", "火箭");
        // A keyword with no match shows the empty view in place of results.
        assertEquals(View.VISIBLE, phone.find("empty_view").getVisibility());
        phone.back();
        // History is kept newest first: after searching 茶 and then 火箭, it reads 火箭, 茶.
        assertEquals(Arrays.asList("火箭", "茶"), SearchHistoryUtil.getSearchHistory("category_history"));
        ((ViewGroup) phone.find("flow")).getChildAt(1).performClick();
        phone.settle();
        assertTrue(phone.texts().contains("2106--210601茶具"));
        phone.back();
        assertEquals(Arrays.asList("茶", "火箭"), SearchHistoryUtil.getSearchHistory("category_history"));
        // Deleting and confirming empties both the stored history and the chip container.
        phone.tap("delete_iv").tap("sure");
        assertTrue(SearchHistoryUtil.getSearchHistory("category_history").isEmpty());
        assertEquals(0, ((ViewGroup) phone.find("flow")).getChildCount());
    }

    @Test
    public void theHotlineDialsWhenAllowedAndToastsWhenDenied() {
        Phone phone = new Phone().launchAgreed();
        // The permission is denied through Robolectric's application shadow, so the tap can only
        // show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        phone.tap("call_service");
        assertEquals("拨打电话权限被禁止，请去应用设置打开权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.tap("call_service");
        // Once the permission is granted, the last intent in phone.outside must be ACTION_CALL to
        // the hotline number.
        Intent dial = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }
}
