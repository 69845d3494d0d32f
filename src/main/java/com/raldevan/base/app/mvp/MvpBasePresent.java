/*
 * Presenter base that hands out a dynamic proxy of the view instead of the view itself: a call
 * through getView() reaches the real view only while one is attached and returns null after
 * detachedView(). It also collects RxJava subscriptions and disposes all of them on detach.
 */
package com.raldevan.base.app.mvp;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class MvpBasePresent<V extends MvpView> {
    private V view;
    private V proxyView;
    private CompositeDisposable mCompositeDisposable;//add all observable to every event
    public V getView() {
        return proxyView;
    }
    public void attachView(V view) {
        this.view = view;
        // The proxy implements only the interfaces that the view's own class declares, so V must
        // be among them for the cast and the calls to work.
        proxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(),
                new MvpViewInvocationHandler(view));
    }

    private boolean isNull() {
        return view == null;
    }

    public void detachedView() {
        this.view = null;
        unSubscribe();
    }
    private void unSubscribe() {
        if (this.mCompositeDisposable != null) {
            // clear() disposes every added subscription but leaves the container usable, so a view
            // attached later can add new ones.
            this.mCompositeDisposable.clear();
        }
    }
    protected void addSubscribe(Disposable allNetData) {
        // Created lazily, so a presenter that never subscribes never allocates one.
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(allNetData);
    }

    // Forwards calls to the view only while it is attached
    private class MvpViewInvocationHandler implements InvocationHandler {
        private final MvpView view;

        private MvpViewInvocationHandler(MvpView view) {
            this.view = view;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Checks the presenter's field rather than this handler's copy, so detachedView stops
            // forwarding at once and later calls return null.
            if (isNull()) {
                return null;
            }
            return method.invoke(view, args);
        }
    }
}
