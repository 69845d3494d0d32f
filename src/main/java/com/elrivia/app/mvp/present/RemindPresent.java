/*
 * Loads two paged warning lists, one of patents and one of trademarks, and cancels a monitor
 * entry, reporting results to RemindView. The two list calls share one shape: a JSON body from the
 * map, the view's lifecycle binding, the schedulers and handleResult. They pass the payload plus
 * the caller's isRefresh flag to the view, and pass code and message on failure. Cancelling adds a
 * progress bar, checks the raw Response code against RxUtil.CODE_SUCCESS, and returns the caller's
 * list position to the view only when the server accepts. Each subscription is handed to the base
 * presenter through addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.mvp.view.RemindView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class RemindPresent extends MvpBasePresent<RemindView> {

    /**
     * isRefresh is echoed back unchanged so the view can tell which kind of load the result
     * answers; it is not sent to the server.
     */
    public void queryPatentList(Activity activity, HashMap<String, Object> map, boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).getMZKMonitorPatentRespByWarning(RetrofitHelper.getRequestBody(map))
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
                        // No toast here; the view receives the raw code and message and chooses
                        // how to show the error.
                        getView().getPatentListFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Same pipeline as queryPatentList but against the trademark endpoint, with MonitorBrandResult
     * as the unwrapped payload type.
     */
    public void getMonitorBranList(Activity activity, HashMap<String, Object> map, boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).getMZKMonitorTrademarkRespByWarning(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MonitorBrandResult>() {
                    @Override
                    public void onSuccess(MonitorBrandResult response) {
                        getView().getMonitorBranList(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Mirrors the patent list: failure code and message go to the view without
                        // a toast.
                        getView().getMonitorBranListFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * No handleResult is composed, so onSuccess sees the whole Response and must test its code.
     */
    public void cancelMonitor(Activity activity, HashMap<String, Object> map, int position) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).cancelMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            // The view is told to remove the row at position before the fixed
                            // confirmation toast. A non-success code leaves the list untouched and
                            // shows the server message instead.
                            getView().cancelSuccess(position);
                            ToastUtil.toastShort("\u53d6\u6d88\u6210\u529f");
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Transport failures only toast; the view is not told, so the row stays in
                        // place.
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
