/*
 * Shows a paged list of the current user's monitored brand entries, 20 per page, filtered by an
 * optional keyword. A search action on the keyword box stores the trimmed text and starts a
 * refresh, and pull-to-refresh starts one too; either way loadData sends the page number, user id
 * and keyword to the presenter. Its reply arrives in getMonitorBranList or
 * getMonitorBranListFailed, which replace or append rows and set the page counter, the hasMore
 * flag and the end footer. A row tap opens the full brand list for that applicant. Any brand
 * monitor change event reloads from page 1.
 */
package com.elrivia.app.fragments;

import android.annotation.SuppressLint;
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
import com.elrivia.app.activities.LookOverAllBrandActivity;
import com.elrivia.app.adapters.BrandMonitorEnterpriseAdapter;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorBrandCategoryPresent;
import com.elrivia.app.mvp.view.MonitorBrandCategoryView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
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

public class BrandEnterpriseFragment extends MvpFragment<MonitorBrandCategoryView, MonitorBrandCategoryPresent> implements MonitorBrandCategoryView {

    private RecyclerView mRecyclerView;
    private BrandMonitorEnterpriseAdapter mAdapter;
    private EditText et_keyword;
    /**
     * Set only by search(); while empty or null, no keyword is sent and the list is unfiltered.
     */
    private String keyword;
    /**
     * Gate for load-more callbacks; false makes the next callback end loading instead of
     * requesting.
     */
    private boolean hasMore = true;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView back_top_iv;
    /**
     * Page to request next, reset to 1 on refresh and advanced only after a reply that carries
     * rows.
     */
    private int mNextRequestPage = 1;
    private String scrollId;

    public static BrandEnterpriseFragment newInstance() {
        BrandEnterpriseFragment brandMonitorFragment = new BrandEnterpriseFragment();
        return brandMonitorFragment;
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration is tied to building the layout and is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.fragment_monitor_category_layout;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.brand_list);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        et_keyword = view.findViewById(R.id.et_keyword);

        MaterialHeader materialHeader = view.findViewById(R.id.refresh_head);
        materialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        materialHeader.setColorSchemeResources(R.color.app_color_335CF3);

        initAdapter();

        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank search is consumed without reloading, so the previous keyword stays in
                // effect; other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                        return true;
                    } else {
                        //单条件搜索
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
        back_top_iv = view.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        mAdapter = new BrandMonitorEnterpriseAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before requesting so a repeated callback during the load ends
                    // loading rather than asking for the same page; the reply handlers set it
                    // again.
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Asks for the next page when the list is scrolled to within three rows of its end.
        mAdapter.setPreLoadNumber(3);

        // Puts a hidden end footer in place before any data arrives.
        addFootView(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                //获取当前第一个可见元素的索引，即滑出屏幕的元素个数
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                //得到该View
                View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
                if (firstVisiableChildView != null) {
                    //得到该View的高度
                    int itemHeight = firstVisiableChildView.getHeight();
                    //得到当前显示的item的顶部距离[recyclerView左上角]的距离，若顶部在上面，值为负，若顶部在下面
                    // 值为正
                    //总结一句就是：值越小 给人的感觉就是item 在慢 慢地 向上走，直到消失不见
                    int firstItemBottom = firstVisiableChildView.getTop();
                    //得到 滑动的距离
                    int scrollY = -firstItemBottom + itemHeight * firstPosition;
                    if (scrollY != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });

        //查看信息
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full brand list with type_key 2, passing this row's getAppNameCn value
                // as applyName.
                MonitorBrand monitorBrand = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type_key", 2);
                bundle.putString("applyName", monitorBrand.getAppNameCn());
                IntentUtil.startActivity(getActivity(), LookOverAllBrandActivity.class, bundle);
            }
        });
    }

    @Override
    public MonitorBrandCategoryPresent createPresent() {
        return new MonitorBrandCategoryPresent();
    }

    @Override
    public void getNetData() {
        reFreshData();
    }

    //刷新数据
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh(200);
    }

    public void loadData(boolean isRefresh) {
        // A refresh restarts at page 1, clears the stored scroll id and blocks load-more until the
        // reply arrives.
        if (isRefresh) {
            mNextRequestPage = 1; //重置页码为第一页
            scrollId = "";
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        // Page size and page number are sent as strings; the size matches the 20 used to detect
        // the last page.
        params.put("pageSize", "20");
        params.put("pageNum", "" + mNextRequestPage);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("kind", "2");
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        getPresent().getMonitorBranList(getActivity(), params, isRefresh);
    }


    /**
     * Stops the refresh and re-enables load-more before any branch, so every reply ends the
     * loading state.
     */
    @Override
    public void getMonitorBranList(MonitorBrandResult monitorBrandList, boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        if (monitorBrandList == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        List<MonitorBrand> monitorBrands = monitorBrandList.getList();
        // An empty page also ends paging; a refresh then clears the list, while a load-more keeps
        // the rows already shown.
        if (monitorBrands == null || monitorBrands.isEmpty()) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<MonitorBrand>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        if (isRefresh) {
            mAdapter.setNewData(monitorBrands);
        } else {
            mAdapter.addData(monitorBrands);
        }
        // Example: 25 monitored entries come as 20 then 5; the second page's 5 < 20 sets hasMore
        // false and shows the footer.
        if (monitorBrands.size() < 20) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        mNextRequestPage++;
        if (isRefresh) {
            // After a refresh the list glides back to the first row.
            RecyclerViewUtil.smoothMoveToPosition(mRecyclerView, 0);
        }
        scrollId = monitorBrandList.getScrollId(); // 后台返回scrollID
        setEmptyView();
    }

    /**
     * Shows a toast and, when no rows are loaded, the empty layout; the page number is left as it
     * was so a retry asks again for the failed page: after page 1 it is 2 and hasMore becomes
     * true, and a failed refresh leaves 1 and hasMore false.
     */
    @Override
    public void getMonitorBranListFailed(String errorCode, String msg) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }


    //搜索
    private void search() {
        // The trimmed text replaces any earlier keyword before the refresh reads it in loadData.
        keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:" + keyword);
        // 隐藏键盘
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        reFreshData();
    }

    /**
     * Replaces any footer with a freshly inflated one, so at most one end footer exists, shown or
     * hidden by the flag.
     */
    private void addFootView(boolean isVisibility) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View footerView = layoutInflater.inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);
        }
        if (isVisibility) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only when no rows are loaded does the adapter get a new empty layout, with its tip text set
     * here.
     */
    private void setEmptyView() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            @SuppressLint("InflateParams") View emptyView = layoutInflater.inflate(R.layout.empty_search_brand_layout, null);
            TextView tv = emptyView.findViewById(R.id.tips1_tv);
            tv.setText("暂无数据");
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Reloads page 1 at once with the current keyword, without the refresh header or a scroll to
     * the top first.
     */
    @Subscribe
    public void brandChange(MonitorBrandChangeEvent brandChangeEvent) {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        // Removes the subscription made in getLayoutId so change events stop reaching the
        // destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
