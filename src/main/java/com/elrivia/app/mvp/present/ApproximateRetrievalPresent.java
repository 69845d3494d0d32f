/*
 * Sends a circaSearchCheck request and tells ApproximateRetrievalView whether the server accepted
 * it. The view hears a success code through checkSuccess and any other code through checkFailed
 * with the server message. Errors delivered to onFailed only show a toast.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.ApproximateRetrievalView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class ApproximateRetrievalPresent extends MvpBasePresent<ApproximateRetrievalView> {

    public void circaSearchCheck(Activity activity, HashMap<String, Object> requestData,boolean isRefresh) {
        // The API is built against a base URL passed explicitly to createApi, so this endpoint
        // resolves under that address rather than the helper's default.
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class,"https://www.ipservice.example/mz/")
                .circaSearchCheck(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // Without handleResult the raw Response arrives here, so a rejected check
                        // is a normal reply. The early return keeps checkFailed from running after
                        // checkSuccess.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().checkSuccess();
                            return;
                        }
                        getView().checkFailed(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }
}
