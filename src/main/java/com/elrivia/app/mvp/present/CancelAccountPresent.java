/*
 * Presenter for account cancellation. It requests a verification message and submits the
 * cancellation, reporting to CancelAccountView. Neither chain shows a progress bar or uses
 * handleResult. Both observers therefore receive a raw Response and check its code against
 * RxUtil.CODE_SUCCESS.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.CancelAccountView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class CancelAccountPresent extends MvpBasePresent<CancelAccountView> {
    /**
     * Sends the phone-and-code map as a String map. A non-success code and a failed request both
     * end in sendMessageFailed with the message also toasted. The view therefore gets a callback
     * on every outcome.
     */
    public void sendMsg(Activity activity, HashMap<String, String> assemblyPhoneAndCodeMap) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .sendMessage(assemblyPhoneAndCodeMap)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS))
                            getView().sendMessageSuccess();
                        else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().sendMessageFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                        getView().sendMessageFailed(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Submits the cancellation as a request body. Only a success code reaches cancelSuccess. Every
     * other outcome just shows a toast and leaves the view uncalled.
     */
    public void cancelAccount(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .cancelAccount(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS))
                            getView().cancelSuccess();
                        else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
