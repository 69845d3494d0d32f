/*
 * Shows trademark search results in a pull-to-refresh list that pages in steps of 20 rows and lets
 * a row open its detail screen, start a consulting request, or be added to monitoring. A refresh
 * is started by reFreshData, either from onViewCreated when the arguments mark the tab as selected
 * or from setUserVisibleHint once the view exists, and always ends in loadData. loadData picks one
 * of two query paths: a plain query that pages with a scrollId cursor, or an advanced query
 * (seniorType 1 with searchField 1) that pages by page number and asks for aggregate counts on its
 * first page. The overridden view callbacks queryTrademark and queryTrademarkFailed update the
 * list, the hasMore flag, the footer and the empty view. EventBus registration spans onCreate to
 * onDestroy so monitor changes posted anywhere reach brandChange.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.activities.BrandSearchResultActivity;
import com.elrivia.app.adapters.BrandSearchAdapter;
import com.elrivia.app.bean.ApplicantInfo;
import com.elrivia.app.bean.ApplyInfo;
import com.elrivia.app.bean.BrandItemBean;
import com.elrivia.app.bean.BrandSearchResult;
import com.elrivia.app.bean.ChildBean;
import com.elrivia.app.bean.IntClassBean;
import com.elrivia.app.bean.SearchConditions;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.BrandSearchResultPresent;
import com.elrivia.app.mvp.view.BrandSearchResultView;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.MyBottomSheetDialog;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrandSearchResultFragment extends MvpFragment<BrandSearchResultView, BrandSearchResultPresent> implements
        BrandSearchResultView {


    /**
     * Holds the rows on screen; click handlers and addMonitorSuccess index into its data by
     * adapter position.
     */
    private BrandSearchAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Shows the total hit count, and is hidden when the total is 0.
     */
    public TextView queryNumTv;
    private ImageView back_top_iv;
    private String searchText;
    private int searchField;
    /**
     * searchField, searchType and searchText are sent with every plain query; searchField 1
     * together with seniorType 1 switches loadData to the advanced path.
     */
    private int searchType;
    private String applyYear;//申请年份
    private String intClass;//国际分类
    private String lawStatus;//法律状态
    private String riskStatus;//风险状态
    /**
     * Cursor returned by the last plain response; empty means start from the first page, so every
     * refresh clears it.
     */
    private String scrollId;
    /**
     * Also gates pushing menu data to the host activity in both result callbacks.
     */
    private boolean isVisibleToUser;//用户是否可见
    /**
     * setUserVisibleHint refreshes only once this is true, because reFreshData needs the list and
     * refresh layout.
     */
    private boolean isViewCreated;
    /**
     * Read from the arguments; when true the tab refreshes as soon as its view is created.
     */
    private boolean isSelected;
    private int seniorType = 0;//是否是高级查询进入到列表页
    /**
     * Advanced filters, turned into request lists by the get helpers; each helper returns an empty
     * value when this is null.
     */
    private SearchConditions searchConditions;
    /**
     * Only the advanced request sends it, but queryTrademark increments it after every successful
     * response on either path.
     */
    private int mNextRequestPage = 1;  //下一页页码，从1开始
    /**
     * Guards load-more so only one page request runs at a time.
     */
    private boolean hasMore = true;

    public BrandSearchResultFragment() {
    }

    public static BrandSearchResultFragment newInstance() {
        return new BrandSearchResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so brandChange receives events for the fragment's
        // whole life.
        EventBus.getDefault().register(this);
        // Missing keys fall back to the Bundle defaults: 0, false or null.
        if (getArguments() != null) {
            this.searchField = getArguments().getInt("searchField");
            this.searchType = getArguments().getInt("searchType");
            this.searchText = getArguments().getString("searchText");
            isSelected = getArguments().getBoolean("isSelected");
            seniorType = getArguments().getInt("seniorType");
            searchConditions = (SearchConditions) getArguments().getSerializable("conditions_key");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand_search_result_layout;
    }

    @Override
    public void getNetData() {

    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.brand_list);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        MaterialHeader materialHeader = view.findViewById(R.id.refresh_head);
        materialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        materialHeader.setColorSchemeResources(R.color.app_color_335CF3);
        queryNumTv = view.findViewById(R.id.num_tv);
        initAdapter();
        back_top_iv = view.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        // Both a manual pull and autoRefresh end here, so every refresh reloads page one.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                loadData(true);
            }
        });
        mAdapter = new BrandSearchAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag is cleared before the request, so repeated load-more triggers during a
                // slow response are ignored. queryTrademark sets it back to true after a full page,
                // and queryTrademarkFailed after a failed load-more page.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        // Load-more fires when the list is scrolled to within 5 rows of its end.
        mAdapter.setPreLoadNumber(5);
        // The end-of-list footer starts hidden until a short page shows it.
        addFootView(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Without an item animator, notifyItemChanged after adding a monitor redraws the row in
        // place.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps load-more from firing while the rows do not fill the screen; queryTrademark
        // enables it again after a response.
        mAdapter.disableLoadMoreIfNotFullPage();

        // 滑动到顶部控件显示监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a layout manager there is no position to measure, so the back-to-top
                // button is left unchanged.
                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = null;
                if (manager != null) {
                    linearLayoutManager = (LinearLayoutManager) manager;
                } else {
                    return;
                }

                int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                View firstView = linearLayoutManager.findViewByPosition(firstPos);
                if (null != firstView) {
                    // Estimates the scrolled distance by assuming every row has the first visible
                    // row's height; with firstPos 3, height 200 and top -50 it is 650 and the
                    // button shows, while at the very top 0*h - 0 = 0 hides it.
                    int sumTop = firstPos * firstView.getHeight() - firstView.getTop();
                    if (sumTop != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the row id under key_id with type_key 0.
                if (view.getId() == R.id.brand_item_layout) {//跳转详情
                    List<BrandItemBean> data = mAdapter.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", data.get(position).getId());
                    bundle.putInt("type_key", 0);
                    IntentUtil.startActivity(getActivity(), BrandDetailActivity.class, bundle);
                } else if (view.getId() == R.id.tel_iv) {
                    // The dialog hands the entered phone and text to contactUs.
                    consultingDialog(0);
                } else if (view.getId() == R.id.add_monitor_tv) {//加入监控
                    // Adding a monitor needs a signed-in user; otherwise the one-key login flow
                    // starts and nothing is added.
                    if (UserInfoManager.getInstance().isLogin()) {
                        List<BrandItemBean> data = mAdapter.getData();
                        addMonitor(data.get(position).getTid(), position);
                    } else {
                        login();
                    }
                }
            }
        });
    }

    @Override
    public BrandSearchResultPresent createPresent() {
        return new BrandSearchResultPresent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MyLog.d("=====onViewCreated======searchType=====>:" + this.searchField);
        isViewCreated = true;
        if (isSelected) {
            reFreshData();
        }
    }

    public void reFreshData() {
        // Scrolls to the top first, then autoRefresh shows the header after a 200 ms delay and
        // triggers onRefresh, which calls loadData(true).
        RecyclerViewUtil.scrollToTop(mRecyclerView);
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MyLog.d("====setUserVisibleHint====" + isVisibleToUser + "==searchType=====>:" + this.searchField + "=====isViewCreated====>:" + isViewCreated);
        this.isVisibleToUser = isVisibleToUser;
        // Each time the tab becomes visible after view creation it reloads from page one,
        // discarding loaded pages.
        if (isVisibleToUser && isViewCreated)
            reFreshData();
    }

    public void loadData(boolean isRefresh) {
        if (seniorType == 1 && this.searchField == 1) {
            loadSeniorMenu(isRefresh);
        } else {
            // Clearing the cursor restarts from page one, and disabling load-more stops a page
            // request from racing the refresh; either result callback enables it again.
            if (isRefresh) {
                scrollId = "";
                mAdapter.setEnableLoadMore(false);
            }
            Map<String, String> map = new ArrayMap<>();
            // Must match the 20-row threshold in queryTrademark, which treats a shorter page as
            // the last.
            map.put("pageSize", "20");
            map.put("searchField", "" + this.searchField);
            map.put("searchType", "" + this.searchType);
            map.put("searchText", this.searchText);
            // Optional filters are sent only when set, so an empty string removes the filter.
            if (!TextUtils.isEmpty(applyYear)) {
                map.put("applyYear", applyYear);
            }
            if (!TextUtils.isEmpty(intClass)) {
                map.put("intClass", intClass);
            }
            if (!TextUtils.isEmpty(lawStatus)) {
                map.put("lawStatus", lawStatus);
            }
            if (!TextUtils.isEmpty(riskStatus)) {
                map.put("riskStatus", riskStatus);
            }
            // Absent on the first page, present on later ones.
            if (!TextUtils.isEmpty(scrollId)) {
                map.put("scrollId", scrollId);
            }
            String userId = UserInfoManager.getInstance().getUserId();
            map.put("userId", userId);
            // The same user id goes out under both keys.
            map.put("memberId", userId);
            // The last argument is false here and true in loadSeniorMenu; queryTrademark and
            // circaSearchAgg both branch on a flag of that name.
            getPresent().queryTrademark(getActivity(), map, isRefresh, false);
        }
    }

    /**
     * Only stores the values; the advanced path is used from the next loadData, so a refresh must
     * follow to show new results.
     */
    public void setSeniorData(int seniorType, String searchText, SearchConditions searchConditions) {
        this.seniorType = seniorType;
        this.searchText = searchText;
        this.searchConditions = searchConditions;
    }

    public void loadSeniorMenu(boolean isRefresh) {
        // A refresh restarts numbered paging at page 1 as well as clearing the cursor.
        if (isRefresh) {
            scrollId = "";
            mNextRequestPage = 1;
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("tmName", searchText);
        map.put("circaConditionList", getCircaCondition());
        map.put("goodsCnNameList", getSimilar());
        map.put("intClsList", getIntClsList());
        map.put("tidList", getApplicantInfos());
        map.put("trademarkStatus", getStatus());
        map.put("searchType", getSearchType());
        map.put("pageSize", 20);
        map.put("pageNum", "" + mNextRequestPage);
        // lawStatus is not sent on this path; the legal status travels as trademarkStatus from
        // searchConditions, which setTrademarkStatus keeps in step.
        if (!TextUtils.isEmpty(applyYear)) {
            map.put("applyYear", applyYear + "");
        }
        if (!TextUtils.isEmpty(intClass)) {
            map.put("intClass", intClass + "");
        }

        if (!TextUtils.isEmpty(riskStatus)) {
            map.put("riskStatus", riskStatus);
        }
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        map.put("memberId", userId);
        // Aggregates are requested only with the first page, so the count and menu update once per
        // search, not on every load-more.
        if (mNextRequestPage == 1) {
            circaSearchAgg();
        }
        getPresent().circaSearch(getActivity(), map, isRefresh, true);
    }

    /**
     * Sends the same filters as the first advanced page with pageNum fixed at 1, but without
     * riskStatus.
     */
    private void circaSearchAgg() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tmName", searchText);
        map.put("circaConditionList", getCircaCondition());
        map.put("goodsCnNameList", getSimilar());
        map.put("intClsList", getIntClsList());
        map.put("tidList", getApplicantInfos());
        map.put("trademarkStatus", getStatus());
        map.put("searchType", getSearchType());
        map.put("pageSize", 20);
        map.put("pageNum", "1");
        if (!TextUtils.isEmpty(applyYear)) {
            map.put("applyYear", applyYear + "");
        }
        if (!TextUtils.isEmpty(intClass)) {
            map.put("intClass", intClass + "");
        }
        getPresent().circaSearchAgg(getActivity(), map);
    }

    @Override
    public void circaSearchAgg(BrandSearchResult response, boolean circaSearch) {
        // Ignores the response unless the tab is visible, attached and the flag is set; the cast
        // requires the host to be BrandSearchResultActivity.
        if (isVisibleToUser && getActivity() != null && circaSearch) {
            ((BrandSearchResultActivity) getActivity()).setMenuData(response);
            if (response.getTotal() > 0) {
                queryNumTv.setVisibility(View.VISIBLE);
            } else {
                queryNumTv.setVisibility(View.GONE);
            }
            queryNumTv.setText("为您查询到" + response.getTotal() + "条数据");
        }
    }

    /**
     * Turns each selected class into an Integer; no conditions give an empty list rather than
     * null.
     */
    private List<Integer> getIntClsList() {
        List<Integer> intClsList = new ArrayList<>();
        if (searchConditions != null && searchConditions.getIntClsList() != null) {
            for (IntClassBean intClassBean : searchConditions.getIntClsList()) {
                intClsList.add(Integer.valueOf(intClassBean.getIntClass()));
            }
        }
        return intClsList;
    }
    private List<String> getSimilar() {
        List<String> similarGroups = new ArrayList<>();
        if (searchConditions != null && searchConditions.getSimilarGroups() != null) {
            for (ChildBean similarGroup : searchConditions.getSimilarGroups()) {
                similarGroups.add(similarGroup.getCode());
            }
        }
        return similarGroups;
    }

    private List<String> getCircaCondition() {
        List<String> circaConditions = new ArrayList<>();
        if (searchConditions != null && searchConditions.getCircaCondition() != null) {
            for (ConfigBean circaCondition : searchConditions.getCircaCondition()) {
                circaConditions.add(circaCondition.getCode());
            }
        }
        return circaConditions;
    }

    /**
     * Sends only the first selected status, and treats "全部" as no filter: a list holding only "全部"
     * yields "".
     */
    private String getStatus() {
        if (searchConditions != null && searchConditions.getTmStatus() != null) {
            List<ConfigBean> tmStatus = searchConditions.getTmStatus();
            if (tmStatus.isEmpty()) return "";
            if (TextUtils.equals("全部", tmStatus.get(0).getCode())) {
                return "";
            } else {
                return tmStatus.get(0).getCode();
            }
        }
        return "";
    }

    /**
     * Copies each applicant's Chinese name and address into an ApplyInfo, sent under the tidList
     * key.
     */
    private List<ApplyInfo> getApplicantInfos() {
        List<ApplyInfo> applyInfos = new ArrayList<>();
        if (searchConditions != null && searchConditions.getApplicantInfos() != null) {
            for (ApplicantInfo applicantInfo : searchConditions.getApplicantInfos()) {
                ApplyInfo applyInfo = new ApplyInfo();
                applyInfo.setApplyName(applicantInfo.getAppNameCn());
                applyInfo.setAppAddr(applicantInfo.getAppAddrCn());
                applyInfos.add(applyInfo);
            }
        }
        return applyInfos;
    }

    /**
     * Gives the code of the chosen search type, or "" when none is set.
     */
    private String getSearchType() {
        if (searchConditions != null && searchConditions.getSearchType() != null) {
            return searchConditions.getSearchType().getCode();
        }
        return "";
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * This and the other filter setters only store the value; nothing reloads until the next
     * refresh.
     */
    public void setApplyYear(String applyYear) {
        this.applyYear = applyYear;
    }

    public void setRiskStatus(String riskStatus) {
        this.riskStatus = riskStatus;
    }

    public void setIntClass(String intClass) {
        this.intClass = intClass;
    }

    //设置法律状态
    public void setTrademarkStatus(String status) {
        // lawStatus feeds the plain query; in advanced mode the status list is replaced by a
        // single entry whose code and name are both the status, or left empty when the status is
        // empty, so getStatus then returns "".
        this.lawStatus = status;
        if (seniorType == 1 && searchConditions != null) {
            if (searchConditions.getTmStatus() == null) {
                ArrayList<ConfigBean> tmStatus = new ArrayList<>();
                searchConditions.setTmStatus(tmStatus);
            }

            searchConditions.getTmStatus().clear();
            if (!TextUtils.isEmpty(status)) {
                ConfigBean configBean = new ConfigBean(status, status);
                searchConditions.getTmStatus().add(configBean);
            }
        }

    }

    @Override
    public void queryTrademark(BrandSearchResult response, boolean isRefresh, boolean circaSearch) {
        // Runs for both refresh and load-more responses, so the refresh header always stops and
        // load-more is re-enabled.
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response ends paging and shows the end footer and, if no rows remain, the empty
        // view.
        if (response == null) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            addFootView(true);
            setEmptyView();
            return;
        }
        // On the advanced path the count comes from circaSearchAgg instead.
        if (getActivity() != null && !circaSearch) {
            if (response.getTotal() > 0) {
                queryNumTv.setVisibility(View.VISIBLE);
            } else {
                queryNumTv.setVisibility(View.GONE);
            }
            queryNumTv.setText("为您查询到" + response.getTotal() + "条数据");
        }
        List<BrandItemBean> list = response.getList();
        // With no list, rows are cleared only on a refresh; a failed-to-extend load-more keeps the
        // loaded rows.
        if (list == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<BrandItemBean>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        if (!TextUtils.isEmpty(response.getWarningMsg())) {
            ToastUtil.toastShort(response.getWarningMsg());
        }
        int size = list.size();

        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        MyLog.d("=====xxxx=======" + size);
        // A full page of 20 keeps paging open with the footer hidden; a page of 13 shows the
        // footer and ends load-more.
        if (size < 20) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // Both cursors advance on either path; only scrollId matters to the plain query and only
        // the page number to the advanced one.
        scrollId = response.getScrollId();
        mNextRequestPage++;
        // A refresh always returns to the top so the new first page is seen.
        if (isRefresh && mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();
        // Only a plain refresh pushes menu data here; the advanced path pushes it from
        // circaSearchAgg.
        if (isRefresh && isVisibleToUser && getActivity() != null && !circaSearch) {
            ((BrandSearchResultActivity) getActivity()).setMenuData(response);
        }
    }

    /**
     * Sends the consulting request tagged as coming from the trademark list in the app.
     */
    public void contactUs(String phone, String customerDemand) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessType", "商标列表");
        params.put("channelSource", "APP");
        params.put("customerDemand", customerDemand);
        params.put("phone", phone);
        getPresent().contactUs(getActivity(), params);
    }

    /**
     * 加入到监控
     */
    private void addMonitor(String tid, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "trademark");
        params.put("ptOrTkId", tid);
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        params.put("memberId", userId);
        String phone = UserInfoManager.getInstance().getPhone();
        // The receiving mobile number is sent only when the signed-in user has one.
        if (!TextUtils.isEmpty(phone)) {
            params.put("receiveMobile", phone);
        }
        getPresent().addMonitor(getActivity(), params, position);
    }

    @Override
    public void addMonitorSuccess(int position) {
        // Marks the row monitored, then posts the change keyed by registration number so every
        // subscriber, this fragment's brandChange included, updates matching rows.
        mAdapter.getData().get(position).setMonitorStatus(1);
        EventBus.getDefault().post(new MonitorBrandChangeEvent(mAdapter.getData().get(position).getRegistrationNum(), 1));
        mAdapter.notifyItemChanged(position);

    }

    private void login() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLogin(getActivity(), bundle);
    }

    @Override
    public void queryTrademarkFailed() {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again (senior search by page number, the plain query by
        // scrollId); a failed refresh has reset the cursor, so none follows.
        mAdapter.setEnableLoadMore(true);
        // For example, an advanced load-more failing on page 3 leaves mNextRequestPage at 3, so
        // hasMore is true and the same page can be asked again.
        hasMore = seniorType == 1 && this.searchField == 1 ? mNextRequestPage > 1 : !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        setEmptyView();
    }

    /**
     * 联系我们
     *
     * @param type 咨询类型
     */
    private void consultingDialog(int type) {
        // The dialog's sure action sends the entered phone and content through contactUs.
        new MyBottomSheetDialog().consultingDialog(getActivity(), type, new MyBottomSheetDialog.OnBuyBack() {
            @Override
            public void onSure(String phone, String content) {
                contactUs(phone, content);
            }
        });
    }

    private void setEmptyView() {
        // The empty layout is installed only while the adapter has no rows.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_brand_layout, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFootView(boolean isVisibility) {
        // A fresh footer is inflated each call and replaces any existing one, so the list never
        // shows two end footers.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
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

    @Subscribe
    public void brandChange(MonitorBrandChangeEvent event) {
        MyLog.d("===brandChange====" + event.toString());
        for (BrandItemBean bean : mAdapter.getData()) {
            if (TextUtils.equals(bean.getRegistrationNum(), event.getRegNum())) {
                bean.setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after the fragment is destroyed stops later events reaching an adapter
        // whose screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
