/*
 * Presenter for a brand detail screen. It sends four requests through the shared Retrofit MzkApi
 * and reports the results to the attached BrandDetailView or as short toasts. Each chain binds to
 * the view's lifecycle, shows a progress bar tied to the given Activity and applies the shared
 * schedulers before it subscribes. Only the detail fetch adds RxUtil.handleResult(), so only its
 * observer gets a typed BrandDetail. The other three get a raw Response and compare its code to
 * RxUtil.CODE_SUCCESS themselves.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.BrandDetail;
import com.elrivia.app.mvp.view.BrandDetailView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class BrandDetailPresent extends MvpBasePresent<BrandDetailView> {

    /**
     * Fetches trademark detail, sending params as a String map rather than a request body.
     * getView() is dereferenced while the chain is built, so a view must be attached before this
     * is called. A failure only shows its message as a toast; the view is called back only on
     * success.
     */
    public void getBrandDetail(Activity activity, HashMap<String, String> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .trademarkDetailV2(params)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandDetail>() {
                    @Override
                    public void onSuccess(BrandDetail response) {
                        getView().getBrandDetail(response);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }


    /**
     * Submits a contact request after RetrofitHelper.getRequestBody turns the Object map into a
     * request body. The view is never called back, and both outcomes are reported only through
     * toasts.
     */
    public void contactUs(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .contactUs(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // handleResult is not in this chain, so a response that arrives normally
                        // can still carry an error code and is checked here. Any code other than
                        // RxUtil.CODE_SUCCESS shows the server's msg instead of the fixed
                        // confirmation text.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS))
                            ToastUtil.toastShort("信息已提交，稍后专业顾问会与您取得联系~");
                        else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Adds the brand to monitoring. On a success code it calls addMonitorSuccess before the
     * confirmation toast so the view can update. A non-success code or a failed request only shows
     * the message.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .addMonitor(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().addMonitorSuccess();
                            ToastUtil.toastShort("添加监测成功");
                        } else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Removes monitoring, in the same way as addMonitor, and ends in cancelSuccess on a success
     * code.
     */
    public void cancelMonitor(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .cancelMonitor(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().cancelSuccess();
                            ToastUtil.toastShort("取消成功");
                        } else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
