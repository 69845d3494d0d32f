/*
 * Serves the MyView with two requests: a token refresh and an unread message count. Both create
 * MzkApi from the RetrofitHelper singleton, compose bindLifecycle and RxUtil scheduling, and
 * register their Disposable through addSubscribe. The refresh sends the map as a request body and
 * unwraps a LoginUserResponse with handleResult. The unread count passes the string map as-is and
 * checks the raw Response code itself.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.mvp.view.MyView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MyPresent extends MvpBasePresent<MyView> {

    /**
     * The refreshed login reply is delivered through getUserInfo. On failure only
     * getUserInfoFailed is called, and the server code and message are not shown.
     */
    public void refreshToken(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .refreshToken(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<LoginUserResponse>() {
                    @Override
                    public void onSuccess(LoginUserResponse response) {
                        getView().getUserInfo(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getUserInfoFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public void unReadMessageTotal(Activity activity, HashMap<String, String> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .unReadMessageTotal(map)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // On a success code the count is read from the data field, which must be a
                        // Double for the cast to hold. Any other code shows the server message and
                        // the view is not called.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().unReadMessageTotal((Double) response.getData());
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
