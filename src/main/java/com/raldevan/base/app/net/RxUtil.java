/*
 * Holds the RxJava transformers that API calls share. applySchedulers runs the work on the io pool
 * and delivers results on the main thread. handleResult turns each Response into its data or an
 * ApiException. Composed together, a failure from either the network or the server reaches
 * DefaultObserver.onFailed with a single code.
 */
package com.raldevan.base.app.net;

import android.text.TextUtils;

import com.raldevan.base.app.events.NeedLoginEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Holds only static transformers and code constants, and the codes are compared as strings against
 * Response.getCode.
 */
public class RxUtil {
    /** 成功 */
    public static final String CODE_SUCCESS = "200";
    /** 登录已失效，需要重新登录 */
    public static final String CODE_NEED_LOGIN = "401";

    /**
     * 请求在 io 线程，结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拆开 Response：code 为 200 时把 data 交给 onSuccess；其它 code 或网络失败交给 onFailed(code, msg)。
     * code 200 却没有 data 时（RxJava 不能发 null）也走 onFailed，code 为 "200"。
     * 登录失效（401）时另外发出 NeedLoginEvent。
     */
    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .flatMap(response -> {
                    // TextUtils.equals accepts null, so a body with no code fails here with a null
                    // code.
                    if (TextUtils.equals(response.getCode(), CODE_SUCCESS) && response.getData() != null) {
                        return Observable.just(response.getData());
                    }
                    // A server refusal such as code "500" with msg "x" becomes ApiException("500",
                    // "x").
                    return Observable.<T>error(new ApiException(response.getCode(), response.getMsg()));
                })
                .onErrorResumeNext(throwable -> {
                    // Handles both the errors created above and upstream failures such as
                    // HttpException; from keeps the former unchanged.
                    ApiException exception = ApiException.from(throwable);
                    if (TextUtils.equals(exception.getCode(), CODE_NEED_LOGIN)) {
                        // Posted on whatever thread the error arrives on, before the error travels
                        // downstream.
                        EventBus.getDefault().post(new NeedLoginEvent());
                    }
                    return Observable.error(exception);
                });
    }
}
