/*
 * Handles phone binding in two steps: setSendMsg calls the sendMessage endpoint, and bindMobile
 * submits the binding and hands the returned LoginUserResponse to BindPhoneView. setSendMsg passes
 * its string map straight to sendMessage, while bindMobile wraps its map with
 * RetrofitHelper.getRequestBody, which is why the two take differently typed maps. Neither chain
 * shows a progress bar, and both register their subscriptions with the base presenter.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.mvp.view.BindPhoneView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class BindPhonePresent extends MvpBasePresent<BindPhoneView> {
    public void setSendMsg(Activity activity, HashMap<String, String> requestData) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .sendMessage(requestData)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // sendMessage is not composed with handleResult, so the code is checked
                        // here. Only a success code calls sendMessageSuccess; any other code shows
                        // the server message.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS))
                            getView().sendMessageSuccess();
                        else {
                            ToastUtil.toastShort(response.getMsg());
                        }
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


    /**
     * With handleResult composed, the observer receives the unwrapped LoginUserResponse, and what
     * happens to it is left to bindMobileSuccess.
     */
    public void bindMobile(Activity activity, HashMap<String, Object> requestData) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .bindPhone(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<LoginUserResponse>() {

                    @Override
                    public void onSuccess(LoginUserResponse response) {
                        getView().bindMobileSuccess(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failed bind shows the message but calls no view method.
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                });
    }
}
