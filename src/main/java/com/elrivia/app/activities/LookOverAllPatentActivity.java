/*
 * Shows the user's monitored patents in a list that reloads by pull or by getNetData and pages on
 * scroll with a cursor the server returns. getNetData scrolls to the top and triggers the refresh
 * header, whose listener calls loadData(true); the load-more listener calls loadData(false). The
 * presenter answers through queryTrademark or queryTrademarkFailed, which update the adapter, the
 * end footer and the hasMore gate. Tapping a row opens its detail screen, and tapping its add
 * button sends an add-monitor request whose success marks the row and posts a
 * MonitorPatentChangeEvent. monitorChange handles that event by either reloading the list or
 * removing one row by reg number.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.PatentESAdapter;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.LookOverAllPatentPresent;
import com.elrivia.app.mvp.view.LookOverAllPatentView;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LookOverAllPatentActivity extends MvpActivity<LookOverAllPatentView, LookOverAllPatentPresent> implements View.OnClickListener, LookOverAllPatentView {

    private RecyclerView mRecyclerView;
    private PatentESAdapter mAdapter;
    /**
     * Gate for load-more: it is cleared just before a page request, so repeated triggers while a
     * request is out send nothing. The response handlers set it again only when another page may
     * exist.
     */
    private boolean hasMore = true;
    private ImageView back_top_iv;
    /**
     * Read from the "type_key" extra. A value of 1 titles the screen for personal patents and any
     * other value for enterprise ones; it is also sent as the "kind" request field and picks the
     * detail screen's type.
     */
    private int kind = 0;
    private MyToolbar toolbar;

    private int mNextRequestPage = 1;

    /**
     * Optional filter, sent as "applyName" only when it is non-empty.
     */
    private String applyName = "";
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Cursor returned with each page and sent back to get the next one; it is emptied on refresh
     * so the first request carries none.
     */
    private String scrollId;
    /**
     * Entries are removed when the add succeeds; a second tap at the same position before the
     * reply replaces the earlier id.
     */
    private final HashMap<Integer, String> addIds = new HashMap<>();//添加监测中的专利id，按点击时的位置


    @Override
    protected int getLayoutId() {
        // Registration here pairs with the unregister in onDestroy, so monitorChange receives
        // events while the screen exists.
        EventBus.getDefault().register(this);

        return R.layout.activity_look_over_all_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.top_bar_layout);
        mRecyclerView = findViewById(R.id.brand_list);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        MaterialHeader header = findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);

        back_top_iv = findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        initAdapter();
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(LookOverAllPatentActivity.this);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //1：监测个人专利
            kind = extras.getInt("type_key", 0);
            applyName = extras.getString("applyName");
        }
        if (kind == 1) {
            toolbar.setTitle("监测个人专利");
        } else {
            toolbar.setTitle("监测企业专利");
        }
    }

    private void initAdapter() {
        // Both pull-to-refresh and autoRefresh arrive here, so every full reload goes through
        // loadData(true).
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });

        mAdapter = new PatentESAdapter(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When a request is already out or the last page was short, hasMore is false and
                // the adapter is only told the list has ended.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Load-more fires once the user is within five rows of the end.
        mAdapter.setPreLoadNumber(5);

        // The list starts with a hidden end footer, which becomes visible only after a short final
        // page.
        addFootView(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Called while the adapter is still empty, so load-more stays off until rows fill the
        // screen.
        mAdapter.disableLoadMoreIfNotFullPage();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (null == layoutManager) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                int firstItemBottom;
                if (null != firstItemView) {
                    int itemHeight = firstItemView.getHeight();
                    // Estimates the scroll offset as the first visible row's height times its
                    // position, minus that row's top edge, which assumes every row shares that
                    // height; the button shows for any non-zero offset. Example: row 0 at top 0
                    // gives 0 and hides the button, while row 3 of height 100 with top -20 gives
                    // 300 + 20 = 320 and shows it.
                    firstItemBottom = itemHeight * firstVisibleItemPosition - firstItemView.getTop();
                    if (firstItemBottom != 0) {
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
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail screen; type_key 2 there pairs with kind 1 here, and
                // 3 pairs with any other kind.
                if (view.getId() == R.id.patent_item_layout) {
                    MonitorPatent monitorPatent = mAdapter.getData().get(position);
                    if (monitorPatent == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", monitorPatent.getRegNum());
                    bundle.putString("applyName", monitorPatent.getApplyName());
                    if (kind == 1) {
                        bundle.putInt("type_key", 2);
                    } else {
                        bundle.putInt("type_key", 3);
                    }
                    IntentUtil.startActivity(LookOverAllPatentActivity.this, PatentDetailActivity.class, bundle);
                } else if (view.getId() == R.id.add_monitor_tv) {
                    MonitorPatent monitorPatent = mAdapter.getData().get(position);
                    if (monitorPatent == null) {
                        return;
                    }
                    addMonitor((monitorPatent.getId()), position);

                }
            }
        });
    }

    @Override
    public void getNetData() {
        reFreshData();

    }

    /**
     * autoRefresh shows the header after a 200 ms delay and then fires the refresh listener, which
     * loads the first page.
     */
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public LookOverAllPatentPresent createPresent() {
        return new LookOverAllPatentPresent();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A refresh resets the cursor and turns load-more off so a scroll-triggered page cannot
     * overlap the first page; queryTrademark or queryTrademarkFailed turns it back on. Each
     * request asks for 20 rows, the same count queryTrademark compares against to decide whether
     * more exist.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            mNextRequestPage = 1;
            scrollId = "";
            mAdapter.setEnableLoadMore(false);
        }
        HashMap map = new HashMap<>();
        map.put("pageSize", "20");
        map.put("userId", UserInfoManager.getInstance().getUserId());
        map.put("kind", kind + "");
        if (!TextUtils.isEmpty(applyName)) {
            map.put("applyName", applyName);
        }
        if (!TextUtils.isEmpty(scrollId)) {
            map.put("scrollId", scrollId);
        }


        getPresent().getMZKMonitorPatent(this, map, isRefresh);
    }

    @Override
    public void queryTrademark(MonitorPatentResult response, boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        if (response == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(false);
            setEmptyView();
            return;
        }
        List<MonitorPatent> mData = response.getMzkMonitorManageDetailRespList();
        if (mData == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<MonitorPatent>());
            }
            addFootView(false);
            setEmptyView();
            return;
        }

        if (isRefresh) {
            mAdapter.setNewData(mData);
        } else {
            mAdapter.addData(mData);
        }

        if (mData.size() < 20) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // The new cursor is stored only after a successful page, so a failed load-more keeps the
        // old one and a retry asks for the same page.
        scrollId = response.getScrollId();
        if (isRefresh) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }

        setEmptyView();
    }

    @Override
    public void queryTrademarkFailed() {
        smartRefreshLayout.finishRefresh();
        // Load-more back on; its fail row asks the failed page again, none after a failed refresh.
        mAdapter.setEnableLoadMore(true);
        // Example: after a failed refresh scrollId is empty, so hasMore is false; after a failed
        // later page it still holds the last cursor, so hasMore stays true.
        hasMore = !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
    }

    /**
     * The placeholder is set only when there are no rows; the adapter shows it in place of the
     * list while the data is empty.
     */
    private void setEmptyView() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View view = LayoutInflater.from(this).inflate(R.layout.empty_search_patent_layout, null);
            TextView tips = view.findViewById(R.id.tips1_tv);
            tips.setText("暂无数据");
            mAdapter.setEmptyView(view);
        }
    }

    /**
     * A fresh end row is inflated on each call and replaces any earlier footer, so the list never
     * holds more than one. A visible footer means the last page has been reached.
     */
    private void addFootView(boolean isVisibility) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(view);
        }

        if (isVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the add-monitor request: the user id fills both userId and memberId, and
     * receiveMobile is sent only when a phone number is known. The position goes to the presenter
     * along with the request.
     */
    private void addMonitor(String ptOrTkId, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("monitorType", "patent");
        map.put("ptOrTkId", ptOrTkId);
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        map.put("memberId", userId);
        String phone = UserInfoManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            map.put("receiveMobile", phone);
        }
        addIds.put(position, ptOrTkId);
        getPresent().addMonitor(this, map, position);
    }

    @Override
    public void addMonitorSuccess(int position) {
        // The list may have changed (a refresh, another tap) while the request was out, so the row
        // is found again by its id.
        String id = addIds.remove(position);
        // Searches from the last row down; if no row has the id, position ends at -1 and nothing
        // changes.
        for (position = mAdapter.getData().size() - 1; position >= 0; position--) {
            if (TextUtils.equals(mAdapter.getData().get(position).getId(), id)) break;
        }
        if (position < 0) return;
        MonitorPatent monitorPatent = mAdapter.getData().get(position);
        monitorPatent.setMonitorStatus(1);
        mAdapter.notifyItemChanged(position);
        // Because this activity is itself subscribed and EventBus delivers on the posting thread
        // by default, this post also runs monitorChange here at once. With status 1 that removes
        // the row whose reg number matches.
        EventBus.getDefault().post(new MonitorPatentChangeEvent(mAdapter.getData().get(position).getRegNum(), 1));
    }

    @Subscribe
    public void monitorChange(MonitorPatentChangeEvent monitorChangeEvent) {
        // Status 0 reloads the whole list; any other status removes the matching row.
        if (monitorChangeEvent.getMonitorStatus() == 0) {
            //增加
            loadData(true);
        } else {
            //删除
            deleteItem(monitorChangeEvent.getApplicationNo());
        }
    }

    /**
     * Removes at most one row, the last one whose reg number matches, and then redraws the whole
     * list.
     */
    private void deleteItem(String applicationNo) {
        List<MonitorPatent> list = mAdapter.getData();
        for (int i = list.size() - 1; i >= 0; i--) {
            MonitorPatent monitorPatent = list.get(i);
            if (TextUtils.equals(monitorPatent.getRegNum(), applicationNo)) {
                list.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
