/*
 * Adapts RxJava's Observer to three abstract hooks: onSuccess for each item, onFailed with a code
 * and a message, and subscribe for the Disposable so the caller can cancel. onComplete does
 * nothing.
 */
package com.raldevan.base.app.net;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 统一的订阅者：数据交给 onSuccess，任何失败交给 onFailed(code, msg)，订阅交给 subscribe 以便解绑。
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        subscribe(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Every Throwable is converted first, so onFailed always gets a code; a timeout, for
        // example, arrives as "-1".
        ApiException exception = ApiException.from(e);
        onFailed(exception.getCode(), exception.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public abstract void onFailed(String code, String msg);

    public abstract void subscribe(Disposable d);
}
