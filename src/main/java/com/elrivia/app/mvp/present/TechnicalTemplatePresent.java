/*
 * Fetches a list of technical disclosure templates and records a usage count update, handing
 * results to TechnicalTemplateView. The fetch shows a progress bar, unwraps its payload with
 * handleResult and passes the list with isRefresh to the view. The update checks the raw Response
 * code against RxUtil.CODE_SUCCESS and calls the view's success() only when it matches. Failures
 * in both calls are only toasted, and each subscription is registered through addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.TechnicalDisclosure;
import com.elrivia.app.mvp.view.TechnicalTemplateView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechnicalTemplatePresent extends MvpBasePresent<TechnicalTemplateView> {

    /**
     * The string map is handed to getTechnicalDisclosure as is, not converted with getRequestBody.
     * handleResult lets onSuccess receive the List directly.
     */
    public void getTechnicalDisclosure(Activity activity, Map<String, String> map, boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).getTechnicalDisclosure(map)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<TechnicalDisclosure>>() {
                    @Override
                    public void onSuccess(List<TechnicalDisclosure> response) {
                        // isRefresh is returned to the view with the list; the presenter keeps no
                        // paging state of its own.
                        getView().getTechnicalDisclosure(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The view is not told about the failure, so any loading state it holds is
                        // not reset from here.
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Binds to the activity's DESTROY event rather than bindLifecycle(), and runs without a
     * progress bar.
     */
    public void updateTimes(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).updateTimes(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            // success() fires only for a success code; any other code shows the
                            // server message and the view hears nothing.
                            getView().success();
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
