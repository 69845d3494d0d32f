/*
 * Sends the filter map as a request body to getMZKMonitorTrademarkRespByKind and forwards the
 * resulting MonitorBrandResult to the MonitorBrandCategoryView. The call composes the view's
 * bindLifecycle, RxUtil scheduling and handleResult, which unwraps the reply into the bean, and
 * its Disposable is registered through addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.mvp.view.MonitorBrandCategoryView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MonitorBrandCategoryPresent extends MvpBasePresent<MonitorBrandCategoryView> {
    /**
     * isRefresh is never sent to the server; it is captured as final so the anonymous observer can
     * hand it back unchanged with the result. Failures pass the server code and message to
     * getMonitorBranListFailed instead of being toasted here.
     */
    public void getMonitorBranList(Activity activity, HashMap<String, Object> map, final boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getMZKMonitorTrademarkRespByKind(RetrofitHelper.getRequestBody(map))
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
}
