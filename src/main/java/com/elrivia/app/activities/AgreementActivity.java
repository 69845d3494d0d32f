/*
 * Shows a web page in a WebView with a progress bar and an optional agree bar, and reports
 * agreement to the opener through the activity result. The WebViewClient shows the bar when a page
 * starts and hides it when the page finishes, while the WebChromeClient feeds it the load
 * percentage in between. Back presses step through the WebView history before they close the page.
 * The WebView is detached and destroyed when the activity goes away.
 */
package com.elrivia.app.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrivia.app.R;
import com.elrivia.app.view.WebProgress;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.view.MyToolbar;

/**
 * 协议页: shows the user agreement, privacy policy or FAQ page named by "url_key" under the title
 * "title_key". Unless "hideBottom" is true, an agree button closes the page with RESULT_AGREE,
 * the result code the login pages read as "agreement accepted" (they tick their agreement box).
 * Going back closes it with no result (RESULT_CANCELED).
 */
public class AgreementActivity extends BaseActivity {

    /** Result code the login pages (PhoneLoginActivity, AccountLoginActivity) treat as agreed. */
    public static final int RESULT_AGREE = 201;

    private MyToolbar myToolbar;
    private WebProgress webProgress;
    private WebView webView;
    private View bottomLayout;
    /**
     * Read from "url_key"; it stays null without extras, and then no page is loaded.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        webProgress = findViewById(R.id.progress);
        webView = findViewById(R.id.agreement_web_view);
        bottomLayout = findViewById(R.id.agreement_bottom_layout);
        findViewById(R.id.agreement_agree_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The result is set before finishing so that the caller receives RESULT_AGREE and
                // not RESULT_CANCELED.
                setResult(RESULT_AGREE);
                finishActivity(AgreementActivity.this);
            }
        });

        // JavaScript and DOM storage are switched on so that pages depending on scripts or web
        // storage can render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown again at every page start, including later navigations inside the WebView,
                // and hidden in onPageFinished.
                webProgress.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webProgress.hide();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 as the WebView reports it.
                webProgress.setProgress(newProgress);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = "";
        // Without extras the title is empty and the agree bar stays visible.
        boolean hideBottom = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title_key", "");
            url = bundle.getString("url_key");
            hideBottom = bundle.getBoolean("hideBottom", false);
        }
        myToolbar.setTitle(title);
        bottomLayout.setVisibility(hideBottom ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            MyLog.d("======loadUrl======>:" + url);
            // The bar starts at 30 so it shows movement before the first progress callback
            // arrives.
            webProgress.setProgress(30);
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back inside the page first, like the other web pages of the app.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before stopLoading and destroy so the view
            // tree no longer holds it; the null checks cover a view that was never found or never
            // attached.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
