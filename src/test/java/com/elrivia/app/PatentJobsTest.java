/*
 * Robolectric tests for patent search and patent detail, driven through Phone by resource-id name.
 * Assertions read the on-screen texts and toasts, the leads the test server records, and the
 * server's monitor list, which is fetched directly through MzkApi. row scrolls a RecyclerView and
 * lays it out by hand so one position is bound. monitored reduces the server's monitor list to
 * "regNum=id" strings. detail builds the intent that opens a patent detail for a registration
 * number. Search and detail steps need a prior signIn where leads or monitors are checked.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.activities.PatentSearchResultActivity;
import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.manager.UserInfoManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.raldevan.base.app.net.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.TestServer;

/**
 * Patent search (simple with type and history, advanced menu, total and paging, consult and monitor from a row)
 * and patent detail (sections, consult and buy requests, add and cancel monitoring), with their input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PatentJobsTest extends TestServer {

    private static String bar(Phone phone) {
        // This reads the bottom bar's monitoring label, which the tests expect to be "加入监测" or
        // "取消监测".
        return ((TextView) phone.find("bottom_layout").findViewById(R.id.monitoring_tv)).getText().toString();
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static int rows(Phone phone) {
        // This counts the rows the adapter has loaded so far, not the server total shown in numTv.
        return ((BaseQuickAdapter<?, ?>) list(phone, "brand_list").getAdapter()).getData().size();
    }

    private static RecyclerView list(Phone phone, String id) {
        return (RecyclerView) phone.find(id);
    }

    /** Shows row or section i of a list and returns its view. */
    private static View row(Phone phone, String id, int i) {
        RecyclerView rv = list(phone, id);
        rv.scrollToPosition(i);
        phone.pause();
        rv.measure(0, 0);
        // The list is measured and laid out by hand after scrolling, so a view holder exists for
        // position i. Binding a row near the end can also trigger the next page load.
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        phone.settle(); // a row bound near the end asks for the next page
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Registration numbers of the signed-in user's monitored patents, by the server's monitor list, with their ids. */
    private static List<String> monitored() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the first 20 monitors are requested. Each test here adds at most one.
        map.put("pageSize", 20);
        List<String> out = new ArrayList<>();
        for (MonitorPatent m : RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getMZKMonitorPatentResp(RetrofitHelper.getRequestBody(map)).blockingFirst().getData()
                .getMzkMonitorManageDetailRespList()) {
            // Joining the two values lets one string check both of them, for example
            // "CN201910100000.0=PT0001".
            out.add(m.getRegNum() + "=" + m.getId());
        }
        return out;
    }

    private static Intent detail(String regNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentDetailActivity.class);
        // The registration number goes in key_id, and type_key is always 0 from this helper.
        intent.putExtra("key_id", regNum);
        intent.putExtra("type_key", 0);
        return intent;
    }

    @Test
    public void searchByInventorThenByNamePagesThroughAllHitsAndRowsConsultAndMonitor() {
        Phone phone = new Phone().launchAgreed().signIn();
        phone.tap("patent_query_tv");
        phone.tap("search_type_layout");
        phone.tap("search_type_list#2");
        phone.type("et_keyword", "王磊");
        phone.imeAction("et_keyword");
        assertEquals(PatentSearchResultActivity.class, phone.top().getClass());
        assertEquals("发明人", text(phone, "search_type_tv"));
        // numTv shows the server's hit count, 3, after searching by inventor.
        assertEquals("3", text(phone, "numTv"));
        assertEquals("茶叶包装盒（云栖）", rowText(row(phone, "brand_list", 0), R.id.mingcheng));
        assertEquals("一种茶叶揉捻装置及揉捻方法", rowText(row(phone, "brand_list", 2), R.id.mingcheng));

        phone.back();
        // The keyword is kept in the search history after going back, and delete_iv plus confirm
        // removes it.
        assertTrue(phone.texts().contains("王磊"));
        phone.tap("delete_iv");
        phone.tap("sure");
        assertFalse(phone.texts().contains("王磊"));

        phone.back();
        phone.tap("patent_query_tv");
        phone.type("et_keyword", "一种");
        phone.imeAction("et_keyword");
        // There are 21 hits. The first page loads 20, and binding row 19 fetches the 21st.
        assertEquals("21", text(phone, "numTv"));
        assertEquals(20, rows(phone));
        row(phone, "brand_list", 19);
        assertEquals(21, rows(phone));
        assertEquals("一种数控机床主轴热误差补偿方法", rowText(row(phone, "brand_list", 20), R.id.mingcheng));

        View tenth = row(phone, "brand_list", 9);
        assertEquals(View.VISIBLE, tenth.findViewById(R.id.tel_iv).getVisibility());
        tenth.findViewById(R.id.tel_iv).performClick();
        phone.tap("sure");
        // Confirming with an empty demand only raises this toast. The lead checked below is the
        // first one recorded, so the empty attempt sent none.
        assertEquals("请输入您对专利的要求", ShadowToast.getTextOfLatestToast());
        phone.type("need_et", "求购茶叶加工类发明专利");
        phone.tap("sure");
        JsonObject lead = server.leads().get(0);
        assertEquals("专利列表-商家咨询", lead.get("businessType").getAsString());
        assertEquals("求购茶叶加工类发明专利", lead.get("customerDemand").getAsString());
        // The lead carries the phone number of the signed-in test user.
        assertEquals("13800138000", lead.get("phone").getAsString());

        // The "专利号: " prefix is stripped from the row text to get the bare registration number.
        String regNum = rowText(row(phone, "brand_list", 0), R.id.shenqinghao).replace("专利号: ", "");
        row(phone, "brand_list", 0).findViewById(R.id.add_monitor_tv).performClick();
        phone.settle();
        assertEquals(1, monitored().size());
        assertTrue(monitored().get(0).startsWith(regNum + "="));
        // After the add, the row swaps to its monitoring label, and the detail screen opened next
        // offers to cancel.
        assertEquals(View.VISIBLE, row(phone, "brand_list", 0).findViewById(R.id.monitoring_tv).getVisibility());

        phone.tap("brand_list#0");
        assertEquals(PatentDetailActivity.class, phone.top().getClass());
        assertEquals("取消监测", bar(phone));
    }

    @Test
    public void advancedMenuFiltersByApplicantTypeStatusAndYearsAndSortsAscending() {
        // No signIn is needed here, since only search results are checked.
        Phone phone = new Phone().launchAgreed();
        phone.tap("patent_query_tv");
        phone.type("et_keyword", "海川");
        phone.tap("search_type_layout");
        phone.tap("search_type_list#1");
        phone.imeAction("et_keyword");
        assertEquals("10", text(phone, "numTv"));

        phone.type("et_keyword", "");
        phone.tap("base_net_menu_tab_0");
        phone.tap("sig_sure");
        // With both the keyword and every advanced field empty, confirming the menu only raises
        // this toast. Filling the applicant field is then enough to run the search.
        assertEquals("请输入专利名称、或者申请人、或者发明人、或者专利号", ShadowToast.getTextOfLatestToast());
        phone.type("sqr_et", "宁波海川");
        phone.tap("typeFlow#1");
        phone.tap("statue_flow#0");
        phone.tap("apply_time_flow#4");
        phone.tap("sortFlow#0");
        phone.tap("sig_sure");
        // utility models of the applicant, in force, filed before the years the menu lists one by one
        assertEquals("4", text(phone, "numTv"));
        String[] names = {"一种空气炸锅的防粘内胆", "一种破壁料理机的降噪装置", "一种加湿器的水位检测电路", "一种电风扇的摇头机构"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowText(row(phone, "brand_list", i), R.id.mingcheng));
        }

        phone.type("et_keyword", "");
        phone.tap("search_right_layout");
        // An empty keyword with the right-hand search button raises a toast and leaves the
        // filtered count of 4 unchanged.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(phone, "numTv"));
    }

    @Test
    public void detailShowsEverySectionRecordsConsultAndBuyAndAddsThenCancelsMonitoring() {
        Phone phone = new Phone().launchAgreed().signIn();
        phone.open(detail("CN201910100000.0"));
        // The detail's sections sit at fixed list positions 0 to 7: basics, notice, image list,
        // law state, drawings, annual fees, agency and recommendations.
        View base = row(phone, "rc_view", 0);
        assertEquals("一种茶叶揉捻装置及揉捻方法", rowText(base, R.id.pt_name));
        assertEquals("发明人：王磊、陈冬", rowText(base, R.id.base_inventor_name));
        assertEquals("申请人：杭州云栖茶业有限公司", rowText(base, R.id.base_apply_name));
        assertEquals("分类号：A23F 3/06", rowText(base, R.id.base_ipc_int_class));
        assertTrue(rowText(row(phone, "rc_view", 1), R.id.notice_remark).startsWith("本发明专利公开了"));
        assertEquals(1, ((RecyclerView) row(phone, "rc_view", 2).findViewById(R.id.power_image_list)).getAdapter().getItemCount());
        View law = row(phone, "rc_view", 3);
        assertEquals("法律状态：有效-专利权维持", rowText(law, R.id.current_law_statues));
        // There are 4 law-path entries, 5 annual-fee rows and 2 recommendations for this patent.
        assertEquals(4, ((android.view.ViewGroup) law.findViewById(R.id.law_path_layout)).getChildCount());
        assertEquals("附图（3)", rowText(row(phone, "rc_view", 4), R.id.numTv));
        assertEquals(5, ((android.view.ViewGroup) row(phone, "rc_view", 5).findViewById(R.id.annual_fee_layout)).getChildCount());
        assertEquals("赵明;上海专联商标事务所有限公司", rowText(row(phone, "rc_view", 6), R.id.agency));
        assertEquals(2, ((android.view.ViewGroup) row(phone, "rc_view", 7).findViewById(R.id.recommend_patent_layout)).getChildCount());

        phone.tap("consulting_tv");
        phone.tap("buy_tv");
        // Leads are recorded in tap order: the consult request first, then the buy request, which
        // carries type "1".
        assertEquals("专利名:一种茶叶揉捻装置及揉捻方法，专利号+CN201910100000.0，APP中查询到该专利，要咨询相关业务",
                server.leads().get(0).get("customerDemand").getAsString());
        assertEquals("专利名:一种茶叶揉捻装置及揉捻方法，专利号:CN201910100000.0，APP中查询到该专利，要购买该专利",
                server.leads().get(1).get("customerDemand").getAsString());
        assertEquals("1", server.leads().get(1).get("type").getAsString());

        phone.tap("patent_monitoring_layout");
        assertEquals("添加监测成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消监测", bar(phone));
        // The server lists this registration number under monitor id PT0001.
        assertEquals(List.of("CN201910100000.0=PT0001"), monitored());
        phone.tap("patent_monitoring_layout");
        phone.tap("sure");
        assertEquals("取消监测成功", ShadowToast.getTextOfLatestToast());
        assertEquals("加入监测", bar(phone));
        assertTrue(monitored().isEmpty());

        // Tapping a recommendation opens another patent detail, with a different name at the top.
        row(phone, "rc_view", 7).findViewById(R.id.patent_item_layout).performClick();
        phone.settle();
        assertEquals(PatentDetailActivity.class, phone.top().getClass());
        assertFalse("一种茶叶揉捻装置及揉捻方法".equals(rowText(row(phone, "rc_view", 0), R.id.pt_name)));
    }

    @Test
    public void detailActionsSignASignedOutUserInFirstAndAnUnknownNumberHidesTheBar() {
        Phone phone = new Phone().launchAgreed();
        phone.open(detail("CN209900000000.0"));
        // An unknown number raises a toast and hides the bottom bar.
        assertEquals("专利不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, phone.find("bottom_layout").getVisibility());

        phone.open(detail("CN202020389626.2"));
        // The permission grant and verify.phone let the one-click sign-in find a number. The
        // property is cleared in finally even if the tap throws.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        System.setProperty("verify.phone", "13911112222"); // the SIM's number, for the one-click sign-in
        try {
            phone.tap("consulting_tv");
        } finally {
            System.clearProperty("verify.phone");
        }
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(PatentDetailActivity.class, phone.top().getClass());
        // The first tap only signs the user in and stays on the detail, sending no lead. The
        // second tap sends the lead with the signed-in number.
        assertTrue(server.leads().isEmpty());
        phone.tap("consulting_tv");
        assertEquals("13911112222", server.leads().get(0).get("phone").getAsString());
    }
}
