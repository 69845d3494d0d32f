/*
 * Sends account login and WeChat login requests and forwards the parsed LoginUserResponse to
 * AccountLoginView. Both chains bind to the view's lifecycle, switch threads through
 * RxUtil.applySchedulers, unwrap the payload with RxUtil.handleResult and hand each subscription
 * to the base presenter through addSubscribe. getView() is called both when a request starts and
 * in its callbacks, so a view must be attached before either method runs.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.mvp.view.AccountLoginView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class AccountLoginPresent extends MvpBasePresent<AccountLoginView> {

    public void accountLogin(Activity activity, HashMap<String, Object> requestData) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .accountLogin(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<LoginUserResponse>() {
                    @Override
                    public void onSuccess(LoginUserResponse response) {
                        getView().loginSuccess(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure shows the server message as a short toast and also passes the
                        // same message to the view's loginFailed.
                        ToastUtil.toastShort(msg);
                        getView().loginFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                });

    }

    /**
     * Unlike accountLogin, this chain adds a progress bar tied to the activity. wx_union_id is not
     * added to the request here; the callback captures it and hands it to the view next to the
     * response.
     */
    public void wechatLogin(Activity activity, HashMap<String, Object> requestData, String wx_union_id) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .wechatLogin(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<LoginUserResponse>() {


                    @Override
                    public void onSuccess(LoginUserResponse loginUserResponse) {
                        getView().wechatLoginSuccess(loginUserResponse, wx_union_id);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failures only show a toast, and the view gets no callback for a failed
                        // WeChat login.
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                });
    }
}
