/*
 * Loads a patent by registration number and its related patents, submits a contact request, and
 * adds or cancels a monitor for the PatentDetailView. Each request gets MzkApi from the
 * RetrofitHelper singleton, composes the view's bindLifecycle and RxUtil scheduling, and registers
 * its Disposable through addSubscribe. The detail, contact, add and cancel calls also compose
 * ProgressUtils.applyProgressBar with the given activity. The two loads unwrap their replies into
 * beans with handleResult, while contact, add and cancel receive the raw Response and compare its
 * code with RxUtil.CODE_SUCCESS themselves.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.mvp.view.PatentDetailView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class PatentDetailPresent extends MvpBasePresent<PatentDetailView> {
    /**
     * The map is passed straight to the API rather than through getRequestBody. A failure both
     * toasts the server message and calls getPatentDetailFailed, so the view can react alongside
     * the toast.
     */
    public void getPatentByRegNum(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getPatentByRegNum(map)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<PatentDetail>() {
                    @Override
                    public void onSuccess(PatentDetail response) {
                        getView().getPatentDetail(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().getPatentDetailFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Unlike the detail lookup, this call composes no progress bar. Its onFailed body is empty, so
     * a failed request produces neither a toast nor a view callback.
     */
    public void getRelevantPatentList(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getRelevantPatentList(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<PatentSearchResult>() {
                    @Override
                    public void onSuccess(PatentSearchResult response) {
                        getView().getRelevantPatentList(response);
                    }


                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });
    }

    /**
     * This method only produces toasts and never calls the view. A success code shows a fixed
     * confirmation that the information was submitted and a consultant will follow up, while other
     * codes or failures show the server message.
     */
    public void contactUs(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .contactUs(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            ToastUtil.toastShort("信息已提交，稍后专业顾问会与您取得联系~");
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
     * Success requires the code to equal CODE_SUCCESS; only then are addMonitorSuccess and a fixed
     * "monitoring added" toast issued. Otherwise, including on failure, the server message is
     * toasted.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .addMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().addMonitorSuccess();
                            ToastUtil.toastShort("添加监测成功");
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
     * This follows the same pattern as addMonitor but takes no list position. A success code calls
     * the no-argument cancelSuccess and toasts that monitoring was cancelled.
     */
    public void cancelMonitor(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .cancelMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().cancelSuccess();
                            ToastUtil.toastShort("取消监测成功");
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
