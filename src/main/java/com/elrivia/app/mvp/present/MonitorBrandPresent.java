/*
 * Lists monitored trademarks and cancels a monitor entry for the MonitorBrandView. Listing sends
 * the map as a request body, composes bindLifecycle, RxUtil scheduling and handleResult to get a
 * MonitorBrandResult, and echoes the isRefresh flag to the view. Cancelling also composes
 * ProgressUtils.applyProgressBar with the given activity, receives the raw Response and checks its
 * code against RxUtil.CODE_SUCCESS itself. Both subscriptions are registered with the base
 * presenter through addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.mvp.view.MonitorBrandView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MonitorBrandPresent extends MvpBasePresent<MonitorBrandView> {
    /**
     * Failure details go to the view through getMonitorBranListFailed with both code and message,
     * so the view decides how to show them.
     */
    public void getMonitorBranList(Activity activity, HashMap<String, Object> map, final boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getMZKMonitorTrademarkResp(RetrofitHelper.getRequestBody(map))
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
                        getView().getMonitorBranListFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * position is not sent with the request; it is kept only so that cancelSuccess receives the
     * same index the caller supplied. Because handleResult is not composed here, onSuccess has to
     * check the reply code itself.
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
                        // A matching code updates the view and then shows a fixed "cancelled"
                        // toast. Any other code shows the server's message and leaves the view
                        // untouched.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().cancelSuccess(position);
                            ToastUtil.toastShort("取消成功");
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
