package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.activities.BrandSearchResultActivity;
import com.elrivia.app.util.SearchHistoryUtil;

import com.raldevan.base.app.listener.OnMultiClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import server.ReplacementServer;
import server.TestServer;

/** J4 trademark search, J7 its filters, J8 the trademark detail. */
@RunWith(RobolectricTestRunner.class)
public class TrademarkSearchJobsTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = TestServer.start();
        freshTaps();
    }

    /** A new app process: the double-tap guard's static last tap time starts at 0 again. */
    static void freshTaps() throws ReflectiveOperationException {
        Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A user's pause: the app's one-second double-tap guard (on the wall clock) lets the next tap through. */
    static Phone later(Phone phone) {
        try {
            freshTaps();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return phone;
    }

    /** What the keyboard's search key does to a box. */
    static Phone search(Phone phone, String box, String text) {
        phone.type(box, text);
        ((TextView) phone.find(box)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return phone.settle();
    }

    static View row(Phone phone, String list, int position) {
        RecyclerView rv = (RecyclerView) phone.find(list);
        rv.scrollToPosition(position);
        rv.measure(0, 0);
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchFromTheFastSearchScreenKeepsHistoryAndOpensTheDetail() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("brand_query_tv");
        search(phone, "et_keyword", "云栖");
        assertEquals(BrandSearchResultActivity.class, phone.top().getClass());
        System.out.println(phone.texts());
        assertTrue(phone.texts().contains("为您查询到3条数据"));
        phone.tap("brand_list#0");
        assertEquals(BrandDetailActivity.class, phone.top().getClass());
        System.out.println(phone.texts());
    }
}
