/*
 * Runs trademark searches and adds trademarks to monitoring for AddBrandSearchView. The three
 * query methods differ only in the MzkApi endpoint they call: queryTkEsByTmName, queryTkEsByRegNo
 * or queryTkEsByName. Each sends requestData as a request body and unwraps an ESBrandSearchResult
 * with RxUtil.handleResult. All three route every outcome to the same two view methods, so the
 * view cannot tell which search produced a result. addMonitor takes a different path: it shows a
 * progress bar and skips handleResult, so it checks the response code itself.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.ESBrandSearchResult;
import com.elrivia.app.mvp.view.AddBrandSearchView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class AddBrandSearchPresent extends MvpBasePresent<AddBrandSearchView> {

    /**
     * isRefresh is not part of the request. The callback captures it and passes it back unchanged
     * with the result to queryTrademark.
     */
    public void queryTkEsByTmName(Activity activity, HashMap<String, Object> requestData, boolean isRefresh) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .queryTkEsByTmName(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<ESBrandSearchResult>() {

                    @Override
                    public void onSuccess(ESBrandSearchResult response) {
                        getView().queryTrademark(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The error code and message both go to the view without a toast, so
                        // showing the error is left to queryTrademarkFailed.
                        getView().queryTrademarkFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }

    /**
     * Same chain as queryTkEsByTmName against another endpoint. No progress bar is composed here,
     * so any loading indicator for these searches is up to the view.
     */
    public void queryTkEsByRegNo(Activity activity, HashMap<String, Object> requestData, boolean isRefresh) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .queryTkEsByRegNo(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<ESBrandSearchResult>() {

                    @Override
                    public void onSuccess(ESBrandSearchResult response) {
                        getView().queryTrademark(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().queryTrademarkFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }


    /**
     * Same chain again against queryTkEsByName, with isRefresh echoed back the same way.
     */
    public void queryTkEsByName(Activity activity, HashMap<String, Object> requestData, boolean isRefresh) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .queryTkEsByName(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<ESBrandSearchResult>() {

                    @Override
                    public void onSuccess(ESBrandSearchResult response) {
                        getView().queryTrademark(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().queryTrademarkFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }

    /**
     * position is not sent to the server; it is echoed to addMonitorSuccess so the view learns
     * which item was added. Without handleResult the observer receives the raw Response, so a
     * reply whose code is not RxUtil.CODE_SUCCESS arrives in onSuccess, not onFailed.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> requestData, int position) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .addMonitor(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {


                    @Override
                    public void onSuccess(Response response) {
                        // Only a success code calls the view and shows the fixed success toast.
                        // Any other code shows the server message and calls no view method.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().addMonitorSuccess(position);
                            ToastUtil.toastShort("添加成功");
                        } else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failures reported through onFailed only show a toast, and
                        // addMonitorSuccess is not called.
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }
}
