/*
 * Opens technical-disclosure templates, web-requested PDFs and full-screen image previews from the
 * home screen, a web page's `jumpToNativePage` messages and detail screens started directly by
 * intent. `assertPreview` is shared by every image caller: it checks the preview's page count and
 * current page, moves the pager to page 0, and goes back so the caller's screen is on top again.
 * The PDF tests read the URL loaded by the web view, and the viewer intent the app sends to
 * another app, through `phone.outside`.
 */
package com.elrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.activities.PatentToolActivity;
import com.elrivia.app.activities.PicturePreviewActivity;
import com.elrivia.app.activities.TechnicalTemplateActivity;
import com.raldevan.base.app.pdf.PDFWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/**
 * Technical-disclosure templates (list, open one as a PDF, view count), full-screen images from each caller,
 * paging from the image tapped, and the PDF screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAndViewerJobsTest extends TestServer {

    private static Intent intent(Class<?> cls) {
        // Builds an explicit intent on the application context, so a screen can be opened directly
        // without going through its caller.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The preview's page count text and shown page, then the pager turned to page 0. */
    private static void assertPreview(Phone phone, int index, int size) {
        assertEquals(PicturePreviewActivity.class, phone.top().getClass());
        ViewPager pager = (ViewPager) phone.find("viewpager");
        assertEquals(size, pager.getAdapter().getCount());
        assertEquals(index, pager.getCurrentItem());
        assertEquals((index + 1) + "/" + size, text(phone, "index_tv"));
        pager.setCurrentItem(0);
        phone.settle();
        assertEquals("1/" + size, text(phone, "index_tv"));
        // Going back here leaves the calling screen on top for the next step of the test.
        phone.back();
    }

    @Test
    public void templatesFromTheServiceListOpenAsPdfAndCountTheView() {
        Phone phone = new Phone().launchAgreed().tap("home_service_1");
        // The web page's message asks for the template list, and `needLogin` false opens it while
        // signed out.
        phone.page("jumpToNativePage", "{\"pageName\":\"toModulList\",\"needLogin\":false}");
        assertEquals(TechnicalTemplateActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("技术交底书模板（发明专利）.pdf"));
        // The `tiems` view holds the view count the server returned for the template.
        assertEquals("128", text(phone, "tiems"));

        phone.tap("brand_list#0");
        assertEquals(PDFWebViewActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("文件预览"));
        assertEquals("https://cdn.example/docs/jsjd-fm.pdf", shadowOf((WebView) phone.find("base_net_pdf_webview")).getLastLoadedUrl());
        phone.back();
        assertEquals(TechnicalTemplateActivity.class, phone.top().getClass());
        // The second back leaves the list screen, so the next message opens a new list that
        // fetches the count again.
        phone.back();
        phone.page("jumpToNativePage", "{\"pageName\":\"toModulList\",\"needLogin\":false}");
        // The count has gone from 128 to 129, showing that opening the PDF was counted.
        assertEquals("129", text(phone, "tiems"));
    }

    @Test
    public void pdfFromAPageOpensItsUrlAndHandsADownloadToAViewerApp() {
        Phone phone = new Phone().launchAgreed().tap("home_service_1");
        phone.page("jumpToNativePage", "{\"pageName\":\"openPDF\",\"param\":{\"url\":\"https://cdn.example/docs/qd.pdf\"}}");
        assertEquals(PDFWebViewActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("文件预览"));
        WebView web = (WebView) phone.find("base_net_pdf_webview");
        assertEquals("https://cdn.example/docs/qd.pdf", shadowOf(web).getLastLoadedUrl());

        // Simulates the web view starting a download, here of a PDF with a content length of 96.
        shadowOf(web).getDownloadListener().onDownloadStart("https://cdn.example/docs/qd.pdf", "", "", "application/pdf", 96);
        phone.settle();
        // The last intent sent outside the app should open the same URL in a viewer app, typed as
        // a PDF.
        Intent viewer = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("https://cdn.example/docs/qd.pdf", viewer.getDataString());
    }

    @Test
    public void imagesOpenFullScreenAtTheTappedOneFromEachCaller() {
        Phone phone = new Phone().launchAgreed();
        phone.tap("year_layout");
        assertEquals(PatentToolActivity.class, phone.top().getClass());
        // The tool screen's picture has loaded into a bitmap before the preview is opened.
        assertTrue(((ImageView) phone.find("patent_tool_image")).getDrawable() instanceof BitmapDrawable);
        phone.tap("patent_tool_image1");
        assertPreview(phone, 0, 1);

        phone.open(intent(PatentDetailActivity.class).putExtra("key_id", "CN202010148271.7").putExtra("type_key", 0));
        RecyclerView sections = (RecyclerView) phone.find("rc_view");
        // Scrolls the section list so that the row holding the explanation images is bound before
        // an image in it is tapped.
        sections.scrollToPosition(4);
        phone.settle();
        // Tapping the second of two explanation images must open the preview on page index 1.
        phone.tap("explain_image_list#1");
        assertPreview(phone, 1, 2);
        sections.scrollToPosition(2);
        phone.settle();
        phone.tap("power_image_list#0");
        assertPreview(phone, 0, 1);

        phone.open(intent(BrandDetailActivity.class).putExtra("key_id", "TM0001").putExtra("type_key", 0));
        RecyclerView brand = (RecyclerView) phone.find("rc_view");
        brand.scrollToPosition(5);
        phone.pause();
        // Measures and lays the list out by hand so that a view holder exists for position 5;
        // without this `findViewHolderForAdapterPosition` would return null.
        brand.measure(0, 0);
        brand.layout(0, 0, brand.getWidth(), brand.getHeight());
        // The button is clicked directly inside the bound row, because it is found by position and
        // not by a global id.
        brand.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.lookover).performClick();
        phone.settle();
        assertPreview(phone, 0, 1);
    }
}
