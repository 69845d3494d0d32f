/*
 * Drives the consult tab and the customer-service screen through a simulated phone, then checks
 * both what the screen shows and what the test server recorded. The contact-sheet tests read
 * server.leads() to learn how many requests were sent and with which fields. The question tests
 * follow a question from submission back into the screen's answer list. Each test starts a fresh
 * Phone, signed in or not, and launches past the agreement.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elrivia.app.activities.CustomerServiceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.TestServer;

/**
 * Asking for a consultation from the consult tab; customer service questions and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest extends TestServer {

    @Test
    public void aTopicSheetWithTheUsersPhoneRecordsTwoContactRequests() {
        Phone phone = new Phone().signIn().launchAgreed().tap("ll_tab_three").tap("tips_3");
        // The sheet is pre-filled with the signed-in user's number; the next test launches without
        // signIn and types a number itself.
        assertEquals("13800138000", ((TextView) phone.find("edit_phone")).getText().toString());
        phone.pause().tap("sure");
        assertEquals("信息已提交，稍后专业顾问会与您取得联系~", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains("知产交易咨询"));
        List<JsonObject> leads = server.leads();
        // One submission records two leads. The loop checks the fields they share, and the lines
        // after it check that the first lead's type is the consultation name plus one of two
        // suffixes and that the second lead's type differs from it.
        assertEquals(2, leads.size());
        for (JsonObject lead : leads) {
            assertEquals("知产交易咨询", lead.get("customerDemand").getAsString());
            assertEquals("APP", lead.get("channelSource").getAsString());
            assertEquals("13800138000", lead.get("phone").getAsString());
        }
        assertTrue(leads.get(0).get("businessType").getAsString().matches("知产交易咨询-(商标|专利)"));
        assertNotEquals(leads.get(0).get("businessType"), leads.get(1).get("businessType"));
    }

    @Test
    public void aBadPhoneKeepsTheSheetOpenAndSendsNothing() {
        Phone phone = new Phone().launchAgreed().tap("ll_tab_three").tap("tips_8");
        // Ten digits, one fewer than the eleven in the seeded number, so the check refuses it: the
        // toast shows, the typed text stays on screen and no lead is recorded.
        phone.type("edit_phone", "1391234567").pause().tap("sure");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains("1391234567"));
        assertEquals(0, server.leads().size());
    }

    @Test
    public void aQuestionIsRecordedAndComesBackWithItsAnswer() {
        Phone phone = new Phone().signIn().launchAgreed().tap("ll_tab_five").tap("kefu_layout");
        phone.type("content_et", "商标注册需要多久").pause().tap("submit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes back to MainActivity, so the next line reopens customer
        // service to look for the answer.
        assertEquals(MainActivity.class, phone.top().getClass());
        // Opening the first entry of the list shows the question with its stored answer.
        phone.tap("kefu_layout").tap("expandableListView#0");
        assertEquals(CustomerServiceActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("商标注册需要多久"));
        assertTrue(phone.texts().contains("商标注册从提交申请到核准注册一般需要9到12个月；我们可以为您提供查询、申报和跟踪全流程服务。"));
    }

    @Test
    public void anEmptyQuestionIsRefusedWithTheCodesMessage() {
        Phone phone = new Phone().signIn().launchAgreed().tap("ll_tab_five").tap("kefu_layout");
        // With nothing typed, the submit is refused and customer service stays on top.
        phone.pause().tap("submit");
        assertEquals("请输入您想咨询的问题", ShadowToast.getTextOfLatestToast());
        assertEquals(CustomerServiceActivity.class, phone.top().getClass());
    }
}
