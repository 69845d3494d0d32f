/*
 * Activity base that creates its presenter in onCreate, attaches itself as the presenter's view
 * and then calls getNetData; onDestroy detaches the view before the activity finishes tearing
 * down. The lifecycle binding calls are handed to the inherited RxLifecycle helpers.
 */
package com.raldevan.base.app.mvp;

import android.os.Bundle;

import com.raldevan.base.app.base.BaseActivity;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

public abstract class MvpActivity<V extends MvpView,P extends MvpBasePresent<V>> extends BaseActivity implements MvpView {
    private P present;

    public P getPresent() {
        return present;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (present == null) {
            present = createPresent();
        }
        if (present != null) {
            // The cast is unchecked: a subclass must itself implement V, or the presenter is given
            // a view of the wrong type.
            present.attachView((V) this);
        }
        // Runs after attaching, so a presenter started from here can already call back into the
        // view.
        getNetData();
    }

    public abstract void getNetData();

    public abstract P createPresent();

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(ActivityEvent activityEvent) {
        return bindUntilEvent(activityEvent);
    }
    @Override
    protected void onDestroy() {
        if (present != null) {
            present.detachedView();
        }
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(FragmentEvent fragmentEvent) {
        // An activity emits no fragment events, so this overload gives null instead of a
        // transformer.
        return null;
    }
}
