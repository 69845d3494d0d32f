/*
 * Shows a pull-to-refresh, load-more list of trademarks fetched through the presenter, and lets
 * the user open a trademark's detail screen or add it to monitoring. Refresh and load-more both go
 * through loadData, which builds the request from kind, applyName and the scrollId cursor. The
 * presenter answers through queryTrademark or queryTrademarkFailed, which update the adapter, the
 * hasMore flag and the end-of-list footer. Adding to monitoring records the tapped row's tid in
 * addTids; the success callback marks the row and posts a MonitorBrandChangeEvent, which this
 * activity also receives, reloading on status 0 and removing the matching row otherwise.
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
import com.elrivia.app.adapters.BrandESAdapter;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.LookOverAllBrandPresent;
import com.elrivia.app.mvp.view.LookOverAllBrandView;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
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

/**
 * 描述：查看全部
 */

public class LookOverAllBrandActivity extends MvpActivity<LookOverAllBrandView, LookOverAllBrandPresent> implements View.OnClickListener, LookOverAllBrandView {

    private MyToolbar toolbar;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView back_top_iv;//返回顶部按钮

    private BrandESAdapter mAdapter;
    /**
     * Guards load-more: cleared before each load-more request so repeated triggers send no
     * duplicate request, and set again only by a full page or a failure with a live cursor.
     */
    private boolean hasMore = true;
    private int kind = 0;//0查看全部，1个人
    private String scrollId;//（当kind非1的时候生效）上一次查询返回的scrollId值
    /**
     * Reset to 1 on refresh but never advanced; paging relies on scrollId instead.
     */
    private int mNextRequestPage = 1;
    private String applyName = "";//查看某个联系人远程返回的商标的传值字段
    /**
     * Keyed by adapter position at tap time, so a second tap on the same position before the first
     * reply overwrites the stored tid.
     */
    private final HashMap<Integer, String> addTids = new HashMap<>();//添加监测中的商标tid，按点击时的位置

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in getLayoutId; without it the bus would keep this destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // Registering here, during layout setup, means monitorChange can fire as soon as the
        // activity is created.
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

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Missing extras leave kind at 0 and applyName at its empty default, so the request
            // then carries no applyName.
            kind = bundle.getInt("type_key", 0);
            applyName = bundle.getString("applyName");
        }

        // Only kind 1 gets the personal title; every other value, including the default 0, gets
        // the enterprise title.
        if(kind == 1){
            toolbar.setTitle("监测个人商标");
        }else{
            toolbar.setTitle("监测企业商标");
        }

    }

    private void initAdapter() {
        //Refresh
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header, whether pulled or started by autoRefresh, always loads from
                // the first page.
                loadData(true);
            }
        });
        mAdapter = new BrandESAdapter(this);
        //自定义loadMore的样式
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request so the adapter's next trigger ends the list
                    // instead of asking again while this page is in flight.
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        //预加载
        mAdapter.setPreLoadNumber(3);
        addFootView(false);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // No item animator, so notifyItemChanged after adding to monitoring redraws the row
        // without a change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps load-more from firing when the first page does not fill the screen.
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
                if (layoutManager == null) {
                    return;
                }

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (firstVisibleView == null) {
                    return;
                }
                //估算列表已滚动的距离，不为0时显示返回顶部按钮
                int itemTop = firstVisibleItemPosition * firstVisibleView.getHeight() - firstVisibleView.getTop();
                if (itemTop != 0) {
                    back_top_iv.setVisibility(View.VISIBLE);
                } else {
                    back_top_iv.setVisibility(View.GONE);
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
                if (view.getId() == R.id.brand_item_layout) {
                    List<MonitorBrand> dataList = mAdapter.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", dataList.get(position).getId());
                    bundle.putString("applyName",dataList.get(position).getAppNameCn());
                    // The detail screen gets type_key 2 for the personal list and 3 for every
                    // other kind.
                    if (kind == 1)
                        bundle.putInt("type_key", 2);
                    else
                        bundle.putInt("type_key", 3);
                    IntentUtil.startActivity(LookOverAllBrandActivity.this, BrandDetailActivity.class, bundle);
                }else if(view.getId() == R.id.add_monitor_tv){
                    // Passes the position so the success callback can find the tid stored for this
                    // tap.
                    addMonitor(mAdapter.getData().get(position).getTid(), position);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }



    @Override
    public void getNetData() {
        //首次加载
        reFreshData();
    }

    public void reFreshData() {
        if (mRecyclerView != null) {
            // Scrolls up first so the refresh header is visible when the 200 ms delayed auto
            // refresh starts.
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public LookOverAllBrandPresent createPresent() {
        return new LookOverAllBrandPresent();
    }

    /**
     * 加载数据，刷新时重置页数和scrollId
     *
     * @param isRefresh
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh drops the cursor, so the request omits scrollId and the server starts
            // over; load-more is disabled so it cannot run alongside the refresh.
            mNextRequestPage = 1;
            scrollId = "";
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Page size 20 matches the threshold in queryTrademark: a page shorter than 20 items is
        // treated as the last one.
        paramsMap.put("pageSize", "20");
        paramsMap.put("userId", UserInfoManager.getInstance().getUserId());
        /**(必填)选择查询的种类 0-查全部， 1-查个人， 2-查企业*/
        paramsMap.put("kind", kind+"");
        /**(当kind为1时需要传)输入查询的人名*/
        if(!TextUtils.isEmpty(applyName))
        paramsMap.put("applyName", applyName);
        /**(当kind非1的时候生效)上一次查询返回的scrollId值*/
        if(!TextUtils.isEmpty(scrollId))
        paramsMap.put("scrollId", scrollId);

        getPresent().getMZKMonitorTrademark(this, paramsMap, isRefresh);
    }

    @Override
    public void queryTrademark(MonitorBrandResult response, boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        // Re-enables load-more, which a refresh turned off in loadData.
        mAdapter.setEnableLoadMore(true);
        // A null response ends paging and shows the end footer without touching existing rows.
        if(response == null){
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }

        List<MonitorBrand> list = response.getList();
        if(list == null){
            hasMore = false;
            mAdapter.loadMoreEnd();
            // A null list after load-more keeps the rows already shown; after a refresh the old
            // rows are cleared so stale data is not left on screen.
            if(isRefresh){//加载失败的时候，如果是刷新数据，需要加载空数据
                mAdapter.setNewData(new ArrayList<MonitorBrand>());
            }
            addFootView(false);
            setEmptyView();
            return;
        }


        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        // Exactly 20 items counts as possibly more, so a final page of exactly 20 costs one extra
        // request that returns fewer or none.
        if (list.size() < 20) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // Stored for the next load-more request; it is reset to an empty string only by a refresh.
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
        hasMore = !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
    }

    /**
     * 添加该商标到商标监控列表的回调
     * @param position
     */
    @Override
    public void addMonitorSuccess(int position) {
        // The list may have changed (a refresh, another tap) while the request was out, so the row
        // is found again by its tid.
        String tid = addTids.remove(position);
        // Searches from the end for the first row, counting back, whose tid matches; if none
        // matches, the loop ends at -1.
        for (position = mAdapter.getData().size() - 1; position >= 0; position--) {
            if (TextUtils.equals(mAdapter.getData().get(position).getTid(), tid)) break;
        }
        if (position < 0) return;
        mAdapter.getData().get(position).setMonitorStatus(1);
        mAdapter.notifyItemChanged(position);
        // This activity receives its own event through monitorChange, and with status 1 that
        // removes the row just marked.
        EventBus.getDefault().post(new MonitorBrandChangeEvent(mAdapter.getData().get(position).getRegNum(), 1));
    }

    /**
     * 订阅事件处理，商标的全局状态数据变化
     * @param monitorChangeEvent
     */
    @Subscribe
    public void monitorChange(MonitorBrandChangeEvent monitorChangeEvent){

        // Status 0 means a monitor was removed elsewhere, so the whole list is reloaded from the
        // first page; any other status deletes by registration number.
        if(monitorChangeEvent.getMonitorStatus() == 0){//失效的直接刷新页面
            loadData(true);
        }else{//添加监控的直接删除数据
            deleteItem(monitorChangeEvent.getRegNum());
        }
    }

    private void deleteItem(String regNum){
        List<MonitorBrand> dataList = mAdapter.getData();
        // Walks backwards and removes only the last row with the matching registration number,
        // then redraws the whole list.
        for(int i=dataList.size()-1; i>=0; i--){
            if(TextUtils.equals(dataList.get(i).getRegNum(), regNum)){
                dataList.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }


    private void setEmptyView() {
        // Installs the empty view only when the adapter holds no rows; the adapter shows it only
        // while it has no data.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View v = LayoutInflater.from(this).inflate(R.layout.empty_search_brand_layout, null);
            TextView tips1_tv = v.findViewById(R.id.tips1_tv);
            tips1_tv.setText("暂无数据");
            mAdapter.setEmptyView(v);
        }
    }

    private void addFootView(boolean isVisibility) {
        View v = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            // Clears earlier footers first so repeated calls leave one footer, whose visibility
            // marks the end of the list.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(v);
        }
        if (isVisibility) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 添加监控
     * @param ptOrTkId
     */
    private void addMonitor(String ptOrTkId, int position) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("monitorType", "trademark");
        // The value sent is the row's tid, which is also what addTids stores for locating the row
        // on success.
        paramsMap.put("ptOrTkId", ptOrTkId);//专利类型为申请号/商标类型为注册号
        String userId = UserInfoManager.getInstance().getUserId();
        paramsMap.put("userId", userId);//用户id
        // memberId is sent the same value as userId.
        paramsMap.put("memberId", userId);//客户ID (客户只能传自身id)
        String phone = UserInfoManager.getInstance().getPhone();
        // The alert phone number is sent only when the user has one stored.
        if (!TextUtils.isEmpty(phone)) {
            paramsMap.put("receiveMobile", phone);//预警接收手机号
        }
        addTids.put(position, ptOrTkId);
        getPresent().addMonitor(this, paramsMap, position);
    }
}
