/*
 * Hosts one WebView for a remote document. initView builds and configures the view along with its
 * download fallback, and initData reads webView, so it must run after initView has assigned it.
 * The WebView is the only state these methods share, and onDestroy releases it.
 */
package com.raldevan.base.app.pdf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldevan.base.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;

/**
 * 文件预览：打开 extra "url" 的 PDF，标题为 extra "contractName"。
 * WebView 不能直接显示 PDF 时（交给下载），用系统的 PDF 查看器打开。
 */
public class PDFWebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.base_net_pdf_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyToolbar toolbar = findViewById(R.id.base_net_pdf_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("contractName"));
        webView = findViewById(R.id.base_net_pdf_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is on so pages that need scripts can run. Wide viewport plus overview mode
        // open the page zoomed out to the screen width, and pinch zoom works without the on-screen
        // zoom buttons.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient makes link navigation load inside this WebView instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type is set to PDF whatever mimeType the server reported, so only apps that
            // register for PDF are offered.
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.toastShort("没有可以打开PDF的应用");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        // A missing extra loads an empty string rather than passing null to loadUrl.
        webView.loadUrl(url == null ? "" : url);
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView has assigned webView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
