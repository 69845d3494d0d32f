/*
 * Drives a login screen through three calls: requesting a verification message, logging in by
 * phone, and logging in with WeChat. Each call composes the view's lifecycle binding and the
 * schedulers, then hands its disposable to the base presenter via addSubscribe. The two login
 * calls use RxUtil.handleResult so their observers receive a LoginUserResponse directly. The
 * message call receives a Response and checks its code against RxUtil.CODE_SUCCESS. Failures are
 * toasted in every method; the view gets a failure callback only from the message and phone-login
 * calls.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.mvp.view.PhoneLoginView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class PhoneLoginPresent extends MvpBasePresent<PhoneLoginView> {

    /**
     * The string map is passed straight to sendMessage without RetrofitHelper.getRequestBody,
     * unlike the login calls, and no progress bar is shown.
     */
    public void sendMsg(Activity activity, HashMap<String, String> json) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).sendMessage(json)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A non-success code is handled like a transport failure: the server
                        // message is toasted and sendMessageFailed is called. Every path through
                        // this observer therefore ends in one view callback.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().sendMessageSuccess();
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().sendMessageFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().sendMessageFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * handleResult unwraps the payload, so a rejected login arrives in onFailed rather than as a
     * non-success code in onSuccess.
     */
    public void doLoginByPhone(Activity activity, HashMap<String, Object> loginBody) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).phoneLogin(RetrofitHelper.getRequestBody(loginBody))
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
                        // The message is both toasted and passed to loginFailed, so the view
                        // should not toast it again.
                        ToastUtil.toastShort(msg);
                        getView().loginFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * wx_union_id is not read before the call; it is captured and returned to the view together
     * with the login response. This call alone among the three shows a progress bar for the
     * activity.
     */
    public void wechatLogin(Activity activity, HashMap<String, Object> json, String wx_union_id) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).wechatLogin(RetrofitHelper.getRequestBody(json))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<LoginUserResponse>() {
                    @Override
                    public void onSuccess(LoginUserResponse response) {
                        getView().wechatLoginSuccess(response, wx_union_id);
                    }

                    // Only a toast is shown here; the view receives no failure callback for WeChat
                    // login.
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
