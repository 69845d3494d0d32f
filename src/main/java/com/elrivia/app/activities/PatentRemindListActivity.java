/*
 * Lists the current user's patent monitoring warnings of one type in a pull-to-refresh list that
 * pages 20 rows at a time and can be narrowed by keyword. The type comes from the launching
 * intent. A pull, a search or getNetData ends in loadData(true), which resets the cursor and asks
 * RemindPresent for the first page. getPatentList then replaces or appends rows and sets hasMore
 * and scrollId, which the next load-more request carries. Cancelling a monitor goes from a confirm
 * dialog through cancelMonitor to cancelSuccess, which removes the row and posts a
 * MonitorPatentChangeEvent that this activity, registered with EventBus from getLayoutId to
 * onDestroy, also receives and answers with a first-page reload.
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
import com.elrivia.app.adapters.PatentMonitorAdapter;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.RemindPresent;
import com.elrivia.app.mvp.view.RemindView;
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

public class PatentRemindListActivity extends MvpActivity<RemindView, RemindPresent> implements RemindView {

    private EditText et_keyword;
    private ImageView back_top_iv;
    private int warning; //预警类型 1:紧急预警，其他:一般预警

    private RecyclerView mRecyclerView;
    private PatentMonitorAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Reset to 1 for a first-page load and raised by one after each page that has rows.
     */
    private int mNextRequestPage = 1;
    /**
     * True only after a page came back with a full 20 rows, or after a failure while a cursor is
     * held; load-more clears it before requesting.
     */
    private boolean hasMore;
    /**
     * Paging cursor from the last good response; emptied on a first-page load, so that request
     * goes without one.
     */
    private String scrollId;
    /**
     * Filter from the last search; while empty, no keyword parameter is sent.
     */
    private String keyword = "";
    private final HashMap<Integer, String> cancelIds = new HashMap<>();//取消中的监测id，按点击时的位置
    private MyToolbar myToolbar;

    /**
     * Registering here lets monitorChange receive events until onDestroy unregisters.
     */
    @Override
    protected int getLayoutId() {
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
        // initAdapter uses mRecyclerView and smartRefreshLayout, so it runs after both are looked
        // up.
        initAdapter();
        et_keyword = findViewById(R.id.et_keyword);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action returns true, so all IME actions are consumed. A keyword
                // that is empty after trimming clears the previous keyword, and with none only
                // shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = et_keyword.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord) && TextUtils.isEmpty(keyword)) {
                        ToastUtil.toastShort("请输入");
                        return true;
                    }
                    search(keyWord);
                }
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

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves warning at 0, which is treated as the general type here and
            // in every request.
            warning = bundle.getInt("type_key");
        }
        // Only 1 picks the first title; 0 or any other value picks the second.
        if (warning == 1) {
            myToolbar.setTitle("专利紧急预警");
        } else {
            myToolbar.setTitle("专利一般预警");
        }
    }

    /**
     * Wires pull-to-refresh to loadData(true) and load-more to loadData(false), then sets up the
     * list, its scroll-driven back-to-top button and the row and delete taps.
     */
    private void initAdapter() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                loadData(true);
            }
        });

        mAdapter = new PatentMonitorAdapter(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Clearing the flag first means a second load-more trigger while this request
                    // is out calls loadMoreEnd instead of sending another request.
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // The adapter asks for more once the user is within 5 rows of the end.
        mAdapter.setPreLoadNumber(5);
        // Adds the footer hidden, so the list has one footer view to toggle later.
        addFootView(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // No item animator, so removals and notifyDataSetChanged redraw without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The list is still empty here, so load-more stays off until a page fills the screen or
        // getPatentList turns it on.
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
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View topView = layoutManager.findViewByPosition(firstVisibleItem);
                if (topView != null) {
                    // Estimates scrolled distance from the first visible row, taking rows as equal
                    // in height: row 0 with top 0 gives 0 and hides the button; row 0 with top -30
                    // gives 30, and row 3 of height 200 with top -50 gives 650, both showing it.
                    if (firstVisibleItem * topView.getHeight() - topView.getTop() != 0) {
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
                // Position indexes straight into the adapter's data, since no header view is
                // added.
                List<MonitorPatent> dataList = mAdapter.getData();
                Bundle bundle = new Bundle();
                bundle.putString("key_id", dataList.get(position).getRegNum());
                // The detail screen gets the row's getRegNum() value as key_id and type_key 1 for
                // every row.
                bundle.putInt("type_key", 1);
                IntentUtil.startActivity(PatentRemindListActivity.this, PatentDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete view reacts; the row's id and its current position go to the
                // confirm dialog.
                if (view.getId() == R.id.delete_tv) {
                    List<MonitorPatent> dataList = mAdapter.getData();
                    showDialog(dataList.get(position).getId(), position);
                }
            }
        });
    }

    @Override
    public RemindPresent createPresent() {
        return new RemindPresent();
    }

    /**
     * Reloads through reFreshData, the same path as a pull.
     */
    @Override
    public void getNetData() {
        reFreshData();
    }

    private void search(String keyWord) {
        // keyWord may be empty, which removes the filter on the next request.
        KeyBoardUtils.hideSoftKeyboard(this, et_keyword);
        keyword = keyWord;
        reFreshData();
    }

    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // Starts the header animation after 200 ms and fires the refresh listener, so the load
        // itself runs through loadData(true).
        smartRefreshLayout.autoRefresh(200);
    }

    public void loadData(boolean isInit) {
        if (isInit) {
            mNextRequestPage = 1;
            scrollId = "";
            // Load-more stays off during a first-page load so a page can't be appended meanwhile;
            // getPatentList or getPatentListFailed turns it back on.
            mAdapter.setEnableLoadMore(false);
        }
        HashMap map = new HashMap<>();
        // Matches the 20 checked in getPatentList, which treats any shorter page as the last.
        map.put("pageSize", "20");
        map.put("userId", UserInfoManager.getInstance().getUserId());
        map.put("warning", "" + warning);
        // The keyword is sent on every refresh and load-more until a new search replaces it or an
        // empty search clears it.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", "" + keyword);
        }
        // Left out on a first-page load, and after a response whose scrollId was null or empty.
        if (!TextUtils.isEmpty(scrollId)) {
            map.put("scrollId", scrollId);
        }
        getPresent().queryPatentList(this, map, isInit);
    }

    /**
     * The brand callbacks of RemindView have nothing to do in this patent list.
     */
    @Override
    public void getMonitorBranList(MonitorBrandResult response, boolean isOnRefresh) {

    }

    @Override
    public void getMonitorBranListFailed(String code, String errorMessage) {

    }

    @Override
    public void getPatentList(MonitorPatentResult response, boolean isOnRefresh) {
        smartRefreshLayout.finishRefresh();
        // Undoes the disabling done by loadData(true).
        mAdapter.setEnableLoadMore(true);
        // A null response keeps the current rows; it only marks the end, shows the footer and, if
        // there are no rows, the empty view.
        if (response == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }

        List<MonitorPatent> data = response.getMzkMonitorManageDetailRespList();
        // On a refresh an empty page also clears old rows so the empty view can show; on load-more
        // the rows stay.
        if (data == null || data.isEmpty()) { //已经加载到底部
            hasMore = false;
            mAdapter.loadMoreEnd();
            if (isOnRefresh) {
                mAdapter.setNewData(new ArrayList<MonitorPatent>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }

        if (isOnRefresh) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }

        // A page of 20 may have more behind it; 13 rows, say, is the last page, so the footer
        // shows and load-more ends.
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
        if (isOnRefresh) {
            // After the data is replaced, the list starts again from the first row.
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // Stored after the rows are applied; a null value counts as empty in loadData and in the
        // failure handler.
        scrollId = response.getScrollId();
        setEmptyView();
    }

    @Override
    public void getPatentListFailed(String code, String errorMessage) {
        // On failure the loaded rows stay as they were.
        smartRefreshLayout.finishRefresh();
        // Load-more back on; its fail row asks the failed page again, none after a failed refresh.
        mAdapter.setEnableLoadMore(true);
        hasMore = !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
    }

    private void addFootView(boolean isShow) {
        // A new footer is inflated on each call; removing all footers first keeps just this one on
        // the adapter.
        View footView = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footView);
        }
        if (isShow) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // Only sets an empty view when there are no rows; the adapter shows it in their place.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_search_patent_layout, null);
            TextView tips_tv = emptyLayout.findViewById(R.id.tips1_tv);
            tips_tv.setText("暂无数据");
            mAdapter.setEmptyView(emptyLayout);
        }
    }

    private void showDialog(String id, int position) {
        MyBottomSheetDialog myBottomSheetDialog = new MyBottomSheetDialog();
        // The lambda captures id and position at tap time and runs only when the user confirms.
        myBottomSheetDialog.show(this, "确定取消该专利监测服务？", () -> cancelMonitor(id, position));
    }

    private void cancelMonitor(String id, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Fixed request value passed as is.
        map.put("appFrom", "3");
        String userId = UserInfoManager.getInstance().getUserId();
        // The same user id goes under both userId and memberId.
        map.put("userId", userId);
        map.put("memberId", userId);
        // Saves the id under the tap position before the request, so cancelSuccess can get it back
        // from the position alone.
        cancelIds.put(position, id);
        getPresent().cancelMonitor(this, map, position);
    }

    @Override
    public void cancelSuccess(int postion) {
        //取消专利监测
        // The list may have changed (a refresh, another tap) while the request was out, so the row
        // is found again by its id.
        String id = cancelIds.remove(postion);
        // Searches from the end by id: with ids a, b, c and id b the loop stops at 1; if the id is
        // gone it ends at -1 and nothing is removed.
        for (postion = mAdapter.getData().size() - 1; postion >= 0; postion--) {
            if (TextUtils.equals(mAdapter.getData().get(postion).getId(), id)) break;
        }
        if (postion < 0) return;
        // EventBus delivers on the posting thread by default, so this activity's monitorChange
        // runs here and starts a first-page reload before the row is removed below.
        EventBus.getDefault().post(new MonitorPatentChangeEvent(mAdapter.getData().get(postion).getRegNum(), 0));
        // Removes from the adapter's own list and redraws it all, so later rows shift up by one
        // position.
        mAdapter.getData().remove(postion);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs for every MonitorPatentChangeEvent, including the one cancelSuccess posts; it reloads
     * directly, without the header animation or scroll to top of reFreshData.
     */
    @Subscribe
    public void monitorChange(MonitorPatentChangeEvent monitorChangeEvent) {
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
