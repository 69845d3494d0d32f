/*
 * Covers adding items to monitoring from search results and the lists that group monitored items
 * by owner. The test object subscribes itself to EventBus between setUp and tearDown. Each
 * MonitorBrandChangeEvent or MonitorPatentChangeEvent posted in that time adds its number to
 * changed, so a test can check which items were added and in what order. The local tap and type
 * helpers work on the view tree of page(phone), and id, rows, list and tapRow come from
 * MonitorJobsTest. The grouped-list tests seed monitoring through monitor() before launching, so
 * those lists start with known owners.
 */
package com.elrivia.app;

import static com.elrivia.app.MonitorJobsTest.id;
import static com.elrivia.app.MonitorJobsTest.list;
import static com.elrivia.app.MonitorJobsTest.monitor;
import static com.elrivia.app.MonitorJobsTest.page;
import static com.elrivia.app.MonitorJobsTest.rows;
import static com.elrivia.app.MonitorJobsTest.tapRow;
import static com.elrivia.app.MonitorJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.activities.AddBrandSearchActivity;
import com.elrivia.app.activities.AddPatentSearchActivity;
import com.elrivia.app.activities.AddSearchActivity;
import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.activities.LookOverAllBrandActivity;
import com.elrivia.app.activities.LookOverAllPatentActivity;
import com.elrivia.app.activities.MonitorCategoryActivity;
import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.bean.ESBrandBean;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.bean.PatentSearch;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.TestServer;

/** Adding to monitoring by searching; monitors grouped by owner. */
@RunWith(RobolectricTestRunner.class)
public class MonitorAddJobsTest extends TestServer {
    /**
     * Numbers from change events in arrival order: registration numbers for trademarks,
     * application numbers for patents. JUnit 4 makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> changed = new ArrayList<>();

    @Before
    public void setUp() {
        // Paired with the unregister in tearDown; the default bus is shared, so a subscriber left
        // over from an earlier test would keep collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void brandChanged(MonitorBrandChangeEvent event) {
        changed.add(event.getRegNum());
    }

    @Subscribe
    public void patentChanged(MonitorPatentChangeEvent event) {
        changed.add(event.getApplicationNo());
    }

    private static void tap(Phone phone, String viewId) {
        // The view is found by id inside page(phone) and clicked, then settle is called so the
        // resulting screen is in place before the next assertion.
        phone.pause();
        page(phone).findViewById(id(viewId)).performClick();
        phone.settle();
    }

    private static void type(Phone phone, String field, String text) {
        ((EditText) page(phone).findViewById(id(field))).setText(text);
    }

    private static Intent addSearch(int selectIndex) {
        // selectIndex 0 gives the trademark search fields and 1 the patent fields, as the tests
        // below use them.
        return new Intent(RuntimeEnvironment.getApplication(), AddSearchActivity.class).putExtra("selectIndex", selectIndex);
    }

    // ---------------------------------------------------------------- adding by searching

    @Test
    public void addATrademarkFoundByNameAndTheListAndCountFollow() {
        Phone phone = new Phone().signIn().launchAgreed().tap("ll_tab_two").tap("monitor_brand_layout");
        // The list starts at zero. After an add from search, the count, the first row and the
        // tab's number all follow.
        assertEquals("共0个商标", text(phone, null, "num_tv_schedule"));
        phone.tap("add_monitor");
        assertEquals(AddSearchActivity.class, phone.top().getClass());
        type(phone, "name_et", "星拓");
        tap(phone, "add_1");
        assertEquals(AddBrandSearchActivity.class, phone.top().getClass());
        assertEquals("为您查询到2条数据", text(phone, null, "num_tv"));
        // The first result's registration number is kept, to compare with the event and with the
        // monitored list later.
        ESBrandBean first = MonitorJobsTest.<ESBrandBean>rows(phone).get(0);
        tapRow(phone, 0, "add_monitor_tv");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Exactly one change event arrived, carrying that number.
        assertEquals(List.of(first.getReg_num()), changed);
        RecyclerView rv = list(phone);
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id("monitoring_tv")).isShown());

        // Two backs leave the results and the add screen, returning to the monitored list.
        phone.back().back();
        assertEquals("共1个商标", text(phone, null, "num_tv_schedule"));
        assertEquals(first.getReg_num(), MonitorJobsTest.<MonitorBrand>rows(phone).get(0).getRegNum());
        phone.back();
        assertEquals("1", text(phone, null, "monitor_brand_num_tv"));
    }

    @Test
    public void addAPatentFoundByInventorAndTheListFollows() {
        Phone phone = new Phone().signIn().launchAgreed().tap("ll_tab_two").tap("monitor_patent_layout");
        phone.tap("add_monitor");
        type(phone, "fmr_et", "王磊");
        tap(phone, "add_4");
        assertEquals(AddPatentSearchActivity.class, phone.top().getClass());
        assertEquals("为您查询到3条数据", text(phone, null, "num_tv"));
        // In patent search rows the number sits under getSource().getBase().
        String regNum = MonitorJobsTest.<PatentSearch>rows(phone).get(0).getSource().getBase().getRegNum();
        tapRow(phone, 0, "add_monitor_tv");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(regNum), changed);

        phone.back().back();
        assertEquals("共1个专利", text(phone, null, "num_tv_schedule"));
        assertEquals(regNum, MonitorJobsTest.<MonitorPatent>rows(phone).get(0).getRegNum());
    }

    @Test
    public void eachSearchFieldQueriesItsOwnKind() {
        Phone phone = new Phone().signIn().launchAgreed().open(addSearch(0)); // the launch stores the patent field dictionary
        type(phone, "registration_num_et", "16200000");
        tap(phone, "add_2");
        // Each add_ button searches its own field, and the results title names it: 2 searches the
        // registration or application number and 3 the applicant.
        assertTrue(phone.texts().contains("商标注册号"));
        assertEquals("16200000", MonitorJobsTest.<ESBrandBean>rows(phone).get(0).getReg_num());
        phone.back();
        type(phone, "applyName_et", "星拓科技");
        tap(phone, "add_3");
        assertTrue(phone.texts().contains("商标申请人"));
        assertEquals("为您查询到5条数据", text(phone, null, "num_tv"));
        // Two backs leave the trademark add screen before the patent one is opened.
        phone.back().back();

        phone.open(addSearch(1));
        type(phone, "registration_num_et", "CN202020389626.2");
        tap(phone, "add_2");
        assertTrue(phone.texts().contains("专利申请号"));
        assertEquals("为您查询到1条数据", text(phone, null, "num_tv"));
        phone.back();
        type(phone, "applyName_et", "张伟");
        tap(phone, "add_3");
        assertTrue(phone.texts().contains("专利申请人"));
        assertEquals("CN202020389626.2", MonitorJobsTest.<PatentSearch>rows(phone).get(0).getSource().getBase().getRegNum());
    }

    @Test
    public void emptyInputAndAFailedSearchAreAnswered() {
        Phone phone = new Phone().signIn().launchAgreed().open(addSearch(0)); // the launch stores the patent field dictionary
        tap(phone, "add_1");
        // An empty name field is refused with a toast; the empty inventor field on the patent
        // screen is refused the same way, and the add screen stays on top.
        assertEquals("请输入商标名称", ShadowToast.getTextOfLatestToast());
        phone.back();
        phone.open(addSearch(1));
        tap(phone, "add_4");
        assertEquals("请输入专利发明人", ShadowToast.getTextOfLatestToast());
        assertEquals(AddSearchActivity.class, phone.top().getClass());

        type(phone, "name_et", "茶");
        tap(phone, "add_1");
        ((EditText) phone.find("add_search_et")).setText("");
        ((EditText) phone.find("add_search_et")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the refresh request fails, and the layout must still stop
        // refreshing.
        server.stop();
        ((SmartRefreshLayout) phone.find("refreshLayout")).autoRefresh();
        phone.settle();
        assertFalse(((SmartRefreshLayout) phone.find("refreshLayout")).isRefreshing());
    }

    // ---------------------------------------------------------------- grouped by owner

    @Test
    public void trademarksGroupedByOwnerThenOneOwnersTrademarks() {
        Phone phone = new Phone().signIn();
        monitor("trademark", "550000", "551036"); // TM0001 of 杭州云栖茶业, TM0029 of 张伟
        monitor("patent", "PT0007");             // owned by both
        // The seeding happens before the launch, so the grouped lists already hold these owners
        // when they first load.
        phone.launchAgreed().tap("ll_tab_two").tap("brand_person_layout");
        assertEquals(MonitorCategoryActivity.class, phone.top().getClass());
        MonitorBrand person = MonitorJobsTest.<MonitorBrand>rows(phone).get(0);
        // The person group's first row is 张伟, with total 1 and subTotal 1.
        assertEquals("张伟 1 1", person.getAppNameCn() + " " + person.getTotal() + " " + person.getSubTotal());
        phone.back().tap("brand_enterprise_layout");
        // The enterprise group has one owner. Opening it lists that owner's five trademarks, the
        // first already monitored, with status 1.
        assertEquals(1, rows(phone).size());
        tapRow(phone, 0, null);

        assertEquals(LookOverAllBrandActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("监测企业商标"));
        assertEquals(5, rows(phone).size());
        assertEquals(1, MonitorJobsTest.<MonitorBrand>rows(phone).get(0).getMonitorStatus());
        String added = MonitorJobsTest.<MonitorBrand>rows(phone).get(1).getRegNum();
        // Adding the second trademark removes it from this list: four rows remain, none with the
        // added number.
        tapRow(phone, 1, "add_monitor_tv");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(phone).size());
        for (MonitorBrand b : MonitorJobsTest.<MonitorBrand>rows(phone)) assertFalse(b.getRegNum().equals(added));

        // A row opens its detail. Two backs return to the enterprise list, where the owner's total
        // has risen to 2.
        tapRow(phone, 0, "brand_item_layout");
        assertEquals(BrandDetailActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("企业信息"));
        phone.back().back();
        assertEquals("2", MonitorJobsTest.<MonitorBrand>rows(phone).get(0).getTotal());
    }

    @Test
    public void patentsGroupedByOwnerThenOneOwnersPatents() {
        Phone phone = new Phone().signIn();
        monitor("patent", "PT0001", "PT0007"); // both of 杭州云栖茶业, PT0007 also of 张伟
        phone.launchAgreed().tap("ll_tab_two").tap("patent_person_layout");
        assertEquals("张伟", MonitorJobsTest.<MonitorPatent>rows(phone).get(0).getApplyName());
        phone.back().tap("patent_enterprise_layout");
        MonitorPatent owner = MonitorJobsTest.<MonitorPatent>rows(phone).get(0);
        assertEquals("杭州云栖茶业有限公司 2", owner.getApplyName() + " " + owner.getTotal());
        tapRow(phone, 0, null);

        assertEquals(LookOverAllPatentActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("监测企业专利"));
        List<MonitorPatent> patents = rows(phone);
        assertEquals(3, patents.size());
        // Picks the first of the first three rows with status 0, falling back to index 2 without
        // checking it.
        int free = patents.get(0).getMonitorStatus() == 0 ? 0 : patents.get(1).getMonitorStatus() == 0 ? 1 : 2;
        tapRow(phone, free, "add_monitor_tv");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The added patent leaves the list, so two rows remain.
        assertEquals(2, rows(phone).size());

        tapRow(phone, 0, "patent_item_layout");
        assertEquals(PatentDetailActivity.class, phone.top().getClass());
        phone.back().back();
        // The owner's total rises from 2 to 3 after the add.
        assertEquals("3", MonitorJobsTest.<MonitorPatent>rows(phone).get(0).getTotal());
    }

    @Test
    public void aPatentPageThatFailedIsAskedAgainFromTheFailRow() {
        Phone phone = new Phone().signIn().launchAgreed().open(addSearch(1));
        type(phone, "name_et", "一种");
        tap(phone, "add_1");
        MonitorJobsTest.failedPageAskedAgain(phone, (RecyclerView) phone.find("brand_list"));
        // After the failed page is asked for again, 21 results are present.
        assertEquals(21, rows(phone).size());
    }

    // ---------------------------------------------------------------- a failed page, two quick adds

    private static Intent owners(Class<?> screen) { // every enterprise's items, more than a page
        // The same type_key extra of 2 is put on whichever screen class is given; the tests use it
        // for both owner lists.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type_key", 2);
    }

    @Test
    public void ownersListsAskAFailedPageAgain() {
        Phone phone = new Phone().signIn().launchAgreed().open(owners(LookOverAllBrandActivity.class));
        MonitorJobsTest.failedPageAskedAgain(phone, list(phone));
        // Once the failed page arrives, 28 trademarks are listed here and 25 patents on the next
        // screen.
        assertEquals(28, rows(phone).size());
        phone.back().open(owners(LookOverAllPatentActivity.class));
        MonitorJobsTest.failedPageAskedAgain(phone, list(phone));
        assertEquals(25, rows(phone).size());
    }

    @Test
    public void twoQuickAddsEachMonitorTheirOwnRow() throws InterruptedException {
        Phone phone = new Phone().signIn().launchAgreed()
                .open(owners(LookOverAllBrandActivity.class).putExtra("applyName", "杭州云栖茶业有限公司"));
        List<MonitorBrand> before = rows(phone);
        RecyclerView rv = list(phone);
        for (int row = 0; row < 2; row++) { // the wait dialog goes with back; the next add comes before the answer is handled
            // Scrolling and then an explicit measure and layout make sure the row has a view
            // holder, because findViewHolderForAdapterPosition returns null for rows that are not
            // laid out.
            rv.scrollToPosition(row);
            rv.measure(0, 0);
            rv.layout(0, 0, rv.getWidth(), rv.getHeight());
            rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id("add_monitor_tv")).performClick();
            Thread.sleep(1000);
        }
        phone.settle();
        // Both rows' events arrive in click order, and the row that was third is now first, so
        // both added rows left the list.
        assertEquals(List.of(before.get(0).getRegNum(), before.get(1).getRegNum()), changed);
        assertEquals(before.get(2).getRegNum(), MonitorJobsTest.<MonitorBrand>rows(phone).get(0).getRegNum());
    }
}
