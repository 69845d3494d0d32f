/*
 * Inflates the subclass's layout in onCreateView and hands the root to initView before returning
 * it, so views are looked up once per view creation. Subclasses supply only these two hooks.
 */
package com.raldevan.base.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * 针对基础功能的 Fragment（BaseActivity 的 Fragment 版），带 RxLifecycle 绑定。
 * 子类给出布局 getLayoutId()，在 initView(view) 里找控件。
 */
public abstract class BaseFragment extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
