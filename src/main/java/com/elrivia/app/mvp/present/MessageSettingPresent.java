/*
 * Loads and saves the user's message configuration through MzkApi and reports back to the
 * MessageSettingView. Both requests get the API from the RetrofitHelper singleton, compose the
 * view's bindLifecycle and RxUtil.applySchedulers transformers, and register their Disposable with
 * the base presenter through addSubscribe. Reading passes the string map straight to the API, and
 * handleResult unwraps the reply into a UserMsgConfig. Saving turns the map into a request body
 * with getRequestBody and inspects the raw Response itself.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.UserMsgConfig;
import com.elrivia.app.mvp.view.MessageSettingView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MessageSettingPresent extends MvpBasePresent<MessageSettingView> {

    /**
     * The map goes to the API unchanged as request parameters, and handleResult makes the observer
     * receive a UserMsgConfig rather than a Response wrapper. On failure the server code and
     * message are discarded, and a fixed "failed to get configuration" toast is shown instead.
     */
    public void getUserMsgConfig(final Activity activity, HashMap<String, String> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getUserMsgConfig(map)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<UserMsgConfig>() {
                    @Override
                    public void onSuccess(UserMsgConfig response) {
                        getView().getUserMsgConfig(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort("获取配置失败");
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public void updateMsgConf(final Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .updateMsgConf(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // Success here means the payload itself is true, so the data must be a
                        // Boolean for the cast to unbox it. A false payload shows a fixed "setting
                        // failed" toast, and the view is not called.
                        if ((boolean) response.getData()) {
                            getView().updateMsgConfSuccess();
                        } else {
                            ToastUtil.toastShort("设置失败");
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
