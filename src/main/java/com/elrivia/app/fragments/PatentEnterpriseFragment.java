package com.elrivia.app.fragments;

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
import com.elrivia.app.activities.LookOverAllPatentActivity;
import com.elrivia.app.adapters.PatentMonitorEnterpriseAdapter;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorPatentCategoryPresent;
import com.elrivia.app.mvp.view.MonitorPatentCategoryView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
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

/**
 * 专利监控企业列表
 */
public class PatentEnterpriseFragment extends MvpFragment<MonitorPatentCategoryView, MonitorPatentCategoryPresent> implements MonitorPatentCategoryView {


    public static PatentEnterpriseFragment newInstance() {
        return new PatentEnterpriseFragment();
    }

    private RecyclerView mRecyclerView;

    /**
     * This is the load-more gate. It is cleared before each page request, so repeated load-more
     * callbacks end the list instead of sending a second request. Only a successful response sets
     * it again.
     */
    private boolean hasMore = true;
    /**
     * A page with fewer than this many records is treated as the last one.
     */
    private final int pageSize = 20;
    /**
     * The page number is 1-based. It is reset to 1 on refresh and advanced after every successful
     * response, so it is 2 once a refresh completes.
     */
    private int mNextRequestPage = 1;
    private PatentMonitorEnterpriseAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * This is cleared on refresh and replaced by each response.
     */
    private String scrollId;//滚动id 分页


    private EditText et_keyword;


    private ImageView back_top_iv;
    private String keyword;

    @Override
    protected int getLayoutId() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.fragment_monitor_category_layout;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.brand_list);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        et_keyword = view.findViewById(R.id.et_keyword);


        MaterialHeader mMaterialHeader = view.findViewById(R.id.refresh_head);
        mMaterialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mMaterialHeader.setColorSchemeResources(R.color.app_color_335CF3);


        initAdapter();


        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search action is always consumed. Blank input does nothing, so the previous
                // keyword stays in effect.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                        search();
                    }
                    return true;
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
                // Both pull-to-refresh and autoRefresh land here and reload from page 1.
                loadData(true);
            }
        });

        mAdapter = new PatentMonitorEnterpriseAdapter(getActivity());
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
        // Load-more fires when the list is scrolled to within 5 items of its end.
        mAdapter.setPreLoadNumber(5);
        addFootView(false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // This runs after setAdapter because it needs the attached RecyclerView. It turns
        // load-more off when the first page does not fill the screen.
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
                if (layoutManager == null) return;
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItem = layoutManager.findViewByPosition(position);
                if (firstVisibleItem != null) {
                    int itemHeight = firstVisibleItem.getHeight();//获取item的高
                    int top = firstVisibleItem.getTop();//获取第一个可见item的top
                    // This estimates the scroll offset assuming equal item heights. Position 3
                    // with height 100 and top -40 gives 340 and shows the button; only position 0
                    // with top 0 hides it.
                    if ((itemHeight * position - top) != 0) {//滑动距离的判断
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
                MonitorPatent monitorPatent = mAdapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("type_key", 2);
                bundle.putString("applyName", monitorPatent.getApplyName());
                IntentUtil.startActivity(getActivity(), LookOverAllPatentActivity.class, bundle);
            }
        });

    }


    @Override
    public void getPatentList(MonitorPatentResult response, boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        // Load-more is re-enabled here because a refresh disables it until its response arrives.
        // On a null response the current list is kept, even for a refresh.
        mAdapter.setEnableLoadMore(true);
        if (response == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        List<MonitorPatent> recordsList = response.getMzkMonitorManageDetailRespList();
        // A null record list empties the list on refresh; on load-more the already loaded pages
        // stay.
        if (recordsList == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            if (isRefresh)
                mAdapter.setNewData(new ArrayList<MonitorPatent>());
            addFootView(true);
            setEmptyView();
            return;

        }
        if (isRefresh) {
            mAdapter.setNewData(recordsList);

        } else {
            mAdapter.addData(recordsList);

        }
        // For example, 20 records keep load-more open, while 13 records end the list and show the
        // end footer.
        if (recordsList.size() < pageSize) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // The counter also advances after a refresh, since that refresh has just loaded page 1.
        mNextRequestPage++;
        if (isRefresh) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        scrollId = response.getScrollId();
        setEmptyView();
    }

    @Override
    public void getPatentListFailed(String code, String msg) {
        // A failure leaves the page counter unchanged and ends the refresh animation.
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }


    @Override
    public MonitorPatentCategoryPresent createPresent() {
        return new MonitorPatentCategoryPresent();
    }

    @Override
    public void getNetData() {
        //请求网络.
        reFreshData();
    }

    //刷新数据
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // This starts the refresh animation after 200 ms, which triggers onRefresh and so
        // loadData(true).
        smartRefreshLayout.autoRefresh(200);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            mNextRequestPage = 1;
            scrollId = "";
            // Load-more is blocked during a refresh, so a later-page request cannot interleave
            // with page 1.
            mAdapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> params = new HashMap<>();


        params.put("pageSize", pageSize + "");
        params.put("pageNum", mNextRequestPage + "");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("kind", "2");
        if(!TextUtils.isEmpty(keyword)){
            params.put("keyword",keyword+"");
        }

        getPresent().queryPatentList(getActivity(), params, isRefresh);

    }

    //搜索
    private void search() {
        // The keyword is stored trimmed, and every later page request reuses it until the next
        // search.
        keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:" + keyword);
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);

        reFreshData();
    }

    private void addFootView(boolean isVisibility) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            // The old footer is removed first, so at most one end-of-list footer is attached.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(view);
        }
        if (isVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    private void setEmptyView() {
        // The empty view is only set when the adapter holds no data.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_patent_layout, null);
            TextView tips1_tv = view.findViewById(R.id.tips1_tv);
            tips1_tv.setText("暂无数据");
            mAdapter.setEmptyView(view);
        }
    }


    /**
     * 监控专利变化时重新加载
     *
     * @param event
     */
    @Subscribe
    public void patentChange(MonitorPatentChangeEvent event) {
        // Any monitor change reloads from page 1 without the pull animation or scrolling to the
        // top.
        loadData(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
