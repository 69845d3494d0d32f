/*
 * Shows the current user's monitored trademarks as a paged list with pull-to-refresh, keyword
 * search and per-row cancellation. Every load runs the same path: getNetData or search calls
 * reFreshData, whose automatic refresh fires onRefresh, which calls loadData(true); the presenter
 * answers through getMonitorBranList or getMonitorBranListFailed. Pages are chained by a
 * server-returned scrollId cursor, and hasMore gates the adapter's load-more requests. A cancel
 * goes from the confirm dialog to cancelMonitor, which records position to id in cancelIds, and
 * comes back through cancelSuccess. EventBus is registered in getLayoutId and unregistered in
 * onDestroy; change events reload the list.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.BrandMonitorAdapter;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorBrandPresent;
import com.elrivia.app.mvp.view.MonitorBrandView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商标监测
 *
 */
public class MonitorBrandAllActivity extends MvpActivity<MonitorBrandView, MonitorBrandPresent> implements MonitorBrandView {
    private RecyclerView mRecyclerView;
    private BrandMonitorAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private int mNextRequestPage = 1;//加载更多复用
    /**
     * True only after a full page of 20 arrived; cleared before each load-more request so a second
     * trigger while one is out ends instead of sending another.
     */
    private boolean hasMore;
    private TextView num_tv_schedule;
    private EditText et_keyword;
    private String keyword = "";
    /**
     * Cursor from the last page received; reset to empty on refresh so the first page is asked for
     * without it.
     */
    private String scrollId;
    /**
     * Server count shown in the header, decremented locally by each successful cancel.
     */
    private int total = 0;
    private final HashMap<Integer, String> cancelIds = new HashMap<>();//取消中的监测id，按点击时的位置
    private ImageView back_top_iv;

    /**
     * Registers with EventBus as a side effect of supplying the layout; onDestroy unregisters, so
     * the subscription spans the activity's life.
     */
    @Override
    protected int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_monitor_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_layout).setOnClickListener(v -> finishActivity(MonitorBrandAllActivity.this));
        // Opens the add screen with selectIndex 0.
        findViewById(R.id.add_monitor).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex", 0);
                IntentUtil.startActivity(MonitorBrandAllActivity.this, AddSearchActivity.class, bundle);
            }
        });

        mRecyclerView = findViewById(R.id.brand_list);
        smartRefreshLayout = findViewById(R.id.refreshLayout);

        num_tv_schedule = findViewById(R.id.num_tv_schedule);

        MaterialHeader header = findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);
        initAdapter();


        et_keyword = findViewById(R.id.et_keyword);
        // Only the search action acts, but returning true consumes every editor action.
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = et_keyword.getText().toString().trim();
                // Blank input clears a keyword that was set, for later refreshes and pages too;
                // with none set it is refused.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(keyword)) {
                    ToastUtil.toastShort("请输入");
                } else {
                    search(s);
                }
            }
            return true;
        });

        back_top_iv = findViewById(R.id.back_top_iv);
        // Jumps straight to the first row without animation.
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });


    }

    /**
     * Wires pull-to-refresh to loadData(true) and load-more to loadData(false), guarded by
     * hasMore.
     */
    private void initAdapter() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                loadData(true);
            }
        });
        mAdapter = new BrandMonitorAdapter(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        // Load-more is requested once the list is within 5 items of its end.
        mAdapter.setPreLoadNumber(5); //设置预加载
        // Starts with the end-of-list footer present but hidden.
        addFootView(false);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // The offset is position times the first visible row's height minus its top, which
                // assumes equal row heights. Example: first row fully shown gives 0*h - 0 = 0, so
                // the button hides; position 0 with top -30 gives 30, so it shows.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(firstVisiblePosition);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    if ((firstVisiblePosition) * itemHeight - firstVisiableChildView.getTop() != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen by the row's id with type_key 1.
                List<MonitorBrand> data = mAdapter.getData();
                Bundle bundle = new Bundle();
                bundle.putString("key_id", data.get(position).getId());
                bundle.putInt("type_key", 1);
                IntentUtil.startActivity(MonitorBrandAllActivity.this, BrandDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete control cancels; it passes the row's tid, which cancelSuccess
                // later matches against.
                if (view.getId() == R.id.delete_tv) {
                    List<MonitorBrand> data = mAdapter.getData();
                    showDialog(data.get(position).getTid(), position);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public MonitorBrandPresent createPresent() {
        return new MonitorBrandPresent();
    }

    @Override
    public void getNetData() {
        // The first load goes through reFreshData so the refresh header is shown.
        reFreshData();
    }

    /**
     * The stored keyword applies to every later loadData, refreshes and load-more pages alike.
     */
    private void search(String key) {
        KeyBoardUtils.hideSoftKeyboard(this, et_keyword);
        keyword = key;
        reFreshData();
    }

    /**
     * Scrolls to the top, then starts a refresh after 200 ms, which fires onRefresh and so
     * loadData(true).
     */
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh(200);
    }

    /**
     * A refresh resets the cursor and turns load-more off until the response handler turns it back
     * on.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            mNextRequestPage = 1;
            scrollId = "";
            mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        }
        final HashMap map = new HashMap<>();
        // Must match the size of 20 that getMonitorBranList treats as a full page.
        map.put("pageSize", "20");//每页数量
        map.put("userId", UserInfoManager.getInstance().getUserId());
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", "" + keyword);
        }

        // Sent only when a cursor is held, so the first page goes without it.
        if (!TextUtils.isEmpty(scrollId)) {
            map.put("scrollId", scrollId);
        }
        getPresent().getMonitorBranList(this, map, isRefresh);
    }

    @Override
    public void getMonitorBranList(MonitorBrandResult response, boolean isRefresh) {
        // Both outcomes end the refresh animation and re-enable load-more.
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response is treated as the end of the list, leaving existing rows in place.
        if (response == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        total = response.getTotal();
        num_tv_schedule.setText("共" + total + "个商标");

        List<MonitorBrand> list = response.getList();
        if (list != null && !list.isEmpty()) {
            if (isRefresh) {
                // A refresh replaces the rows; a load-more page appends.
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }

            // A short page is the last. Example: 20 rows set hasMore true; 13 rows show the end
            // footer. When the total is an exact multiple of 20, one more request returns empty
            // and ends in the else branch.
            if (list.size() < 20) {
                hasMore = false;
                addFootView(true);
                mAdapter.loadMoreEnd();
            } else {
                hasMore = true;
                addFootView(false);
                mAdapter.loadMoreComplete();
            }

            mNextRequestPage++;
            if (isRefresh) {
                RecyclerViewUtil.smoothMoveToPosition(mRecyclerView, 0);
            }
            // Saved so the next load-more continues after this page.
            scrollId = response.getScrollId();
            setEmptyView();
        } else {
            mAdapter.loadMoreEnd();
            hasMore = false;
            // Only a refresh clears old rows; an empty load-more page keeps what is shown.
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<MonitorBrand>());
            }

            addFootView(true);
            setEmptyView();
        }
    }

    @Override
    public void getMonitorBranListFailed(String code, String msg) {
        smartRefreshLayout.finishRefresh();
        // Load-more back on; its fail row asks the failed page again, none after a failed refresh.
        mAdapter.setEnableLoadMore(true);
        hasMore = !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }

    /**
     * Replaces any footer with a freshly inflated end-of-list view, visible only when isVisibility
     * is true.
     */
    private void addFootView(boolean isVisibility) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(inflate);
        }

        if (isVisibility) {
            inflate.setVisibility(View.VISIBLE);
        } else {
            inflate.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // The empty view is set only when the adapter holds no rows.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_search_brand_layout, null);
            TextView tips1_tv = emptyView.findViewById(R.id.tips1_tv);
            tips1_tv.setText("暂无数据");
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void showDialog(String id, int position) {
        MyBottomSheetDialog myBottomSheetDialog = new MyBottomSheetDialog();
        // Confirming runs cancelMonitor with the same tid and position.
        myBottomSheetDialog.show(this, "确定取消该商标监测服务？", () -> cancelMonitor(id, position));
    }

    private void cancelMonitor(String id, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The user id is sent as both userId and memberId.
        map.put("appFrom", "3");
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        map.put("memberId", userId);
        // Recorded before the request so cancelSuccess can recover the id from the position alone.
        cancelIds.put(position, id);
        getPresent().cancelMonitor(this, map, position);
    }

    @Override
    public void cancelSuccess(int position) {
        // The list may have changed (a refresh, another tap) while the request was out, so the row
        // is found again by its id.
        String id = cancelIds.remove(position);
        // Searches from the end for the row with that tid; if a refresh already dropped it,
        // position ends at -1 and nothing changes.
        for (position = mAdapter.getData().size() - 1; position >= 0; position--) {
            if (TextUtils.equals(mAdapter.getData().get(position).getTid(), id)) break;
        }
        if (position < 0) return;
        // The event is posted before removal because it reads the row's regNum; with status 0 and
        // no detail flag, this activity's own monitorChange ignores it.
        total--;
        EventBus.getDefault().post(new MonitorBrandChangeEvent(mAdapter.getData().get(position).getRegNum(), 0));
        mAdapter.getData().remove(position);
        mAdapter.notifyDataSetChanged();
        num_tv_schedule.setText("共" + total + "个商标");
    }

    @Subscribe
    public void monitorChange(MonitorBrandChangeEvent monitorChangeEvent) {
        // Events from a detail screen and additions (add-by-search, owner lists) reload the list; this
        // screen's own cancel (status 0, not from a detail) is already applied locally.
        if (monitorChangeEvent.isDetail() || monitorChangeEvent.getMonitorStatus() == 1) {
            // Reloads directly, without the scroll to top or refresh header that reFreshData adds.
            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
