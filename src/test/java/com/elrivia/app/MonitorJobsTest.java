/*
 * Robolectric tests for the monitoring tab, the screens that list every monitored trademark or
 * patent, and the urgent and general warning lists. Each test signs in first, because monitor
 * reads the signed-in user's id. It then seeds monitors straight through the MzkApi add request,
 * launches the app and drives the screens by resource-id name. The static helpers are shared with
 * other tests. id resolves an id name, page narrows lookups to the visible tab page, and list,
 * rows, tapRow, text, type and search all build on page. Assertions cover totals, paging, keyword
 * search, cancelling and opening detail screens.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.activities.BrandRemindListActivity;
import com.elrivia.app.activities.MonitorBrandAllActivity;
import com.elrivia.app.activities.MonitorPatentAllActivity;
import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.activities.PatentRemindListActivity;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.net.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.TestServer;

/** Monitoring tab, all monitored trademarks/patents, warning lists. */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest extends TestServer {

    // ---------------------------------------------------------------- helpers shared with MonitorAddJobsTest

    /** Monitors the signed-in user already has, added with the request the detail screens send. */
    static void monitor(String type, String... ids) {
        // Each id is sent as its own add request, with userId and memberId both set to the
        // signed-in id. The "200" check stops the test at the seed step, instead of at a later
        // count that would not match.
        for (String id : ids) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("monitorType", type);
            map.put("ptOrTkId", id);
            map.put("userId", UserInfoManager.getInstance().getUserId());
            map.put("memberId", UserInfoManager.getInstance().getUserId());
            assertEquals("200", RetrofitHelper.getInstance().createApi(MzkApi.class)
                    .addMonitor(RetrofitHelper.getRequestBody(map)).blockingFirst().getCode());
        }
    }

    /** The shown page of a tab pager screen, else the top window. */
    static View page(Phone phone) {
        // Screens without a tab pager give null here, so their lookups search the whole top window
        // instead.
        View pager = phone.window().findViewById(id("tab_pager_view_pager"));
        if (pager == null) return phone.window();
        ViewPager vp = (ViewPager) pager;
        // The fragment at the pager's current position supplies the view, so ids that repeat
        // across tabs resolve on the tab being shown.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    static int id(String name) {
        // Ids are looked up by name at run time, which lets every helper take plain strings.
        // getIdentifier returns 0 for a name the app lacks.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static RecyclerView list(Phone phone) {
        // The same id name is used for the trademark, patent and warning lists alike.
        return page(phone).findViewById(id("brand_list"));
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Phone phone) {
        // The adapter's data is copied into a new list, so a snapshot a test holds does not shift
        // when rows are later cancelled or paged in. T is unchecked: the caller picks MonitorBrand
        // or MonitorPatent.
        return new ArrayList<>(((BaseQuickAdapter<T, ?>) list(phone).getAdapter()).getData());
    }

    /** Taps a row of the shown list, or the view childId inside it (which must be on screen). */
    static void tapRow(Phone phone, int row, String childId) {
        phone.pause();
        RecyclerView rv = list(phone);
        rv.scrollToPosition(row);
        // The list is measured and laid out by hand after scrolling, so a view holder exists for
        // the row. Without this, findViewHolderForAdapterPosition can return null.
        rv.measure(0, 0);
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        phone.settle(); // a row bound near the end asks for the next page
        // This throws NullPointerException if the row is still not bound after layout.
        View v = rv.findViewHolderForAdapterPosition(row).itemView;
        if (childId != null) {
            v = v.findViewById(id(childId));
            // Requiring the child to be shown makes a hidden button, such as a delete_tv the row
            // does not show, fail the test instead of taking a click.
            assertTrue(childId + " shown", v.isShown());
        }
        v.performClick();
        phone.settle();
    }

    static String text(Phone phone, String parent, String child) {
        // A null parent searches the whole page. Otherwise the child is looked up inside the named
        // container, so one child id such as num_tv_schedule can be read from several cells.
        View p = parent == null ? page(phone) : page(phone).findViewById(id(parent));
        return ((TextView) p.findViewById(id(child))).getText().toString();
    }

    static void type(Phone phone, String field, String text) {
        ((EditText) page(phone).findViewById(id(field))).setText(text);
        phone.settle();
    }

    /** Types into a search box and presses the keyboard's search key. */
    static void search(Phone phone, String field, String text) {
        type(phone, field, text);
        ((EditText) page(phone).findViewById(id(field))).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle();
    }

    // ---------------------------------------------------------------- monitoring tab

    @Test
    public void signedOutTabPromptsSignInWithZeroCounts() {
        // There is no signIn here, so the tab is drawn for a signed-out user.
        Phone phone = new Phone().launchAgreed().tap("ll_tab_two");
        assertTrue(phone.texts().contains("登录后查看监测数据"));
        assertEquals("0", text(phone, null, "monitor_patent_num_tv"));
        assertEquals("0", text(phone, null, "monitor_brand_num_tv"));
        // the tap asks for the sign-in screen (that screen itself is SignInJobsTest's part)
        phone.pause().find("login_out_layout").performClick();
        // Started activities are collected over ten idle steps of 100 ms, up to one second of
        // main-looper time. The queue is drained at each step, so a delayed start is still caught
        // and any extra start makes the list differ.
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without an explicit component are skipped, so only screen starts are
                // compared.
                if (next.getComponent() != null) started.add(next.getComponent().getClassName());
            }
        }
        assertEquals(List.of(PhoneLoginActivity.class.getName()), started);
    }

    @Test
    public void signedInTabShowsTotalsOwnerCellsAndWarningsOfTheUsersMonitors() {
        Phone phone = new Phone().signIn();
        // TM0001 enterprise, TM0004 risky (urgent), TM0003 first-examined (general), TM0029 a person's
        monitor("trademark", "550000", "550111", "550074", "551036");
        // PT0004 in its late-fee period (urgent), PT0001 fee due (general), PT0011 pending (general) of a firm and a person
        monitor("patent", "PT0004", "PT0001", "PT0011");
        phone.launchAgreed().tap("ll_tab_two");
        // Each owner cell shows a count and its share of the total. Patents give 1 of 3 as 33.0%
        // for persons and 3 of 3 as 100.0% for firms; these add up past 100% because PT0011 counts
        // under both. Trademarks give 1 of 4 as 25.0% and 3 of 4 as 75.0%.
        assertEquals("3", text(phone, null, "monitor_patent_num_tv"));
        assertEquals("4", text(phone, null, "monitor_brand_num_tv"));
        assertEquals("1(33.0%)", text(phone, "patent_person_layout", "num_tv_schedule"));
        assertEquals("3(100.0%)", text(phone, "patent_enterprise_layout", "num_tv_schedule"));
        assertEquals("1(25.0%)", text(phone, "brand_person_layout", "num_tv_schedule"));
        assertEquals("3(75.0%)", text(phone, "brand_enterprise_layout", "num_tv_schedule"));
        // The patent warnings are 1 urgent (PT0004) and 2 general (PT0001 and PT0011). The
        // trademark warnings are 1 urgent (550111) and 1 general (550074), so only 2 of the 4
        // seeded trademarks raise a warning.
        assertEquals("1", text(phone, "patentWarningLayout", "urgent_tv"));
        assertEquals("2", text(phone, "patentWarningLayout", "commonly_tv"));
        assertEquals("1", text(phone, "brandWarningLayout", "urgent_tv"));
        assertEquals("1", text(phone, "brandWarningLayout", "commonly_tv"));
    }

    // ---------------------------------------------------------------- all monitored trademarks and patents

    @Test
    public void allMonitoredTrademarksPageSearchCancelAndOpenDetail() {
        Phone phone = new Phone().signIn();
        String[] tids = new String[25];
        // This gives the ids 550000, 550037 and so on up to 550888 for i = 24. That makes 25
        // monitors, more than the first page of 20 holds.
        for (int i = 0; i < 25; i++) tids[i] = String.valueOf(550000 + 37 * i);
        monitor("trademark", tids);
        phone.launchAgreed().tap("ll_tab_two").tap("monitor_brand_layout");
        assertEquals(MonitorBrandAllActivity.class, phone.top().getClass());
        assertEquals("共25个商标", text(phone, null, "num_tv_schedule"));
        assertEquals(20, rows(phone).size());
        // Row 19 is the last row of the first page, so binding it loads the remaining 5 rows. The
        // click opens a detail screen, which back then closes.
        tapRow(phone, 19, null); // scrolling to the end loads the next page
        phone.back();
        assertEquals(25, rows(phone).size());

        // The keyword narrows the seeded 25 down to the 5 that match it.
        search(phone, "et_keyword", "云栖");
        assertEquals("共5个商标", text(phone, null, "num_tv_schedule"));
        MonitorBrand first = MonitorJobsTest.<MonitorBrand>rows(phone).get(0);
        tapRow(phone, 0, "delete_tv");
        assertTrue(phone.texts().contains("确定取消该商标监测服务？"));
        phone.tap("sure");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("共4个商标", text(phone, null, "num_tv_schedule"));
        // The cancelled registration number must be gone from every remaining row, not just from
        // the first position.
        for (MonitorBrand b : MonitorJobsTest.<MonitorBrand>rows(phone)) assertTrue(!b.getRegNum().equals(first.getRegNum()));

        MonitorBrand next = MonitorJobsTest.<MonitorBrand>rows(phone).get(0);
        tapRow(phone, 0, null);
        assertEquals(BrandDetailActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("监测商标详情"));
        assertTrue(phone.texts().contains("取消监测"));
        // The detail screen receives the monitor's id in key_id, not its registration number.
        assertEquals(next.getId(), phone.top().getIntent().getStringExtra("key_id"));
        phone.back().back();
        // Two backs return to the monitoring tab, where the total drops from 25 to 24 after the
        // cancel.
        assertEquals("24", text(phone, null, "monitor_brand_num_tv"));
    }

    @Test
    public void allMonitoredPatentsSearchCancelAndOpenDetail() {
        Phone phone = new Phone().signIn();
        monitor("patent", "PT0001", "PT0002", "PT0007", "PT0012", "PT0004");
        phone.launchAgreed().tap("ll_tab_two").tap("monitor_patent_layout");
        assertEquals(MonitorPatentAllActivity.class, phone.top().getClass());
        assertEquals("共5个专利", text(phone, null, "num_tv_schedule"));

        search(phone, "et_keyword", "茶");
        // The count goes from 5 seeded to 3 matching the keyword, then to 2 after the cancel
        // below. The tab's total goes from 5 to 4.
        assertEquals("共3个专利", text(phone, null, "num_tv_schedule"));
        String cancelled = MonitorJobsTest.<MonitorPatent>rows(phone).get(0).getRegNum();
        tapRow(phone, 0, "delete_tv");
        phone.tap("sure");
        assertEquals("共2个专利", text(phone, null, "num_tv_schedule"));
        for (MonitorPatent p : MonitorJobsTest.<MonitorPatent>rows(phone)) assertTrue(!p.getRegNum().equals(cancelled));

        tapRow(phone, 0, null);
        assertEquals(PatentDetailActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("监测专利详情"));
        phone.back().back();
        assertEquals("4", text(phone, null, "monitor_patent_num_tv"));
    }

    @Test
    public void emptyKeywordKeepsTheListAndAsksForInput() {
        Phone phone = new Phone().signIn();
        monitor("trademark", "550000");
        phone.launchAgreed().tap("ll_tab_two").tap("monitor_brand_layout");
        // A keyword of only spaces counts as empty here: it raises the toast and keeps the single
        // seeded row.
        search(phone, "et_keyword", "  ");
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(phone).size());
    }

    // ---------------------------------------------------------------- warning lists

    /** Cancels monitoring on a detail screen, whichever bottom bar its legal status shows. */
    static void cancelOnDetail(Phone phone) {
        // Which bar shows depends on the detail's legal status, so the helper works for both
        // trademark and patent details.
        phone.tap(phone.find("bottom_layout").isShown() ? "patent_monitoring_layout" : "monitoring_tv_1");
        phone.tap("sure");
    }

    @Test
    public void trademarkWarningsUrgentAndGeneralHoldTheirLevel() {
        Phone phone = new Phone().signIn();
        monitor("trademark", "550111", "550259", "550074", "550000"); // 2 risky, 1 first-examined, 1 registered
        phone.launchAgreed().tap("ll_tab_two").tap("brandWarningLayout/urgent_rv");
        assertEquals(BrandRemindListActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标紧急预警"));
        List<String> regNums = new ArrayList<>();
        for (MonitorBrand b : MonitorJobsTest.<MonitorBrand>rows(phone)) regNums.add(b.getRegNum());
        // Only the two risky trademarks appear on the urgent list, in this order.
        assertEquals(List.of("19232039", "22213731"), regNums);

        tapRow(phone, 0, null);
        // Cancelling from the detail screen removes that trademark from the urgent list. On return
        // the list has 1 row, and the tab's urgent count is 1.
        cancelOnDetail(phone);
        phone.back();
        assertEquals(1, rows(phone).size());
        phone.back();
        assertEquals("1", text(phone, "brandWarningLayout", "urgent_tv"));

        phone.tap("brandWarningLayout/commonly_rv");
        assertTrue(phone.texts().contains("商标一般预警"));
        // The general list holds only the first-examined trademark. The registered one, 550000,
        // appears on neither list.
        assertEquals("24209154", MonitorJobsTest.<MonitorBrand>rows(phone).get(0).getRegNum());
        assertEquals(1, rows(phone).size());
    }

    @Test
    public void patentWarningsUrgentAndGeneralHoldTheirLevel() {
        Phone phone = new Phone().signIn();
        monitor("patent", "PT0004", "PT0010", "PT0001", "PT0003"); // 2 in the late-fee period, 1 fee due, 1 pending
        phone.launchAgreed().tap("ll_tab_two").tap("patentWarningLayout/urgent_rv");
        assertEquals(PatentRemindListActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("专利紧急预警"));
        assertEquals(2, rows(phone).size());
        // Here the cancel is made from the list row's own delete button, not from a detail screen.
        // That takes the urgent list from 2 rows down to 1.
        tapRow(phone, 0, "delete_tv");
        phone.tap("sure");
        assertEquals(1, rows(phone).size());
        tapRow(phone, 0, null);
        assertEquals(PatentDetailActivity.class, phone.top().getClass());
        phone.back().back();

        phone.tap("patentWarningLayout/commonly_rv");
        assertTrue(phone.texts().contains("专利一般预警"));
        List<String> regNums = new ArrayList<>();
        for (MonitorPatent p : MonitorJobsTest.<MonitorPatent>rows(phone)) regNums.add(p.getRegNum());
        // The two general warnings (fee due and pending) appear in this order.
        assertEquals(List.of("CN202110196542.4", "CN201910100000.0"), regNums);
    }

    // ---------------------------------------------------------------- monitored patent rows

    @Test
    public void monitoredPatentRowsShowTheirLawState() {
        Phone phone = new Phone().signIn();
        monitor("patent", "PT0001", "PT0003"); // 有效, 审中
        phone.launchAgreed().tap("ll_tab_two").tap("monitor_patent_layout");
        RecyclerView rv = list(phone);
        List<String> shown = new ArrayList<>();
        // Both rows are laid out by hand and their law-state text is read. containsAll is used so
        // the row order is not fixed.
        for (int i = 0; i < 2; i++) {
            rv.scrollToPosition(i);
            rv.measure(0, 0);
            rv.layout(0, 0, rv.getWidth(), rv.getHeight());
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(id("anjianzhuangtai"))).getText().toString());
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("有效", "审中")));
    }

    // ---------------------------------------------------------------- a failed page, a blank search

    /** The next page fails on a network error (a closed port); the fail row at the list's end then asks again. */
    static void failedPageAskedAgain(Phone phone, RecyclerView rv) {
        // Scrolling to the last adapter item and laying the list out binds the end, which asks for
        // the next page. settle then lets that request finish.
        Runnable showEnd = () -> { // binding the end asks for the next page
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            rv.measure(0, 0);
            rv.layout(0, 0, rv.getWidth(), rv.getHeight());
            phone.settle();
        };
        // The next-page request made while api.host points at port 1 on the loopback address fails
        // with a network error. The old value is put back in finally, so later requests reach the
        // test server again even if the load throws.
        String host = System.getProperty("api.host");
        System.setProperty("api.host", "http://127.0.0.1:1");
        try {
            showEnd.run();
        } finally {
            System.setProperty("api.host", host);
        }
        // After the failure the last item is the fail row. Clicking it asks for the page again,
        // and showEnd runs once more so the retried page loads.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
        showEnd.run();
    }

    @Test
    public void allMonitoredListsAskAFailedPageAgain() {
        Phone phone = new Phone().signIn();
        String[] tids = new String[25], patents = new String[25];
        for (int i = 0; i < 25; i++) {
            tids[i] = String.valueOf(550000 + 37 * i);
            // The format gives PT0001 through PT0025 for i = 0 to 24.
            patents[i] = String.format("PT%04d", i + 1);
        }
        monitor("trademark", tids);
        monitor("patent", patents);
        phone.launchAgreed().tap("ll_tab_two").tap("monitor_brand_layout");
        failedPageAskedAgain(phone, list(phone));
        // The total is 25 rows: the first page of 20 plus the 5 from the retried page.
        assertEquals(25, rows(phone).size());
        phone.back().tap("monitor_patent_layout");
        failedPageAskedAgain(phone, list(phone));
        assertEquals(25, rows(phone).size());
    }

    @Test
    public void aBlankSearchClearsTheWarningListsKeyword() {
        Phone phone = new Phone().signIn();
        monitor("patent", "PT0001", "PT0003"); // both general warnings
        phone.launchAgreed().tap("ll_tab_two").tap("patentWarningLayout/commonly_rv");
        // "CN2019" matches one of the two general warnings. On this list an empty keyword reloads
        // the unfiltered rows, while the all-monitored screen answers a blank keyword with a
        // toast.
        search(phone, "et_keyword", "CN2019");
        assertEquals(1, rows(phone).size());
        search(phone, "et_keyword", "");
        assertEquals(2, rows(phone).size());
    }
}
