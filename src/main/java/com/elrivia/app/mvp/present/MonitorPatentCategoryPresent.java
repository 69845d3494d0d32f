/*
 * Sends the filter map as a request body to getMZKMonitorPatentRespByKind and forwards the
 * MonitorPatentResult to the MonitorPatentCategoryView. The call composes the view's
 * bindLifecycle, RxUtil scheduling and handleResult to unwrap the bean, and its Disposable is
 * registered with the base presenter.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.mvp.view.MonitorPatentCategoryView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MonitorPatentCategoryPresent extends MvpBasePresent<MonitorPatentCategoryView> {
    /**
     * isRefresh is never sent to the server; it is echoed to getPatentList alongside the result.
     * Failures pass both code and message on to getPatentListFailed.
     */
    public void queryPatentList(Activity activity, HashMap<String, Object> map, final boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getMZKMonitorPatentRespByKind(RetrofitHelper.getRequestBody(map))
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
}
