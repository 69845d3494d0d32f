/*
 * Runs trademark keyword search, similar-mark search, the result filter drawer, search history and
 * the trademark detail screen against the test server. The static helpers `search`, `row`, `in`,
 * `click` and `rows` are reused by other tests. `row` forces a RecyclerView to bind a position,
 * which also triggers loading of the next page, and `rows` reads the adapter's loaded data rather
 * than the rows laid out on screen. Leads submitted by the screens are read back from
 * `server.leads()` in the order they were sent.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.activities.ApproximateRetrievalActivity;
import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.activities.BrandSearchResultActivity;
import com.elrivia.app.activities.FastSearchActivity;
import com.elrivia.app.util.SearchHistoryUtil;

import com.google.gson.JsonObject;
import com.raldevan.base.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.TestServer;

/** Trademark search, similar-mark search, the result filters, the trademark detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TrademarkSearchJobsTest extends TestServer {

    /** Types into a box and presses the keyboard's search key. */
    static Phone search(Phone phone, String box, String text) {
        // Pressing the keyboard action key is what starts the search; typing alone does not.
        return phone.type(box, text).imeAction(box);
    }

    static View row(Phone phone, String list, int position) {
        // Scrolls, measures and lays out the list by hand so that
        // `findViewHolderForAdapterPosition` finds a bound holder; if the position is still
        // unbound, the call on the next line fails with a NullPointerException.
        RecyclerView rv = (RecyclerView) phone.find(list);
        rv.scrollToPosition(position);
        rv.measure(0, 0);
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        phone.settle(); // a row bound near the end asks for the next page
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View in(Phone phone, String parent, String child) {
        // Looks an id up by name inside one parent, for layouts such as `sureTv` where the same id
        // appears in several panels at once.
        return phone.find(parent).findViewById(phone.top().getResources().getIdentifier(child, "id", phone.top().getPackageName()));
    }

    static Phone click(Phone phone, View view) {
        // Lets pending work finish before the click, then settles again so the click's requests
        // and screen changes are done when it returns.
        phone.pause();
        view.performClick();
        return phone.settle();
    }

    static List<?> rows(Phone phone, String list) {
        // Returns every item loaded into the adapter across all pages, not only the rows currently
        // shown.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) phone.find(list)).getAdapter()).getData();
    }

    private static List<String> history() {
        return SearchHistoryUtil.getSearchHistory("brand_history");
    }

    @Test
    public void keywordSearchSavesHistoryShowsTotalAndPagesAndARowOpensTheDetail() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_query_tv");
        search(phone, "et_keyword", "云栖");
        assertEquals(BrandSearchResultActivity.class, phone.top().getClass());
        // The total in the header comes from the server's count, and here all 5 results fit on one
        // page.
        assertTrue(phone.texts().contains("为您查询到5条数据"));
        assertEquals(5, rows(phone, "brand_list").size());
        phone.tap("brand_list#1");
        assertEquals(BrandDetailActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("16200000"));
        // Going back twice, from the detail and then from the results, returns to the search
        // screen, which shows the saved keyword as the first history chip.
        phone.back().back();
        assertEquals(Arrays.asList("云栖"), history());
        assertEquals("云栖", ((TextView) ((ViewGroup) phone.find("flow")).getChildAt(0)).getText().toString());

        phone.pause();
        search(phone, "et_keyword", "有限公司");
        assertTrue(phone.texts().contains("为您查询到36条数据"));
        // Only the first page of 20 is loaded from a total of 36.
        assertEquals(20, rows(phone, "brand_list").size());
        // Binding row 19, the last one loaded, requests the next page, which brings the loaded
        // rows to 36 (20 + 16).
        row(phone, "brand_list", 19);
        phone.settle();
        assertEquals(36, rows(phone, "brand_list").size());
    }

    @Test
    public void historyKeepsTheTenNewestFirstAndIsCleared() {
        StringBuilder stored = new StringBuilder();
        // Prefills ten words, "词0" to "词9", joined with the "&#" separator the history is stored
        // with.
        for (int i = 0; i < 10; i++) stored.append("词").append(i).append("&#");
        SpUtils.getInstance().setValue("brand_history", stored.toString());
        Phone phone = new Phone().launchAgreed();
        search(phone, "et_keyword", "词5");
        search(phone.back(), "et_keyword", "云栖");
        // Searching "词5" moves it to the front instead of adding it twice. "云栖" then becomes the
        // newest entry, and the list is cut to ten, so the oldest entry, "词9", is dropped.
        assertEquals(Arrays.asList("云栖", "词5", "词0", "词1", "词2", "词3", "词4", "词6", "词7", "词8"), history());
        phone.back();
        phone.tap("brand_query_tv");
        assertEquals(10, ((ViewGroup) phone.find("flow")).getChildCount());
        phone.tap("delete_iv");
        // Clearing asks for confirmation first, and only tapping `sure` empties both the stored
        // list and the chips.
        assertTrue(phone.texts().contains("确定清空历史记录？"));
        phone.tap("sure");
        assertTrue(history().isEmpty());
        assertEquals(0, ((ViewGroup) phone.find("flow")).getChildCount());
    }

    @Test
    public void aRowRecordsAConsultAndAddsMonitoringBehindTheSignIn() {
        Phone phone = new Phone().launchAgreed();
        search(phone, "et_keyword", "星拓");
        // Adding monitoring while signed out sends the user to the phone sign-in screen instead of
        // adding it.
        click(phone, row(phone, "brand_list", 0).findViewById(R.id.add_monitor_tv));
        assertEquals("PhoneLoginActivity", phone.top().getClass().getSimpleName());
        phone.back();

        click(phone, row(phone, "brand_list", 0).findViewById(R.id.tel_iv));
        // The consult dialog checks the phone number first; a seven-digit number gives the phone
        // toast and sends no lead.
        phone.type("edit_phone", "1380013").type("need_et", "想买一个9类商标");
        phone.tap("sure");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.type("edit_phone", "13912345678");
        phone.tap("sure");
        // A single lead is sent, tagged with the list's business type and carrying the demand text
        // and phone that were typed.
        assertEquals(1, server.leads().size());
        JsonObject lead = server.leads().get(0);
        assertEquals("商标列表", lead.get("businessType").getAsString());
        assertEquals("想买一个9类商标", lead.get("customerDemand").getAsString());
        assertEquals("13912345678", lead.get("phone").getAsString());

        phone.signIn();
        phone.pause();
        click(phone, row(phone, "brand_list", 0).findViewById(R.id.add_monitor_tv));
        // Once signed in, adding monitoring replaces the row's add button with the "monitoring"
        // label, and the detail then offers to cancel it.
        assertEquals(View.VISIBLE, row(phone, "brand_list", 0).findViewById(R.id.monitoring_tv).getVisibility());
        assertEquals(View.GONE, row(phone, "brand_list", 0).findViewById(R.id.add_monitor_tv).getVisibility());
        phone.tap("brand_list#0");
        assertTrue(phone.texts().contains("取消监测"));
    }

    /** Opens the filter drawer from the toolbar and taps a bucket in it. */
    private static Phone filter(Phone phone, String bucket) {
        // Opens the drawer from the toolbar's right text before every tap, since each bucket is
        // tapped with the drawer open.
        phone.tap("right_text");
        return phone.tap(bucket);
    }

    @Test
    public void filtersFromTheAggregationsNarrowTheList() {
        Phone phone = new Phone().launchAgreed();
        search(phone, "et_keyword", "云栖");
        // The bucket lists hold 5, 3, 4 and 2 entries, built from the aggregations returned with
        // the "云栖" results.
        assertEquals(Arrays.asList(5, 3, 4, 2), Arrays.asList(rows(phone, "menu_apply_year_rv").size(),
                rows(phone, "menu_int_class_rv").size(), rows(phone, "menu_law_status_rv").size(), rows(phone, "menu_risk_status_rv").size()));
        filter(phone, "menu_apply_year_rv#1");
        assertTrue(phone.texts().containsAll(Arrays.asList("为您查询到1条数据", "注册号：17204577")));
        // A class bucket added on top of the year bucket leaves no matches, showing that filters
        // from different lists combine.
        filter(phone, "menu_int_class_rv#0");
        assertTrue(phone.texts().contains("暂无相关商标"));
        // Reset removes every filter and brings back all 5 results.
        phone.tap("right_text").tap("menu_reset_tv");
        assertTrue(phone.texts().contains("为您查询到5条数据"));
        filter(phone, "menu_int_class_rv#2");
        filter(phone, "menu_law_status_rv#0");
        assertTrue(phone.texts().containsAll(Arrays.asList("为您查询到1条数据", "注册号：24209154")));
        filter(phone, "menu_law_status_rv#1");
        filter(phone, "menu_risk_status_rv#0");
        assertTrue(phone.texts().containsAll(Arrays.asList("为您查询到1条数据", "注册号：17204577")));
    }

    @Test
    public void similarMarkSearchTakesClassesGroupsAndApplicantsAndShowsTheResults() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_circa_layout");
        phone.tap("category_tv");
        // Position 29 is the class that later shows as "30-方便食品".
        click(phone, row(phone, "trademark_classification_rv", 29));
        click(phone, in(phone, "trademark_classification_layout", "sureTv"));
        phone.tap("similar_tv");
        ExpandableListView groups = (ExpandableListView) phone.find("expandableListView");
        groups.expandGroup(29);
        // Converts group 29, child 0 into the flat position that `performItemClick` needs, after
        // the group has been expanded so that the child exists.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(29, 0));
        groups.performItemClick(groups.getAdapter().getView(flat, null, groups), flat, 0);
        // The similar-groups panel has its own `sureTv`, so it is found inside that panel's
        // layout.
        click(phone, in(phone, "trademark_similar_groups_layout", "sureTv"));
        phone.tap("apply_tv");
        search(phone, "et_keyword", "云栖");
        phone.tap("rv#0");
        phone.tap("application_sureTv");
        // The condition screen lists the chosen class, group and applicant, each ending in ";".
        assertTrue(phone.texts().containsAll(Arrays.asList("30-方便食品;", "3002;", "杭州云栖茶业有限公司;")));
        phone.type("name_et", "云栖");
        phone.tap("query_tv");
        assertEquals(BrandSearchResultActivity.class, phone.top().getClass());
        assertTrue(phone.texts().containsAll(Arrays.asList("为您查询到1条数据", "注册号：16200000")));
    }

    @Test
    public void similarMarkSearchGivesTheCodesMessagesForMissingOrWrongInput() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_circa_layout");
        // The similar-mark query is checked in a fixed order: class, then name, then Chinese-only,
        // then conditions. Each step here fixes one problem so that the next message appears.
        phone.tap("query_tv");
        assertEquals("请选择国际分类号", ShadowToast.getTextOfLatestToast());
        phone.tap("category_tv");
        click(phone, row(phone, "trademark_classification_rv", 29));
        click(phone, in(phone, "trademark_classification_layout", "sureTv"));
        phone.tap("query_tv");
        assertEquals("请输入商标名称", ShadowToast.getTextOfLatestToast());
        phone.type("name_et", "abc");
        phone.tap("query_tv");
        assertEquals("汉字检索请输入中文", ShadowToast.getTextOfLatestToast());
        ViewGroup conditions = (ViewGroup) phone.find("circaCondition_flow");
        // Clicks every condition chip from last to first, looking the flow up again before each
        // click, so that no condition remains selected.
        for (int i = conditions.getChildCount() - 1; i >= 0; i--) {
            ((ViewGroup) phone.find("circaCondition_flow")).getChildAt(i).performClick();
        }
        phone.tap("query_tv");
        assertEquals("请选择近似条件", ShadowToast.getTextOfLatestToast());
        // None of these failed queries leaves the search screen.
        assertEquals(ApproximateRetrievalActivity.class, phone.top().getClass());
    }

    @Test
    public void detailShowsItsSectionsRecordsRequestsAndTogglesMonitoring() {
        Phone phone = new Phone().launchAgreed();
        search(phone, "et_keyword", "云栖");
        phone.tap("brand_list#1");
        assertTrue(phone.texts().containsAll(Arrays.asList("云栖", "16200000", "杭州云栖茶业有限公司", "2016-03-07/2026-03-06",
                "茶叶(3002),花茶(3002),奶茶(3002)", "北京智信知识产权代理有限公司", "商标续展", "出售", "购买", "加入监测")));
        ((RecyclerView) phone.find("rc_view")).scrollToPosition(5);
        // Scrolling to position 5 binds the records section, and the settle lets its rows appear
        // in the texts.
        assertTrue(phone.settle().texts().containsAll(Arrays.asList("商标注册申请 - 受理通知书发文 - 结束", "2016-03-07 商标注册公告")));
        phone.tap("selle_tv");
        // Selling needs a signed-in user; while signed out, the tap opens the phone sign-in screen
        // instead.
        assertEquals("PhoneLoginActivity", phone.top().getClass().getSimpleName());
        phone.back();
        phone.signIn();
        phone.tap("selle_tv");
        phone.tap("buy_tv");
        phone.tap("monitoring_tv_1");
        assertTrue(phone.texts().contains("取消监测"));
        phone.tap("monitoring_tv_1");
        // Cancelling monitoring asks for confirmation, and only `sure` turns the button back to
        // "加入监测".
        assertTrue(phone.texts().contains("确定取消该商标监测服务？"));
        phone.tap("sure");
        assertTrue(phone.texts().contains("加入监测"));
        phone.back();
        phone.tap("brand_list#4");
        phone.tap("buy_tv_1");
        List<String> kinds = new ArrayList<>();
        for (JsonObject lead : server.leads()) kinds.add(lead.get("businessType").getAsString());
        // The three leads arrive in tap order: sell and buy from the first detail, then the
        // contact request from row 4.
        assertEquals(Arrays.asList("商标详情-我要卖", "商标详情-我要买", "商标详情-联系我们"), kinds);
        // The demand text is built from the mark's name and registration number. The lead's phone
        // is 13800138000, although no phone was typed in this test.
        assertEquals("商标名:云栖，注册号:16200000，APP中查询到该商标，要咨询相关业务", server.leads().get(0).get("customerDemand").getAsString());
        assertEquals("13800138000", server.leads().get(0).get("phone").getAsString());
    }

    @Test
    public void aResultPageThatFailedIsAskedAgainFromTheFailRow() {
        Phone phone = new Phone().launchAgreed();
        search(phone, "et_keyword", "有限公司");
        // Uses the same failed-page routine as the monitor list; afterwards every one of the 36
        // results must be loaded.
        MonitorJobsTest.failedPageAskedAgain(phone, (RecyclerView) phone.find("brand_list"));
        assertEquals(36, rows(phone, "brand_list").size());
    }

    @Test
    public void anApplicantSearchWithNoResultsLeavesNoRowOfTheLastOne() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_circa_layout");
        phone.tap("apply_tv");
        search(phone, "et_keyword", "云栖");
        assertEquals(1, rows(phone, "rv").size());
        search(phone, "et_keyword", "无此申请人");
        assertEquals(0, ((RecyclerView) phone.find("rv")).getChildCount()); // no stale row left to tap
    }

    @Test
    public void confirmingSimilarGroupsThatCouldNotLoadKeepsTheScreen() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_circa_layout");
        // Points requests at a closed local port only while the similar groups load, so that this
        // one load fails. The real server address is restored before anything else is asked.
        System.setProperty("api.host", "http://127.0.0.1:1");
        phone.tap("similar_tv");
        System.setProperty("api.host", server.url());
        click(phone, in(phone, "trademark_similar_groups_layout", "sureTv"));
        assertEquals(ApproximateRetrievalActivity.class, phone.top().getClass());
        // Confirming with no groups loaded keeps the search screen and leaves the groups field
        // empty.
        assertEquals("", ((TextView) phone.find("similar_tv")).getText().toString());
    }

    @Test
    public void aTurnedQuickSearchKeepsOneSearchFragment() {
        ActivityController<FastSearchActivity> screen = Robolectric.buildActivity(FastSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastSearchActivity.class).putExtra("selectIndex", 1)).setup();
        screen.recreate(); // the phone turned: the fragment comes back from the saved state
        int shown = 0;
        // Counts only fragments in the `container` view: recreating the screen must not add a
        // second search fragment next to the restored one.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) shown += f.getId() == R.id.container ? 1 : 0;
        assertEquals(1, shown);
    }
}
