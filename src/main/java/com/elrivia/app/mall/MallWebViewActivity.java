/*
 * Hosts a mall web page in a bridge-enabled WebView and turns the page's bridge calls into native
 * screens. The target URL comes from the launching intent's extras. Registered handlers open the
 * mall list, brand or patent detail screens, a contact request through the presenter, or an image
 * preview. Page start, progress and finish events drive the progress bar, and the page title
 * drives the toolbar. When a login succeeds, the stored phone number is pushed back to the page;
 * the EventBus registration that delivers this is released in onDestroy along with the WebView.
 */
package com.elrivia.app.mall;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.activities.PicturePreviewActivity;
import com.elrivia.app.bean.JsCallBean;
import com.elrivia.app.bean.MallDetailBean;
import com.elrivia.app.bean.MallImage;
import com.elrivia.app.bean.ParamBean;
import com.elrivia.app.bean.PicInfo;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MallDetailWebViewPresent;
import com.elrivia.app.mvp.view.MallDetailWebView;
import com.elrivia.app.util.MallDetailJumpUtil;
import com.elrivia.app.view.WebProgress;
import com.raldevan.base.app.events.LoginOut;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallWebViewActivity extends MvpActivity<MallDetailWebView, MallDetailWebViewPresent> implements View.OnClickListener, MallDetailWebView {

    /**
     * Shown at page start and hidden at page finish by MyWebViewClient; MyWebChromeClient feeds
     * its value.
     */
    private WebProgress webProgress;
    private BridgeWebView bridgeWebView;
    /**
     * Address from the "url_key" extra; it stays null when the intent carries no extras.
     */
    private String url;
    private String type;
    private MallDetailBean bean;
    private MyToolbar myToolbar;

    @Override
    protected int getLayoutId() {
        // Subscribes this activity to LoginSuccess and LoginOut events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return R.layout.activity_mal_web_layout;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_layout).setOnClickListener(this);
        webProgress = (WebProgress) findViewById(R.id.progress);
        myToolbar = (MyToolbar) findViewById(R.id.top_bar_layout);
        // Starts the bar partly filled so it is visible before the first progress callback
        // arrives.
        webProgress.setProgress(30);
        bridgeWebView = (BridgeWebView) findViewById(R.id.webView);
        // The bridge view must be looked up first, because initWebView configures it and registers
        // its handlers.
        initWebView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url_key");
            type = bundle.getString("type_key");
            bean = (MallDetailBean) bundle.getSerializable("data_key");
        }
        // With no extras, url is still null when it is handed to the WebView here.
        bridgeWebView.loadUrl(url);
        MyLog.d("======loadUrl======>:" + url);
    }

    @Override
    public MallDetailWebViewPresent createPresent() {
        return new MallDetailWebViewPresent();
    }


    @Override
    public void getNetData() {

    }


    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // JavaScript and DOM storage are required for the page's bridge script.
        bridgeWebView.getSettings().setAllowFileAccess(true);
        bridgeWebView.getSettings().setAppCacheEnabled(true);
        bridgeWebView.getSettings().setDatabaseEnabled(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.getSettings().setBuiltInZoomControls(true);
        bridgeWebView.getSettings().setDisplayZoomControls(false);
        bridgeWebView.getSettings().setBlockNetworkLoads(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, an HTTPS page may not load HTTP subresources.
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        bridgeWebView.setWebChromeClient(new MyWebChromeClient());
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView));
        // Decides first by the needLogin flag and then by page name. A logged-in user can reach
        // "toContactUs" or "toStore"; without login only "toStore" is honoured. A logged-out user
        // who needs login is sent to one-key login instead.
        bridgeWebView.registerHandler("jumpToNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean jsCallBean = new Gson().fromJson(data, JsCallBean.class);
                    // Returning here skips the acknowledgement below, so the page gets no callback
                    // for this call.
                    if (jsCallBean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }
                    boolean needLogin = jsCallBean.isNeedLogin();
                    if (needLogin) {
                        if (UserInfoManager.getInstance().isLogin()) {
                            // Contact requests are only reachable when both needLogin is set and
                            // the user is logged in.
                            if (TextUtils.equals(jsCallBean.getPageName(), "toContactUs")) {
                                ParamBean paramBean = jsCallBean.getParam();
                                contactUs(paramBean);
                            } else if (TextUtils.equals(jsCallBean.getPageName(), "toStore")) {
                                ParamBean paramBean = jsCallBean.getParam();
                                // An empty keyword is passed on when the page sends no param
                                // object.
                                String url = "";
                                if (paramBean != null) {
                                    url = paramBean.getKeyString();
                                }
                                goMall(url);
                            }
                        } else {
                            // The page still receives the acknowledgement below. The phone is sent
                            // later by loginSuccess through nativeCallJs.
                            login();
                        }
                    } else {
                        if (TextUtils.equals(jsCallBean.getPageName(), "toStore")) {
                            ParamBean paramBean = jsCallBean.getParam();
                            String url = "";
                            if (paramBean != null) {
                                url = paramBean.getKeyString();
                            }
                            goMall(url);
                        }
                    }
                }
                // Fixed acknowledgement returned to the page for every call that got past the null
                // check, including empty data.
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });

        // Builds a MallDetailBean from the page's share data and opens the matching detail screen.
        // Other page names only get the acknowledgement.
        bridgeWebView.registerHandler("jumpToWebPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean jsCallBean = new Gson().fromJson(data, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }
                    if (TextUtils.equals("BrandDetail", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();
                        // A missing param returns without acknowledging the page.
                        if (paramBean == null) {
                            return;
                        } else {
                            MallDetailBean mallDetailBean = new MallDetailBean();
                            // For a brand, the registration number serves as both id and number,
                            // and the type is "Brand".
                            mallDetailBean.setId(paramBean.getReg_no());
                            mallDetailBean.setNo(paramBean.getReg_no());
                            mallDetailBean.setLogo(paramBean.getShareImage());
                            mallDetailBean.setType("Brand");
                            mallDetailBean.setName(paramBean.getShareTitle());
                            jump(mallDetailBean);
                        }
                    } else if (TextUtils.equals("PatentDetai", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();
                        if (paramBean == null) {
                            return;
                        } else {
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
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });
        // Opens a full-screen preview of the page's images at the given index. For example, three
        // URLs with index 1 open the preview on the second image. Unlike the other handlers, this
        // one sends no reply to the page.
        bridgeWebView.registerHandler("ShowBigImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);
                if (!TextUtils.isEmpty(data)) {
                    MallImage mallImage = new Gson().fromJson(data, MallImage.class);
                    List<String> imageList = mallImage.getImages();
                    // A missing or empty list opens nothing.
                    if (imageList == null || imageList.isEmpty()) {
                        return;
                    } else {
                        List<PicInfo> picList = new ArrayList<>();
                        for (String url : imageList) {
                            PicInfo picInfo = new PicInfo();
                            picInfo.setUrl(url);
                            picList.add(picInfo);
                        }
                        Bundle bundle = new Bundle();
                        // The cast relies on ArrayList being Serializable.
                        bundle.putSerializable("url_list", (Serializable) picList);
                        bundle.putInt("image_index", mallImage.getIndex());
                        IntentUtil.startActivity(MallWebViewActivity.this, PicturePreviewActivity.class, bundle);
                    }
                }
            }
        });
    }

    private void nativeCallJs() {
        // Uses the mobile number saved at login; it is empty when none is stored.
        String phone = SpUtils.getInstance().getStringValue("member_mobile", "");
        // Calls the page's "loginSuccess" handler and only logs what the page answers.
        bridgeWebView.callHandler("loginSuccess", phone, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                MyLog.d("=======>" + data);
            }

        });
    }

    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            MyLog.d("=====onReceivedTitle==" + title);
            if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("192")) {
                myToolbar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MyLog.d("======newProgress======>:" + newProgress);
            // For values up to 30, the bar is first set to 30 and then to the raw value on the
            // next line; larger values go straight through.
            if (newProgress <= 30) {
                webProgress.setProgress(30);
            }
            webProgress.setProgress(newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    private void goMall(String url) {
        Bundle bundle = new Bundle();
        // Opens the mall on its first tab and tags the visit as coming from the web. The page's
        // keyString, or an empty string, becomes the search keyword.
        bundle.putInt("selectIndex", 0);
        bundle.putString("from", "web");
        bundle.putString("keyword", url);
        IntentUtil.startActivity(this, MallActivity.class, bundle);
    }

    private void jump(MallDetailBean bean) {
        // Picks the detail screen from the bean's type.
        MallDetailJumpUtil.jumpMailDetail(this, bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finishActivity(this);
        }
    }

    /**
     * Each override calls super first, so the bridge client's own page handling still runs before
     * the progress bar or error logic here.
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
                // Cancelling refuses the load, so a page with a certificate error is never shown.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                // A failed main page is replaced by a blank page instead of the WebView's error
                // page.
                view.loadUrl("about:blank");
            }
        }
    }

    /**
     * Sends a contact request through the presenter. Demand, business type and type come from the
     * page, the channel is fixed to "APP", and the phone is the stored mobile number. A null param
     * sends nothing.
     */
    public void contactUs(ParamBean paramBean) {
        if (paramBean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("businessType", paramBean.getBusinessType());
        map.put("channelSource", "APP");
        map.put("customerDemand", paramBean.getCustomerDemand());
        map.put("type", paramBean.getType());
        map.put("phone", SpUtils.getInstance().getStringValue("member_mobile", ""));
        getPresent().contactUs(this, map);
    }


    @Subscribe
    public void loginOutSuccess(LoginOut event) {

    }

    private void login() {
        Bundle bundle = new Bundle();
        // Starts one-key login with empty extras. Success comes back as a LoginSuccess event,
        // handled by loginSuccess below.
        JVerificationManager.getInstance().oneKeyLogin(MallWebViewActivity.this, bundle);
    }

    @Subscribe
    public void loginSuccess(LoginSuccess event) {
        // Lets the page know about the login by passing it the stored phone number.
        nativeCallJs();
    }

    @Override
    protected void onDestroy() {
        if (bridgeWebView != null) {
            // The view is detached from its parent before being destroyed, so it no longer belongs
            // to the view tree when destroy runs.
            ViewParent parent = bridgeWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(bridgeWebView);
            }
            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            bridgeWebView.clearHistory();
            // Loading a blank page with JavaScript turned off stops the old page's scripts and
            // content.
            bridgeWebView.loadUrl("about:blank");
            bridgeWebView.removeAllViews();
            try {
                // Guarded because destroy can throw at teardown, and the EventBus unregister below
                // must still run.
                bridgeWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Balances the registration made in getLayoutId, so no events reach this activity after it
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
