/*
 * Loads MonitorManage data for the MonitorView. The string map goes as-is to
 * getMZKMonitorManageResp, and the call composes the view's bindLifecycle, RxUtil scheduling and
 * handleResult, so the observer receives the bean directly. Its Disposable is registered with the
 * base presenter.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorManage;
import com.elrivia.app.mvp.view.MonitorView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MonitorPresent extends MvpBasePresent<MonitorView> {
    /**
     * 监控
     */
    public void getMZKMonitorManage(final Activity activity, HashMap<String, String> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getMZKMonitorManageResp(map)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MonitorManage>() {
                    @Override
                    public void onSuccess(MonitorManage response) {
                        getView().getMZKMonitorManageResp(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The failure code and message are dropped here, and only this no-argument
                        // callback reaches the view. Any message shown to the user is therefore up
                        // to the view.
                        getView().getMZKMonitorManageFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
