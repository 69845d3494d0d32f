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
import com.elrivia.app.activities.PicturePreviewActivityActivity;
import com.elrivia.app.adapters.MallBrandAdapter;
import com.elrivia.app.adapters.MallPatentAdapter;
import com.elrivia.app.bean.BrandsBean;
import com.elrivia.app.bean.PatentsBean;
import com.elrivia.app.mall.MallWebViewActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;
import server.TestServer;

/** J24 trademark mall, J25 patent mall, J26 a mall item's detail page with its bridge handlers. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    private ReplacementServer server;
    private Phone phone;

    @Before
    public void startServer() {
        server = TestServer.start();
        phone = new Phone().launchAgreed();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first shown view of that id in the top window (the menu panels share ids). */
    static View shown(Phone phone, String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.elrivia.app");
        List<View> all = new ArrayList<>();
        collect(phone.window(), id, all);
        for (View v : all) if (v.isShown()) return v;
        throw new IllegalArgumentException("no shown " + idName);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Taps a row (or a child of it) of the shown list of that id. */
    static void tapRow(Phone phone, String listId, int row, String childId) {
        RecyclerView rv = (RecyclerView) shown(phone, listId);
        rv.scrollToPosition(row);
        rv.measure(0, 0);
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        (childId == null ? item : item.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(childId, "id", "com.elrivia.app"))).performClick();
        phone.settle();
    }

    private List<BrandsBean> brands() {
        List<BrandsBean> out = new ArrayList<>();
        for (List<BrandsBean> pair : ((MallBrandAdapter) ((RecyclerView) phone.find("brand_list")).getAdapter()).getData()) out.addAll(pair);
        return out;
    }

    private List<PatentsBean> patents() {
        return ((MallPatentAdapter) ((RecyclerView) phone.find("brand_list")).getAdapter()).getData();
    }

    private void filter(int tab, int row) {
        phone.tap("base_net_menu_tab_" + tab);
        tapRow(phone, "rv", row, null);
    }

    private Phone openMall(int index) {
        return phone.open(new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("selectIndex", index));
    }

    private static BridgeWebView web(Phone phone) {
        return (BridgeWebView) phone.find("webView");
    }

    /** A message from the page to a native bridge handler, as the page's callHandler sends it. */
    static void fromPage(Phone phone, String handler, String json) {
        web(phone).send(handler, json, "");
        phone.settle();
    }

    @Test
    public void trademarkMallFromTheHomeBannerSearchesByHotWordAndContactsTheSeller() {
        // the first home banner is the mall's
        ((View) phone.find("banner_image").getParent()).performClick();
        phone.settle();
        assertEquals(MallActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标商城"));
        assertEquals(20, brands().size());
        assertTrue(phone.texts().contains("登录查看"));

        tapRow(phone, "hostWordsRv", 0, null);
        assertEquals("兰", ((EditText) phone.find("et_keyword")).getText().toString());
        assertEquals(1, brands().size());
        assertEquals("30120796", brands().get(0).getReg_no());
        assertTrue(shown(phone, "history_ll").isShown());

        tapRow(phone, "brand_list", 0, "login_out_tv");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
        phone.back();
        phone.signIn();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.raldevan.base.app.events.LoginSuccess());
        phone.settle();
        assertFalse(phone.texts().contains("登录查看"));
        assertTrue(phone.texts().contains("32"));
        tapRow(phone, "brand_list", 0, "call");
        JsonObject lead = server.leads().get(server.leads().size() - 1);
        assertEquals("商标商城详情-联系卖家", lead.get("businessType").getAsString());
        assertEquals("商标名:兰注册号:30120796,APP中查询到该商标", lead.get("customerDemand").getAsString());
        assertEquals("13800138000", lead.get("phone").getAsString());
        assertEquals("信息已提交，稍后专业顾问会与您取得联系~", ShadowToast.getTextOfLatestToast());
    }
}
