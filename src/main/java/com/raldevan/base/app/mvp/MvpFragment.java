/*
 * Fragment base that attaches itself as its presenter's view each time its view is created and
 * then calls getNetData. The presenter is created only while none exists, so it survives view
 * recreation, but each attach builds a new view proxy. The detach happens in onDestroy, after the
 * fragment's own teardown.
 */
package com.raldevan.base.app.mvp;

import android.os.Bundle;
import android.view.View;

import com.raldevan.base.app.base.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

public abstract class MvpFragment<V extends MvpView,P extends MvpBasePresent<V>> extends BaseFragment implements MvpView {
    private P present;
    public P getPresent() {
        return present;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (present == null) {
            present = createPresent();
        }
        if (present != null) {
            // The cast is unchecked: a subclass must implement V, or the presenter is given a view
            // of the wrong type.
            present.attachView((V) this);
        }
        // Runs after attaching, on every view creation, so the data may load again after the view
        // is rebuilt.
        getNetData();
    }

    public abstract void getNetData();

    public abstract P createPresent();

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(FragmentEvent fragmentEvent) {
        return bindUntilEvent(fragmentEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (present != null) {
            present.detachedView();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(ActivityEvent activityEvent) {
        // A fragment has no activity events of its own here, so this overload gives null instead
        // of a transformer.
        return null;
    }
}
