/*
 * Drives password recovery through three requests: sending a verification message, checking the
 * reset code, and setting the new password, each reporting success to FindPasswordView. Every call
 * builds an MzkApi proxy from the shared RetrofitHelper, composes the view's lifecycle binding and
 * RxUtil's schedulers, and subscribes a DefaultObserver that receives the raw Response. Success is
 * decided here by comparing the response code with RxUtil.CODE_SUCCESS. Any other code, and any
 * failure reported through onFailed, becomes a short toast instead of a view callback. Each
 * Disposable is passed to the base presenter through addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.FindPasswordView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class FindPasswordPresent extends MvpBasePresent<FindPasswordView> {

    /**
     * 获取短信验证码
     */
    public void forGetSendMessage(final Activity mActivity, HashMap<String, String> map){
        // The String map goes to sendMessage as it is, while the other two methods turn their
        // Object-valued maps into a body with RetrofitHelper.getRequestBody.
        RetrofitHelper.getInstance().createApi(MzkApi.class).sendMessage(map)
                .compose(getView().bindLifecycle())
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // TextUtils.equals handles null, so a response whose code is null fails
                        // this check and falls through to the toast branch, unless CODE_SUCCESS is
                        // itself null.
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
                            getView().sendMessageSuccess();
                        }else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Only the message is shown; no view method is called, so the view hears
                        // nothing about this failure.
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        // Handing the Disposable to the base presenter's addSubscribe keeps it
                        // with the presenter's other subscriptions; every request in this class
                        // does the same.
                        addSubscribe(d);
                    }
                });
    }

    /**
     * 验证验证码
     */
    public void checkResetCode(final Activity mActivity, HashMap<String, Object> map){
        // Uses the same setOrUpdatePassword endpoint and the same body building as resetPassword,
        // so the two requests differ only in the map's contents and in which view callback runs on
        // success.
        RetrofitHelper.getInstance().createApi(MzkApi.class).setOrUpdatePassword(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
                            getView().checkResetCodeSuccess();
                        }else {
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

    /**
     * 点击设置更改密码
     */
    public void resetPassword(final Activity mActivity,HashMap<String, Object> map){
        // A success code reports changePasswordSuccess; any other code toasts the server message,
        // exactly as checkResetCode does.
        RetrofitHelper.getInstance().createApi(MzkApi.class).setOrUpdatePassword(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
                            getView().changePasswordSuccess();
                        }else {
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
