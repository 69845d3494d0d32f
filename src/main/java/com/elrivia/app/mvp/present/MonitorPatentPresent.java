/*
 * Lists monitored patents and cancels a monitor entry for the MonitorPatentView. The list call
 * sends the map as a request body, composes bindLifecycle, RxUtil scheduling and handleResult to
 * obtain a MonitorPatentResult, and returns the isRefresh flag with it. The cancel call adds
 * ProgressUtils.applyProgressBar with the activity, skips handleResult and compares the raw
 * Response code with RxUtil.CODE_SUCCESS. Both calls hand their Disposable to addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.mvp.view.MonitorPatentView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MonitorPatentPresent extends MvpBasePresent<MonitorPatentView> {
    /**
     * The flag travels only between presenter and view, and both success and failure are delegated
     * to view callbacks without any toast here.
     */
    public void queryPatentList(Activity activity, HashMap<String, Object> map, final boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getMZKMonitorPatentResp(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MonitorPatentResult>() {
                    @Override
                    public void onSuccess(MonitorPatentResult response) {
                        getView().getPatentList(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getPatentListFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }


    /**
     * The same cancelMonitor endpoint is used as for trademarks; position is captured as final and
     * returned untouched to cancelSuccess so the view gets back the index it passed in.
     */
    public void cancelMonitor(final Activity activity, HashMap<String, Object> map, final int position) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .cancelMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // Only an exact match with CODE_SUCCESS counts as cancelled, which
                        // triggers the view update and a fixed "monitoring cancelled" toast. Any
                        // other code only toasts the server message.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().cancelSuccess(position);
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
