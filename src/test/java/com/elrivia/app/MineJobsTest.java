/*
 * Covers the mine tab and the screens it opens: the message centre with paging and read state,
 * message detail, message switches, the share dialog with its QR code, and the signed-out header.
 * Most tests start from mineTab(), which signs in, launches past the agreement and opens the fifth
 * tab. The text helper reads a TextView by id. Counts are tied across screens: reading one message
 * lowers the tab's unread number from 22 to 21.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.activities.CustomerServiceActivity;
import com.elrivia.app.activities.MessageCenterActivity;
import com.elrivia.app.activities.MessageDetailActivity;
import com.elrivia.app.activities.MessageSettingActivity;
import com.elrivia.app.activities.PhoneLoginActivity;
import com.elrivia.app.adapters.MessageCenterAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.TestServer;

/**
 * The mine tab, the message centre, reading a message, message settings, sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends TestServer {

    private Phone mineTab() {
        // Signing in before the launch makes the tab show the signed-in user's details, not the
        // signed-out placeholder.
        Phone phone = new Phone().signIn().launchAgreed();
        return phone.tap("ll_tab_five");
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheRefreshedUserAndTheUnreadCountAndOpensItsRows() {
        Phone phone = mineTab();
        assertEquals("测试用户", text(phone, "nick_name"));
        // The number is shown masked, with the middle four digits replaced.
        assertEquals("138****8000", text(phone, "phone"));
        assertEquals("杭州", text(phone, "address_tv"));
        assertEquals("22", text(phone, "message_num"));
        phone.tap("message_center_layout");
        assertEquals(MessageCenterActivity.class, phone.top().getClass());
        phone.back().tap("message_layout");
        assertEquals(MessageSettingActivity.class, phone.top().getClass());
        phone.back().tap("kefu_layout");
        assertEquals(CustomerServiceActivity.class, phone.top().getClass());
        // Because the user is signed in, the trademark row opens monitoring without the sign-in
        // prompt.
        phone.back().tap("trademark_layout");
        assertTrue(phone.texts().contains("监测"));
        assertFalse(phone.texts().contains("登录后查看监测数据"));
    }

    @Test
    public void signedOutTheGatedRowsAskForSignInAndTheHeaderSaysSo() {
        Phone phone = new Phone().launchAgreed().tap("ll_tab_five");
        assertEquals("请登录～", text(phone, "nick_name"));
        // While signed out the header shows the placeholder, the logout row is GONE and gated rows
        // open sign-in.
        assertEquals(View.GONE, phone.find("login_out_layout").getVisibility());
        phone.tap("message_center_layout");
        assertEquals(PhoneLoginActivity.class, phone.top().getClass());
    }

    @Test
    public void messagesPageWithReadStateAndReadingOneMarksItReadEverywhere() {
        Phone phone = mineTab().tap("message_center_layout");
        RecyclerView list = (RecyclerView) phone.find("message_rv");
        assertTrue(phone.texts().containsAll(Arrays.asList("专利无效宣告提醒", "监控提醒", "2024-10-29 16:40:00")));
        MessageCenterAdapter adapter = (MessageCenterAdapter) list.getAdapter();
        // The first page holds 20 messages. Scrolling to position 19 loads the rest, 22 in all,
        // and the oldest is last.
        assertEquals(20, adapter.getData().size());
        list.scrollToPosition(19);
        phone.settle();
        assertEquals(22, adapter.getData().size());
        assertEquals("欢迎使用知产查询", adapter.getData().get(21).getTitle());

        // Opening the first message shows its title and content. On return that adapter item has
        // readStatus 1 and its unread marker is GONE.
        phone.tap("message_rv#0");
        assertEquals(MessageDetailActivity.class, phone.top().getClass());
        assertEquals("专利无效宣告提醒", text(phone, "msg_title"));
        assertEquals("您监控的专利被提出无效宣告请求，请关注审查进展。", text(phone, "content"));
        phone.back();
        assertEquals(1, adapter.getData().get(0).getReadStatus());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.readStatus).getVisibility());
        // Back on the tab, the unread count has dropped from 22 to 21.
        phone.back();
        assertEquals("21", text(phone, "message_num"));
    }

    @Test
    public void messageSwitchesComeFromTheServerAndEachChangeIsSavedForTheNextVisit() {
        Phone phone = mineTab().tap("message_layout");
        // Both switches start checked from the server. Toggling them and reopening shows them off,
        // and the two untouched switches stay on.
        assertTrue(((SwitchButton) phone.find("patent_push_btn")).isChecked());
        assertTrue(((SwitchButton) phone.find("brand_message_btn")).isChecked());
        phone.tap("patent_push_btn").tap("brand_message_btn");
        phone.back().tap("message_layout");
        assertFalse(((SwitchButton) phone.find("patent_push_btn")).isChecked());
        assertFalse(((SwitchButton) phone.find("brand_message_btn")).isChecked());
        assertTrue(((SwitchButton) phone.find("patent_message_btn")).isChecked());
        assertTrue(((SwitchButton) phone.find("brand_push_btn")).isChecked());
    }

    @Test
    public void shareShowsTheQrCodeOfTheDownloadAddress() throws Exception {
        Phone phone = new Phone().launchAgreed().tap("ll_tab_five").tap("user_share_layout");
        ImageView qr = (ImageView) phone.find("qr_image");
        // Polls up to 100 times with 50 ms sleeps, about five seconds, calling settle between
        // tries until the image is set.
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) { // the code is drawn in an AsyncTask
            Thread.sleep(50);
            phone.settle();
        }
        assertNotNull(qr.getDrawable());
        // The pixels are copied into an int array and decoded with ZXing's QRCodeReader, so the
        // test checks the encoded address rather than the image.
        Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
        assertEquals("https://download.example/app/app-release", url);
        phone.pause().tap("close_image");
        // After closing, the window phone.window() reports must be the top activity's own decor
        // view.
        assertEquals(phone.top().getWindow().getDecorView(), phone.window());
    }

    @Test
    public void aFailedMessagePageIsAskedAgain() {
        Phone phone = mineTab().tap("message_center_layout");
        RecyclerView list = (RecyclerView) phone.find("message_rv");
        // After the failed page is asked for again, all 22 messages are present.
        MonitorJobsTest.failedPageAskedAgain(phone, list);
        assertEquals(22, ((MessageCenterAdapter) list.getAdapter()).getData().size());
    }
}
