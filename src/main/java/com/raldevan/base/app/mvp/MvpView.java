/*
 * Lets a presenter bind RxJava streams to the view's lifecycle, either for its whole length or
 * until a given activity or fragment event.
 */
package com.raldevan.base.app.mvp;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

public interface MvpView {

    <T> LifecycleTransformer<T> bindLifecycle();

    <T> LifecycleTransformer<T> bindLifeToEvent(ActivityEvent event);


    <T> LifecycleTransformer<T> bindLifeToEvent(FragmentEvent event);
}
