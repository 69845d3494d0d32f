/*
 * Part of the stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here):
 * the load-more row used when the app sets none. It builds its views in code (no resources).
 */
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.addView(text(context, loadingId, "正在加载中..."));
        row.addView(text(context, failId, "加载失败，请点我重试"));
        row.addView(text(context, endId, "没有更多数据"));
        return row;
    }

    private static TextView text(Context context, int id, String value) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected int getLayoutId() {
        // This stub returns 0 because createView above builds the row in code, so nothing may
        // inflate this id; the library's SimpleLoadMoreView returns its own load-more layout
        // resource here.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
