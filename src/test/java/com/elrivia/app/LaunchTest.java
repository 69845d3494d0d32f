/*
 * Follows a first launch from the privacy dialog through the welcome guide into MainActivity and
 * then visits each tab. It also checks that the field dictionary is stored during that launch and
 * that a later launch in the same test goes straight to MainActivity. A second test checks that
 * declining the dialog twice leaves no activity on top.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrivia.app.manager.DictManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/**
 * The launch through the privacy dialog and the guide to the four tabs, with the patent field dictionary
 * stored; a later open; declining twice.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestServer {

    @Test
    public void agreeingLeadsThroughTheGuideToTheTabsAndALaterOpenSkipsBoth() {
        Phone phone = new Phone().launch();
        assertTrue(phone.texts().contains("确定"));
        phone.tap("sure");
        assertEquals("WelcomeGuideActivity", phone.top().getClass().getSimpleName());
        phone.tap("guide_skip_tv");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标查询"));
        // Key "16" maps to inventor.name in the stored dictionary; the monitor search tests count
        // on the launch having stored it.
        assertEquals("inventor.name", new DictManager().getDictionaryId("16"));
        phone.tap("ll_tab_two");
        assertTrue(phone.texts().contains("登录后查看监测数据"));
        phone.tap("ll_tab_three");
        assertTrue(phone.texts().contains("在线咨询"));
        phone.tap("ll_tab_five");
        assertTrue(phone.texts().contains("消息中心"));

        // A second launch within the same test skips both the dialog and the guide and lands on
        // MainActivity.
        Phone later = new Phone().launch();
        assertEquals(MainActivity.class, later.top().getClass());
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        Phone phone = new Phone().launch();
        phone.tap("cancel");
        // The first cancel alone does not close the app; after the second, no activity is left on
        // top.
        phone.tap("cancel");
        assertNull(phone.top());
    }
}
