/*
 * Shows the user's monitored patents as a paged, searchable list and lets each one be cancelled.
 * Pull-to-refresh, reFreshData and monitorChange all call loadData, which sends the keyword and
 * the scrollId cursor to the presenter; the presenter answers through getPatentList or
 * getPatentListFailed. These callbacks set hasMore, the cursor, the footer and the empty view.
 * Cancelling runs from the delete button through the confirm sheet and cancelMonitor to
 * cancelSuccess. cancelSuccess posts a MonitorPatentChangeEvent that this activity also receives,
 * which reloads the list from the first page. EventBus is registered while the layout is fetched
 * and unregistered in onDestroy.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.PatentMonitorAdapter;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorPatentPresent;
import com.elrivia.app.mvp.view.MonitorPatentView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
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
 * 所有监测专利
 */
public class MonitorPatentAllActivity extends MvpActivity<MonitorPatentView, MonitorPatentPresent> implements MonitorPatentView {

    private ImageView back_top_iv;
    private TextView num_tv_schedule;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private PatentMonitorAdapter mAdapter;
    private EditText et_keyword;
    /**
     * True only after a full page of 20 rows; the load-more listener clears it before requesting,
     * so a repeated trigger ends load-more instead of sending a second request.
     */
    private boolean hasMore;
    private int mNextRequestPage = 1;
    /**
     * Cursor returned with each page and sent back for the next one; it is emptied on refresh, so
     * the first page goes out without it.
     */
    private String scrollId;
    /**
     * Empty means no keyword filter is sent.
     */
    private String keyword = "";
    /**
     * Server total shown in the header, lowered by one on each confirmed cancel.
     */
    private int total = 0;
    /**
     * Filled by cancelMonitor and emptied by cancelSuccess; a second cancel from the same position
     * before the first answer replaces the stored id.
     */
    private final HashMap<Integer, String> cancelIds = new HashMap<>();//取消中的监测id，按点击时的位置


    @Override
    protected int getLayoutId() {
        // Registration here is paired with the unregister in onDestroy, so the subscription stays
        // active for the whole life of the screen.
        EventBus.getDefault().register(this);
        return R.layout.activity_monitor_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_layout).setOnClickListener(v -> finishActivity(this));
        findViewById(R.id.add_monitor).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex", 1);
                IntentUtil.startActivity(MonitorPatentAllActivity.this, AddSearchActivity.class, bundle);
            }
        });
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("所有监测专利");
        mRecyclerView = findViewById(R.id.brand_list);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        num_tv_schedule = findViewById(R.id.num_tv_schedule);

        MaterialHeader mRefreshHeader = findViewById(R.id.refresh_head);
        mRefreshHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mRefreshHeader.setColorSchemeResources(R.color.app_color_335CF3);
        initAdapter();

        et_keyword = findViewById(R.id.et_keyword);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = et_keyword.getText().toString().trim();
                    // Blank input clears a keyword that was set; with none set it is refused.
                    if (TextUtils.isEmpty(text) && TextUtils.isEmpty(keyword)) {
                        ToastUtil.toastShort("请输入");
                    } else {
                        search(text);
                    }
                }
                // Returning true consumes every editor action, not just search.
                return true;
            }
        });

        back_top_iv = findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        // The only caller of loadData(true) apart from monitorChange; reFreshData reaches it
        // through autoRefresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                loadData(true);
            }
        });
        mAdapter = new PatentMonitorAdapter(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Asks for the next page when five rows remain below the visible ones.
        mAdapter.setPreLoadNumber(5);
        // A hidden end-of-list footer is added up front; later responses replace it with a visible
        // or hidden one.
        addFootView(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Stops load-more from firing when the first page doesn't fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = RecyclerView.NO_POSITION;
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                View topView = layoutManager.findViewByPosition(firstItem);
                if (topView != null) {
                    // Estimated scroll offset, which assumes equal row heights: first row 3,
                    // height 100, top -20 gives 320. It is zero only when row 0 sits at the very
                    // top, and only then is the button hidden.
                    int position = firstItem * topView.getHeight() - topView.getTop();
                    if (position != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                List<MonitorPatent> data = mAdapter.getData();
                Bundle bundle = new Bundle();
                // The detail screen is opened with the registration number, not the monitor id
                // used for cancelling.
                bundle.putString("key_id", data.get(position).getRegNum());
                bundle.putInt("type_key", 1);
                IntentUtil.startActivity(MonitorPatentAllActivity.this, PatentDetailActivity.class, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_tv) {
                    List<MonitorPatent> data = mAdapter.getData();
                    // The monitor id and the tapped position are passed on; cancelSuccess later
                    // uses the position only to find the id again.
                    showDialog(data.get(position).getId(), position);
                }
            }
        });
    }

    @Override
    public MonitorPatentPresent createPresent() {
        return new MonitorPatentPresent();
    }

    @Override
    public void getNetData() {
        // The first load goes through the same animated refresh as a pull.
        reFreshData();
    }

    private void search(String keyword) {
        KeyBoardUtils.hideSoftKeyboard(this, et_keyword);
        this.keyword = keyword;
        reFreshData();
    }

    public void reFreshData() {
        if (null != mRecyclerView) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // Shows the refresh header after 200 ms and then fires onRefresh, which calls
        // loadData(true).
        smartRefreshLayout.autoRefresh(200);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            mNextRequestPage = 1;
            scrollId = "";
            // Load-more is off during a refresh, so a scroll can't request a later page against
            // the old cursor; both callbacks turn it back on.
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // This page size must match the 20 checked in getPatentList to decide whether more pages
        // exist.
        hashMap.put("pageSize", "" + 20);
        hashMap.put("userId", UserInfoManager.getInstance().getUserId());
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", "" + keyword);
        }
        if (!TextUtils.isEmpty(scrollId)) {
            hashMap.put("scrollId", scrollId);
        }
        getPresent().queryPatentList(this, hashMap, isRefresh);
    }

    @Override
    public void getPatentList(final MonitorPatentResult response, final boolean init) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response is handled as an empty last page, but the rows already shown are kept.
        if (null == response) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        total = response.getTotal();
        num_tv_schedule.setText("共" + total + "个专利");
        List<MonitorPatent> data = response.getMzkMonitorManageDetailRespList();
        if (data == null || data.isEmpty()) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            // Only a refresh clears the old rows; an empty later page just ends loading.
            if (init) {
                mAdapter.setNewData(new ArrayList<>());
            }
            addFootView(true);
            setEmptyView();
        } else {
            if (init) {
                mAdapter.setNewData(data);
            } else {
                mAdapter.addData(data);
            }
            // A short page is the last one. Exactly 20 rows assumes more, so 40 results take three
            // requests, the third coming back empty and ending the list.
            if (data.size() < 20) {
                hasMore = false;
                addFootView(true);
                mAdapter.loadMoreEnd();
            } else {
                hasMore = true;
                addFootView(false);
                mAdapter.loadMoreComplete();
            }
            mNextRequestPage++;
            if (init) {
                // After a refresh the list is scrolled back to the first row of the new data.
                RecyclerViewUtil.scrollToTop(mRecyclerView);
            }
            // The cursor is only stored when rows arrived, so the next request continues from
            // here.
            scrollId = response.getScrollId();
            setEmptyView();
        }
    }

    @Override
    public void getPatentListFailed(final String code, String msg) {
        smartRefreshLayout.finishRefresh();
        // Load-more back on; its fail row asks the failed page again, none after a failed refresh.
        mAdapter.setEnableLoadMore(true);
        hasMore = !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
    }

    private void addFootView(boolean isVis) {
        // A new footer is inflated on every call and replaces any earlier one, so at most one
        // end-of-list footer is present.
        View notLoadingViews = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(notLoadingViews);
        }
        if (isVis) {
            notLoadingViews.setVisibility(View.VISIBLE);
        } else {
            notLoadingViews.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // The empty view is set only when no rows remain, and the adapter shows it in place of the
        // list.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_search_patent_layout, null);
            TextView tips1_tv = emptyView.findViewById(R.id.tips1_tv);
            tips1_tv.setText("暂无数据");
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void showDialog(String id, int position) {
        MyBottomSheetDialog fragment = new MyBottomSheetDialog();
        // The confirm action of the sheet is the only path to cancelMonitor.
        fragment.show(this, "确定取消该专利监测服务？", () -> cancelMonitor(id, position));

    }

    private void cancelMonitor(String id, int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        // Sent as-is; the same user id fills both userId and memberId.
        hashMap.put("appFrom", "3");
        String userId = UserInfoManager.getInstance().getUserId();
        hashMap.put("userId", userId);
        hashMap.put("memberId", userId);
        // Recorded before the request so cancelSuccess can map the returned position back to the
        // monitor id.
        cancelIds.put(position, id);
        getPresent().cancelMonitor(this, hashMap, position);
    }

    @Override
    public void cancelSuccess(int position) {
        // The list may have changed (a refresh, another tap) while the request was out, so the row
        // is found again by its id.
        String id = cancelIds.remove(position);
        // Searches from the end; if no row has the id, the loop finishes at -1 and nothing
        // changes, the total included.
        for (position = mAdapter.getData().size() - 1; position >= 0; position--) {
            if (TextUtils.equals(mAdapter.getData().get(position).getId(), id)) break;
        }
        if (position < 0) return;
        total = total - 1;
        // The registration number is read before the row is removed. This activity receives the
        // event too, so a reload from page one follows the local removal.
        EventBus.getDefault().post(new MonitorPatentChangeEvent(mAdapter.getData().get(position).getRegNum(), 0));
        mAdapter.getData().remove(position);
        mAdapter.notifyDataSetChanged();
        num_tv_schedule.setText("共" + total + "个专利");
    }

    @Subscribe
    public void monitorChange(MonitorPatentChangeEvent monitorChangeEvent) {
        // Any change event, including the ones this screen posts, reloads from the first page
        // directly, without the delayed refresh animation.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
