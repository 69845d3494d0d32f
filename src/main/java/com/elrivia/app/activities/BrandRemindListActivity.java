/*
 * Shows a paged, searchable list of monitored trademarks for the warning level taken from the
 * "type_key" extra. Pages are requested through RemindPresent, and the results come back through
 * the RemindView callbacks. A pull-to-refresh or a search resets the cursor and calls
 * loadData(true). The adapter's load-more callback calls loadData(false) only while hasMore is
 * set, and each response stores the next scrollId as the cursor. Deleting a row asks for
 * confirmation, sends a cancel request keyed by the tap position, and on success removes the row
 * and posts a MonitorBrandChangeEvent; matching change events received here reload the first page.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.BrandMonitorAdapter;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.RemindPresent;
import com.elrivia.app.mvp.view.RemindView;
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

public class BrandRemindListActivity extends MvpActivity<RemindView, RemindPresent> implements RemindView {
    private MyToolbar myToolbar;

    private BrandMonitorAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ImageView back_top_iv;
    private EditText et_keyword;
    /**
     * Reset to 1 on refresh and incremented after each non-empty response; the request itself
     * pages by scrollId.
     */
    private int mNextRequestPage = 1;
    /**
     * Stays 0 when the intent has no extras, which gives the general title; it is sent as a string
     * with every request.
     */
    private int warning;
    /**
     * Last submitted search term; while empty, no keyword parameter is sent, so the list is
     * unfiltered.
     */
    private String keyword = "";
    /**
     * Gates load-more: it is set only when a page comes back full and is cleared before each page
     * request, so a second load-more trigger while one is in flight ends paging instead of sending
     * a duplicate request.
     */
    private boolean hasMore;
    /**
     * Server cursor from the last successful response: null at start and "" after a refresh, and
     * only sent when non-empty.
     */
    private String scrollId;
    /**
     * Entries are removed in cancelSuccess; a second cancel from the same position before the
     * first answers replaces the stored id.
     */
    private final HashMap<Integer, String> cancelIds = new HashMap<>();//取消中的监测id，按点击时的位置

    @Override
    protected int getLayoutId() {
        // Registration happens whenever this getter runs, so monitorChange can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_remind_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        mRecyclerView = findViewById(R.id.brand_list);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        MaterialHeader refreshHead = findViewById(R.id.refresh_head);
        refreshHead.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshHead.setColorSchemeResources(R.color.app_color_335CF3);
        // initAdapter uses smartRefreshLayout and mRecyclerView, so it must run after both lookups
        // above.
        initAdapter();

        et_keyword = findViewById(R.id.et_keyword);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    String searchStr = et_keyword.getText().toString().trim();
                    // Blank input clears a previous keyword, and with none only shows a hint; the
                    // editor action is always consumed.
                    if (TextUtils.isEmpty(searchStr) && TextUtils.isEmpty(keyword)) {
                        ToastUtil.toastShort("请输入");
                        return true;
                    }
                    // A blank search with an earlier keyword, e.g. "abc", passes "" and reloads
                    // the list unfiltered.
                    search(searchStr);
                }
                return true;
            }
        });

        back_top_iv = findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Jumps without animation.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras, warning keeps its default of 0.
        Bundle intent = this.getIntent().getExtras();
        if (intent != null) {
            warning = intent.getInt("type_key");
        }
        //是否紧急预警（0：一般预警， 1：紧急预警）
        if (warning == 1) {
            myToolbar.setTitle("商标紧急预警");
        } else {
            myToolbar.setTitle("商标一般预警");
        }
    }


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
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Cleared before requesting so that the next trigger falls to loadMoreEnd until a
                // full page sets it again.
                if (hasMore)
                {
                    hasMore = false;
                    loadData(false);
                }
                else
                {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        // Load-more is requested once the list is within five items of its end.
        mAdapter.setPreLoadNumber(5);
        // Starts with a hidden end footer; addFootView replaces any earlier one.
        addFootView(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//列表方向
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Applied while the adapter is still empty, before any page has loaded.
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
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(firstPosition);
                if (view != null) {
                    // Estimates the scroll distance assuming equal row heights: first visible 3,
                    // height 200, top -50 gives 650, so the button shows; item 0 with top 0 gives
                    // 0 and hides it.
                    int offsetH = firstPosition * view.getHeight() - view.getTop();
                    if (offsetH != 0) {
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
                List<MonitorBrand> data = mAdapter.getData();
                Bundle bundle = new Bundle();
                // The detail screen gets the row's id; the cancel path uses getTid instead.
                bundle.putString("key_id", data.get(position).getId());
                bundle.putInt("type_key", 1);
                IntentUtil.startActivity(BrandRemindListActivity.this, BrandDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.delete_tv) {
                    List<MonitorBrand> data = mAdapter.getData();
                    showDialog(data.get(position).getTid(), position);
                }
            }
        });
    }

    @Override
    public RemindPresent createPresent() {
        return new RemindPresent();
    }

    @Override
    public void getNetData() {
        // Every network load goes through reFreshData, and so through the refresh header.
        reFreshData();
    }


    private void search(String keyword) {
        KeyBoardUtils.hideSoftKeyboard(this, et_keyword);
        // Kept for every later page and refresh until the next search.
        this.keyword = keyword;
        reFreshData();
    }

    /**
     * 刷新
     */
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // Starts the header animation after 200 ms, which fires onRefresh and so loadData(true).
        smartRefreshLayout.autoRefresh(200);
    }


    /**
     * 获取数据
     */
    public void loadData(boolean isReFresh) {

        if (isReFresh) {
            // A refresh drops the cursor and pauses load-more; either response callback switches
            // load-more back on.
            mNextRequestPage = 1;
            scrollId = "";
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> map = new HashMap<>();
        // Must match the 20 used in getMonitorBranList to decide whether another page exists.
        map.put("pageSize", "20");//pageSize
        map.put("userId", UserInfoManager.getInstance().getUserId());//userId
        map.put("warning", warning + "");//是否紧急预警（0：一般预警， 1：紧急预警）
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword + "");//搜索关键词
        }
        if (!TextUtils.isEmpty(scrollId)) {
            map.put("scrollId", scrollId);// 游标包
        }
        // isReFresh is handed back in the callback to choose between replacing and appending.
        getPresent().getMonitorBranList(this, map, isReFresh);
    }


    @Override
    public void getMonitorBranList(MonitorBrandResult response, boolean isReFresh) {
        // Both refresh and load-more responses land here, so stopping the header is always safe to
        // repeat.
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response ends paging but keeps the rows already shown.
        if (response == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        List<MonitorBrand> list = response.getList();
        if (list == null || list.isEmpty()) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            if (isReFresh) {
                // Only an empty refresh clears old rows; an empty load-more leaves them.
                mAdapter.setNewData(new ArrayList<>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        if (isReFresh) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        // A short page, e.g. 13 items, is the last one; exactly 20 allows another request, and an
        // empty follow-up is handled above.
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
        if (isReFresh) {
            RecyclerViewUtil.smoothMoveToPosition(mRecyclerView, 0);
        }
        // Stored after the data is applied; a refresh had cleared it, so the first request went
        // without a cursor.
        scrollId = response.getScrollId();
        setEmptyView();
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
     * 添加底部
     */
    private void addFootView(boolean isVisibility) {
        // A fresh footer is inflated on each call, and removeAllFooterView keeps at most one
        // attached.
        View footView = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footView);
        }
        if (isVisibility) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // Only an empty list gets the "no data" view; otherwise the current empty view is left as
        // is.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_search_brand_layout, null);
            TextView tips01TV = emptyView.findViewById(R.id.tips1_tv);
            tips01TV.setText("暂无数据");
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 提醒弹窗
     */
    private void showDialog(String id, int position) {
        MyBottomSheetDialog bottomSheetDialog = new MyBottomSheetDialog();
        // The cancel request is only sent after the user confirms in the bottom sheet.
        bottomSheetDialog.show(this, "确定取消该商标监测服务？", () -> {
            cancelMonitor(id, position);
        });
    }

    private void cancelMonitor(String id, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("appFrom", "3");
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        // The same user id is sent under both keys.
        map.put("memberId", userId);
        // Recorded before the request so that cancelSuccess can map the returned position back to
        // the tid.
        cancelIds.put(position, id);
        getPresent().cancelMonitor(this, map, position);
    }

    @Override
    public void cancelSuccess(int position) {
        // The list may have changed (a refresh, another tap) while the request was out, so the row
        // is found again by its id.
        String id = cancelIds.remove(position);
        // Scans from the end for the first tid match; if none matches, position ends at -1 and
        // nothing changes.
        for (position = mAdapter.getData().size() - 1; position >= 0; position--) {
            if (TextUtils.equals(mAdapter.getData().get(position).getTid(), id)) break;
        }
        if (position < 0) return;
        // Posted before removal because the registration number is read from the row; status 0
        // keeps this screen's own monitorChange from reloading.
        EventBus.getDefault().post(new MonitorBrandChangeEvent(mAdapter.getData().get(position).getRegNum(), 0));
        mAdapter.getData().remove(position);
        // A full rebind, as there is no item animator.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Patent results are not used by this screen.
     */
    @Override
    public void getPatentList(MonitorPatentResult response, boolean isReFresh) {

    }

    @Override
    public void getPatentListFailed(String code, String msg) {

    }


    @Subscribe
    public void monitorChange(MonitorBrandChangeEvent monitorChangeEvent) {
        // Status 1 and a detail screen's change reload the list from the first page; this screen's
        // own delete (status 0) is already applied locally.
        if (monitorChangeEvent.getMonitorStatus() == 1 || monitorChangeEvent.isDetail()) {
            // Calls loadData directly, without the header animation, and the response scrolls back
            // to the first row.
            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutId so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }



}
