/*
 * Submits two forms from a service web page, contact details and an immediate application. Both
 * calls share the same pipeline and handling. Each turns its map into a request body, binds to the
 * view's lifecycle, applies the schedulers and registers its disposable through addSubscribe.
 * Results are shown only as toasts: a fixed message when the code equals RxUtil.CODE_SUCCESS,
 * otherwise the server message. No view method is called.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.ServiceWebView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class ServiceWebViewPresent extends MvpBasePresent<ServiceWebView> {

    /**
     * No progress composer is applied, so nothing blocks the page while the request runs.
     */
    public void contactUs(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).contactUs(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // The success toast is the same fixed text used by applyImmediately, so
                        // the user cannot tell the two submissions apart by their message.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            ToastUtil.toastShort("\u4fe1\u606f\u5df2\u63d0\u4ea4\uff0c\u7a0d\u540e\u4e13\u4e1a\u987e\u95ee\u4f1a\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb~");
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    // Transport and processing failures reach here and are shown only as a toast.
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
     * Same handling as contactUs, against the applyImmediately endpoint.
     */
    public void applyImmediately(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).applyImmediately(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // TextUtils.equals returns false for a null code, which sends it to the
                        // server-message toast.
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            ToastUtil.toastShort("\u4fe1\u606f\u5df2\u63d0\u4ea4\uff0c\u7a0d\u540e\u4e13\u4e1a\u987e\u95ee\u4f1a\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb~");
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
