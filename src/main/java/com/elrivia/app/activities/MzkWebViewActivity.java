/*
 * Hosts a web page, loaded from the "url_key" launch extra, inside a bridge-enabled WebView and
 * turns the page's bridge messages into native actions: navigation, sharing, one-key login and
 * lead submissions through the presenter. Two registered handlers parse the page's JSON into
 * JsCallBean and dispatch on its page name. The EventBus registration made in getLayoutId is
 * paired with the unregister in onDestroy. While registered, a LoginSuccess event pushes the
 * user's phone and id back to the page. Both web clients update the toolbar and progress views
 * found in initView.
 */
package com.elrivia.app.activities;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.elrivia.app.R;
import com.elrivia.app.bean.CallJsBean;
import com.elrivia.app.bean.JsCallBean;
import com.elrivia.app.bean.MallDetailBean;
import com.elrivia.app.bean.ParamBean;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.ServiceWebViewPresent;
import com.elrivia.app.mvp.view.ServiceWebView;
import com.elrivia.app.util.MallDetailJumpUtil;
import com.elrivia.app.view.BottomShareDialog;
import com.elrivia.app.view.WebProgress;
import com.raldevan.base.app.bean.ShareInfoBean;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.pdf.PDFWebViewActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: Web页面
 */
public class MzkWebViewActivity extends MvpActivity<ServiceWebView, ServiceWebViewPresent> implements View.OnClickListener, ServiceWebView {

    private MyToolbar myToolbar;
    /**
     * The first address loaded. onKeyDown compares against it to stop back navigation at the start
     * page, and share() uses it as the base of the shared link.
     */
    private String url;

    private BridgeWebView bridgeWebView;
    private WebProgress webProgress;

    @Override
    protected int getLayoutId() {
        // EventBus throws if the same instance registers twice, so this method must run only once
        // per activity; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        return R.layout.activity_service_web_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        webProgress = findViewById(R.id.progress);
        // Starting at 30 keeps the bar visibly filled before the first progress callback arrives.
        webProgress.setProgress(30);
        bridgeWebView = findViewById(R.id.webView);
        // The clients and bridge handlers are installed here, ahead of the loadUrl in initData, so
        // the first page already has a working bridge.
        initWebView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only this extra is read; without extras, url stays null.
            url = bundle.getString("url_key");
        }
        bridgeWebView.loadUrl(url);
        MyLog.d("======loadUrl======>:" + url);
    }

    @Override
    public ServiceWebViewPresent createPresent() {
        return new ServiceWebViewPresent();
    }

    private void initWebView() {
        bridgeWebView.getSettings().setAllowFileAccess(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        // Cache and cookies are wiped on every open, so each visit starts with no stored web
        // session. removeAllCookies with a null callback finishes asynchronously, and flush
        // persists the cleared store.
        bridgeWebView.clearCache(true);
        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        //是否显示缩放按钮，默认false
        bridgeWebView.getSettings().setBuiltInZoomControls(false);
        //设置WebView是否使用预览模式加载界面
        bridgeWebView.getSettings().setLoadWithOverviewMode(false);
        //是否支持html的viewport标签
        bridgeWebView.getSettings().setUseWideViewPort(true);
        //设置文本的缩放倍数
        bridgeWebView.getSettings().setTextZoom(100);
        //是否禁止从网络加载资源
        bridgeWebView.getSettings().setBlockNetworkLoads(false);
        // 不允许https页面加载http资源
        bridgeWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The WebViewClient must be a BridgeWebViewClient because the jsbridge library passes page
        // messages through it; a plain client would leave the registered handlers unreachable.
        bridgeWebView.setWebChromeClient(new MyWebChromeClient());
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView));

        /**
         * 注册WebView事件监听
         */
        bridgeWebView.registerHandler("jumpToNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {//data为网页传来的数据
                MyLog.d("===========>:" + data);
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean jsCallBean = new Gson().fromJson(data, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }

                    // If login is required and the user is logged out, only one-key login starts
                    // and the request is dropped. For example, a toShare request in that state
                    // shares nothing. After login the page gets a loginSuccess call and must send
                    // the request again.
                    if (jsCallBean.isNeedLogin()) {
                        if (UserInfoManager.getInstance().isLogin()) {
                            businessDeal(jsCallBean);
                        } else {
                            login();
                        }
                    } else {
                        businessDeal(jsCallBean);
                    }
                }
                // Every path reaches this reply except the early return for a null bean.
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");//返回数据
            }
        });

        /**
         * 注册WebView事件监听
         */
        bridgeWebView.registerHandler("jumpToWebPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {//data为网页传来的数据
                MyLog.d("===========>:" + data);
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean jsCallBean = new Gson().fromJson(data, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }

                    if (TextUtils.equals("BrandDetail", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();
                        // A missing param returns before the reply is sent.
                        if (paramBean == null)
                            return;
                        MallDetailBean mallDetailBean = new MallDetailBean();
                        mallDetailBean.setId(paramBean.getReg_no());
                        mallDetailBean.setNo(paramBean.getReg_no());
                        mallDetailBean.setLogo(paramBean.getShareImage());
                        mallDetailBean.setType("Brand");
                        mallDetailBean.setName(paramBean.getShareTitle());
                        jump(mallDetailBean);
                    } else {
                        if (TextUtils.equals("PatentDetai", jsCallBean.getPageName())) {
                            ParamBean paramBean = jsCallBean.getParam();
                            if (paramBean == null)
                                return;
                            MallDetailBean mallDetailBean = new MallDetailBean();
                            mallDetailBean.setId(paramBean.getPatent_id());
                            mallDetailBean.setNo(paramBean.getPatent_id());
                            mallDetailBean.setLogo(paramBean.getShareImage());
                            mallDetailBean.setType("Patent");
                            mallDetailBean.setName(paramBean.getShareTitle());
                            jump(mallDetailBean);
                        }
                    }
                }
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");//返回数据
            }
        });
    }

    /**
     * Dispatches on the page name, and unmatched names do nothing. The local bundle is filled only
     * for openPDF; toMoreService passes it empty.
     */
    private void businessDeal(JsCallBean jsCallBean) {
        Bundle bundle = new Bundle();
        if (TextUtils.equals(jsCallBean.getPageName(), "toShare")) {
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean == null)
                return;
            share(paramBean.getTitle(), paramBean.getContent(), paramBean.getImageUrl());
        } else if (TextUtils.equals(jsCallBean.getPageName(), "requestForLeavePhone")) {
            if (jsCallBean.getParam() == null)
                return;
            UserInfoManager.getInstance().getPhone();

        } else if (TextUtils.equals(jsCallBean.getPageName(), "toStore")) {
            ParamBean paramBean = jsCallBean.getParam();
            // A missing param gives an empty keyword, so the mall opens without a search term.
            goMall(paramBean == null ? "" : paramBean.getKeyString());
        } else if (TextUtils.equals(jsCallBean.getPageName(), "leavePhone")) {
            jsCallBean.getParam();
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toMassageCode")) {
            IntentUtil.startActivity(this, CancelAccountActivity.class);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toContactUs")) {
            contactUs(jsCallBean.getParam());
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toApplyImmediately")) {
            applyImmediately(jsCallBean.getParam());
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toMoreService")) {
            ParamBean paramBean = jsCallBean.getParam();
            // Only type "1" opens patent services; any other type, or a missing param, opens brand
            // services.
            if (paramBean != null && TextUtils.equals("1", paramBean.getType())) {
                IntentUtil.startActivity(this, PatentServiceActivity.class, bundle);
            } else {
                IntentUtil.startActivity(this, BrandServiceActivity.class, bundle);
            }
        } else if (TextUtils.equals(jsCallBean.getPageName(), "openPDF")) {//Android打开pdf文件
            ParamBean paramBean = jsCallBean.getParam();

            // A missing param passes an empty URL. The preview title is always the fixed string.
            bundle.putString("url", paramBean == null ? "" : paramBean.getUrl());
            bundle.putString("contractName", "文件预览");
            IntentUtil.startActivity(this, PDFWebViewActivity.class, bundle);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toModulList")) {
            IntentUtil.startActivity(this, TechnicalTemplateActivity.class);
        }
    }

    /**
     * Sends the stored phone number and user id as JSON to the page's "loginSuccess" handler and
     * ignores the page's reply. It is triggered only by the LoginSuccess subscriber.
     */
    private void nativeCallJs() {
        String phoneNum = UserInfoManager.getInstance().getPhone();
        String userId = UserInfoManager.getInstance().getUserId();
        CallJsBean callJsBean = new CallJsBean(phoneNum, userId);
        String json = new Gson().toJson(callJsBean);

        bridgeWebView.callHandler("loginSuccess", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });

    }

    /**
     * Opens the mall on tab index 0, tagged as coming from the web page, with the given search
     * keyword.
     */
    private void goMall(String keword) {
        Bundle bundle = new Bundle();
        bundle.putInt("selectIndex", 0);
        bundle.putString("from", "web");
        bundle.putString("keyword", keword);
        IntentUtil.startActivity(this, MallActivity.class, bundle);
    }

    private void jump(MallDetailBean mallDetailBean) {
        MallDetailJumpUtil.jumpMailDetail(this, mallDetailBean);
    }

    /**
     * Each override calls super first so the bridge library's own handling still runs; these
     * overrides only add progress display and error policy.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webProgress.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webProgress.hide();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (handler != null) {
                // Any certificate error cancels the load, so the page is never shown over a failed
                // SSL check.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            MyLog.d("=====load error=====");
            // Only main-frame failures replace the page with a blank one; failed subresources are
            // just logged.
            if (request.isForMainFrame())
                view.loadUrl("about:blank");
        }
    }

    final class MyWebChromeClient extends WebChromeClient {//针对网页html的js监听的操作

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            MyLog.d("=====onReceivedTitle==" + title);
            // The toolbar keeps its previous title when the page title is empty or contains "http"
            // or "192".
            if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("192")) {
                myToolbar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {//newProgress为加载进度
            super.onProgressChanged(view, newProgress);
            MyLog.d("======newProgress======>:" + newProgress);
            if (newProgress <=30) {
                webProgress.setProgress(30);
            }
            webProgress.setProgress(newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public void getNetData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键时网页可后退则后退
        if (keyCode == KeyEvent.KEYCODE_BACK && bridgeWebView.canGoBack() && !TextUtils.equals(bridgeWebView.getUrl(), url)) {
            bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            bridgeWebView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Only the back_layout view is handled; it closes this activity.
        if (view.getId() == R.id.back_layout) {
            finishActivity(this);
        }
    }

    private void share(String title, String description, String thumb) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setTitle(title);
        shareInfoBean.setDescription(description);
        shareInfoBean.setThumb(thumb);
        // Adds isShare=1 with "&" when the address already has a query and "?" otherwise. For
        // example, "page?id=5" becomes "page?id=5&isShare=1", and "page" becomes "page?isShare=1".
        shareInfoBean.setWebPageUrl(url + (url.contains("?") ? "&" : "?") + "isShare=1");
        BottomShareDialog.getInstance(this).onBindData(shareInfoBean);
    }

    private void login() {
        Bundle bundle = new Bundle();
        // The outcome is not returned here; a successful login is seen only through the
        // LoginSuccess event handled below.
        JVerificationManager.getInstance().oneKeyLogin(MzkWebViewActivity.this, bundle);
    }

    //------------------------------留言(开始)--------------------------------------------------------

    public void contactUs(ParamBean paramBean) {
        // Builds the lead request from the page's businessType and customerDemand, a fixed
        // channelSource of "APP", and the stored "member_mobile" phone, which defaults to empty.
        // type is sent only when it is non-empty. The presenter performs the request with this
        // activity as its view.
        if (paramBean == null)
            return;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("businessType", paramBean.getBusinessType());
        params.put("channelSource", "APP");
        params.put("customerDemand", paramBean.getCustomerDemand());
        if (!TextUtils.isEmpty(paramBean.getType())) {
            params.put("type", paramBean.getType());
        }
        params.put("phone", SpUtils.getInstance().getStringValue("member_mobile", ""));
        getPresent().contactUs(this, params);
    }

    public void applyImmediately(ParamBean paramBean) {
        // Builds the same parameter map as contactUs and differs only in which presenter call
        // receives it.
        if (paramBean == null)
            return;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("businessType", paramBean.getBusinessType());
        params.put("channelSource", "APP");
        params.put("customerDemand", paramBean.getCustomerDemand());
        if (!TextUtils.isEmpty(paramBean.getType())) {
            params.put("type", paramBean.getType());
        }
        params.put("phone", SpUtils.getInstance().getStringValue("member_mobile", ""));
        getPresent().applyImmediately(this, params);
    }

    //------------------------------留言(结束)--------------------------------------------------------

    @Subscribe
    public void loginSuccess(LoginSuccess loginSuccess) {
        // Every LoginSuccess posted while this activity is registered pushes the user details to
        // the page, including logins started elsewhere.
        nativeCallJs();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the WebView is detached from its parent, loading is stopped, JavaScript
        // is turned off, cookies and history are cleared, and a blank page is loaded before
        // destroy. destroy is wrapped so an exception from it cannot skip the EventBus unregister
        // and super.onDestroy.
        if (bridgeWebView != null) {
            ViewParent parent = bridgeWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(bridgeWebView);
            }
            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            bridgeWebView.clearHistory();
            bridgeWebView.loadUrl("about:blank");
            bridgeWebView.removeAllViews();
            try {
                bridgeWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
