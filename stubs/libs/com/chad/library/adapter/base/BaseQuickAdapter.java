/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter),
 * which no registry here serves. Written from the app's call sites: binds items through convert,
 * sets/adds data, item and child clicks, an empty view, footer views, and load more
 * (more, complete, end, fail) through a LoadMoreView row at the end of the list.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_LOAD_MORE = 0x7F0F0001;
    private static final int TYPE_FOOTER = 0x7F0F0002;
    private static final int TYPE_EMPTY = 0x7F0F0003;

    private final int layoutResId;
    private List<T> data;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;

    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnabled;
    private boolean loading;
    private int preLoadNumber = 1;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** The live backing list. */
    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
            loading = false;
            getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            // the empty view (if any) gives way to rows
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void onChildViewClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---- footer and empty views ----

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams given = emptyView.getLayoutParams();
            if (given != null) {
                width = given.width;
                height = given.height;
            }
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private int getFooterCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getEmptyCount() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty() ? 1 : 0;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loading = false;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    private LoadMoreView getLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new SimpleLoadMoreView();
        }
        return loadMoreView;
    }

    public void setPreLoadNumber(int number) {
        if (number > 1) {
            preLoadNumber = number;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreCount();
        loadMoreEnabled = enable;
        int after = getLoadMoreCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (before == 0 && after == 1) {
            getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMorePosition());
        }
    }

    /** A page was loaded and more may follow. */
    public void loadMoreComplete() {
        if (getLoadMoreCount() == 0) {
            return;
        }
        loading = false;
        getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMorePosition());
    }

    /** No more data: shows the end view. */
    public void loadMoreEnd() {
        if (getLoadMoreCount() == 0) {
            return;
        }
        loading = false;
        getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_END);
        notifyItemChanged(getLoadMorePosition());
    }

    /** The page failed: shows the fail view; tapping it asks again. */
    public void loadMoreFail() {
        if (getLoadMoreCount() == 0) {
            return;
        }
        loading = false;
        getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMorePosition());
    }

    /** Turns load more off, and on again once the rows overflow the list's visible area. */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        final RecyclerView list = recyclerView;
        if (list == null) {
            return;
        }
        list.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = list.getLayoutManager();
                // Only a LinearLayoutManager, including its subclass GridLayoutManager, is
                // measured here. Under any other manager load more stays off, whereas the library
                // also measures a StaggeredGridLayoutManager.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linear = (LinearLayoutManager) manager;
                    int count = getItemCount();
                    boolean full = count > 0 && (linear.findFirstCompletelyVisibleItemPosition() > 0
                            || linear.findLastCompletelyVisibleItemPosition() < count - 1);
                    if (full) {
                        setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    private int getLoadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnabled || data.isEmpty()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMorePosition() {
        return data.size() + getFooterCount();
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreCount() == 0 || position < getItemCount() - preLoadNumber) {
            return;
        }
        if (getLoadMoreView().getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (loading) {
            return;
        }
        loading = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        if (recyclerView != null) {
            // not during the list's layout pass: the listener may notify the adapter at once
            recyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView list) {
        super.onAttachedToRecyclerView(list);
        recyclerView = list;
    }

    @Override
    public int getItemCount() {
        if (getEmptyCount() == 1) {
            return 1;
        }
        return data.size() + getFooterCount() + getLoadMoreCount();
    }

    /**
     * Positions below data.size() map straight to data indexes because this stub has no header
     * rows. The library's adapter also supports header views and offsets every data, footer and
     * load-more position by the header count.
     */
    @Override
    public int getItemViewType(int position) {
        if (getEmptyCount() == 1) {
            return TYPE_EMPTY;
        }
        if (position < data.size()) {
            return getDefItemViewType(position);
        }
        return position - data.size() < getFooterCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = createHolder(getLoadMoreView().createView(parent));
                holder.itemView.setOnClickListener(v -> {
                    if (getLoadMoreView().getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        getLoadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getLoadMorePosition());
                    }
                });
                break;
            case TYPE_FOOTER:
                holder = createHolder(footerLayout);
                break;
            case TYPE_EMPTY:
                holder = createHolder(emptyLayout);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                final K row = holder;
                row.itemView.setOnClickListener(v -> {
                    int position = row.getLayoutPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(this, v, position);
                    }
                });
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    K createBaseViewHolder(ViewGroup parent, @LayoutRes int layout) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * Always builds a plain BaseViewHolder and casts it to K, whereas the library creates the
     * adapter's own holder subclass by reflection. The cast is unchecked, so a subclass K fails
     * only where a holder is used as that subclass.
     */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case TYPE_LOAD_MORE:
                getLoadMoreView().convert(holder);
                break;
            case TYPE_FOOTER:
            case TYPE_EMPTY:
                break;
            default:
                convert(holder, data.get(position));
                break;
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
