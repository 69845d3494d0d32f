/*
 * Presenter for changing the phone number or password. sendMsg requests a verification message and
 * setOrUpdatePassword submits the change, and both report to EditPhoneView. Neither chain uses
 * handleResult or a progress bar. Both observers therefore check the raw Response code against
 * RxUtil.CODE_SUCCESS.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.EditPhoneView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class EditPhonePresent extends MvpBasePresent<EditPhoneView> {

    /**
     * Works the same way as the cancellation presenter's sendMsg. Every outcome other than a
     * success code ends in sendMessageFailed, with the message also toasted.
     */
    public void sendMsg(Activity activity, HashMap<String, String> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .sendMessage(map)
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
     * A success code calls success and then shows a toast. A non-success code calls failed with
     * the server's msg. A request that fails outright only shows a toast, so failed is reached
     * only when the server answers with an error code.
     */
    public void setOrUpdatePassword(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .setOrUpdatePassword(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().success();
                            ToastUtil.toastShort("修改成功");
                        }
                        else {
                            getView().failed(response.getMsg());
                            ToastUtil.toastShort(response.getMsg());
                        }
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
