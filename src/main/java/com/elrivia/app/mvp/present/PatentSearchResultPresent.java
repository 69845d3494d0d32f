/*
 * Sends three requests for a patent search screen (a paged patent list, a contact form and a
 * monitor request) and reports each outcome to PatentSearchResultView. Each method turns its map
 * into a request body, builds the Retrofit call, composes a lifecycle binding and schedulers, and
 * subscribes a DefaultObserver whose disposable goes to the base presenter through addSubscribe.
 * The list call adds RxUtil.handleResult, so its observer receives the typed payload. The other
 * two receive a raw Response and compare its code with RxUtil.CODE_SUCCESS themselves. The view is
 * fetched through getView() inside each callback rather than held in a field.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.mvp.view.PatentSearchResultView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class PatentSearchResultPresent extends MvpBasePresent<PatentSearchResultView> {

    /**
     * Unlike the other two methods, this one binds to the fragment's DESTROY event instead of
     * bindLifecycle() and shows no progress bar. isRefresh does not affect the request; it is only
     * captured for the callback.
     */
    public void getPatentList(Activity activity, HashMap<String, Object> map, boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).getPatentList(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<PatentSearchResult>() {
                    // Because handleResult sits in the chain, onSuccess gets a PatentSearchResult
                    // rather than a Response, so no code check is made here.
                    @Override
                    public void onSuccess(PatentSearchResult response) {
                        getView().getPatentList(response, isRefresh);
                    }

                    // Both the failure code and the message go to the view and no toast is shown,
                    // so the view decides how to present the error.
                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getPatentListFailed(code, msg);
                    }

                    // Registers the subscription with the base presenter as soon as the observer
                    // is subscribed.
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * No handleResult is composed, so the observer is typed on Response and must inspect the
     * server code itself.
     */
    public void contactUs(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).contactUs(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // TextUtils.equals is null-safe, so a null code simply falls to the else
                        // branch, which toasts whatever message the server sent.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            // The fixed toast text is the only feedback on success; the view gets
                            // no callback from this request.
                            ToastUtil.toastShort("\u4fe1\u606f\u5df2\u63d0\u4ea4\uff0c\u7a0d\u540e\u4e13\u4e1a\u987e\u95ee\u4f1a\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb~");
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * position is not sent to the server; it is captured so the view can update the matching row
     * once the server confirms.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> map, int position) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).addMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            // The view is told before the toast, and only on a success code; on
                            // any other code the position is dropped and only the server message
                            // is shown.
                            getView().addMonitorSuccess(position);
                            ToastUtil.toastShort("\u6dfb\u52a0\u76d1\u6d4b\u6210\u529f");
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
