/*
 * Shows a paged list of patent search results and lets the user search again in two modes: a
 * keyword search on one selectable field, and an advanced search built from the drop-down filter
 * menu. Both modes end in loadData, which picks advancedRetrieval or generalSearch from
 * isAdvancedRetrieval, builds a request map of 20 items per page and hands it to the presenter.
 * The presenter answers through getPatentList or getPatentListFailed, which fill the adapter and
 * advance pageNum. Searches start through reFreshData, whose pull-to-refresh callback calls
 * loadData(true), while scrolling near the end calls loadData(false) for the next page. Row taps
 * open a detail screen, start a consultation or add a patent to monitoring, and monitoring changes
 * travel over EventBus so rows here are updated from such events.
 */
package com.elrivia.app.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.elrivia.app.R;
import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.adapters.PatentSearchAdapter;
import com.elrivia.app.adapters.SearchTypeAdapter;
import com.elrivia.app.bean.Condition;
import com.elrivia.app.bean.ConditionInfo;
import com.elrivia.app.bean.PatentSearch;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.bean.PtSort;
import com.elrivia.app.component.PatentSearchMenuLayout;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.DictManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.PatentSearchResultPresent;
import com.elrivia.app.mvp.view.PatentSearchResultView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.util.SearchHistoryUtil;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.dropmenux.DropDownMenuX;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专利搜索结果页面
 */

public class PatentSearchResultFragment extends MvpFragment<PatentSearchResultView, PatentSearchResultPresent> implements View.OnClickListener, PatentSearchResultView {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Titles of the drop-down menu; the one header pairs by index with the single panel that
     * initComponent adds to popupViews.
     */
    private final String[] headers = {"高级检索"};
    private DropDownMenuX mDropDownMenu;
    /**
     * Keyword used by generalSearch. It comes from the arguments or setSearchCondition and is
     * replaced by search(); typing in et_keyword alone does not change it.
     */
    private String queryParam = "";
    private int searchType;
    private final List<View> popupViews = new ArrayList<>();
    private PatentSearchAdapter mAdapter;
    /**
     * Next page to request, counted from 1. A refresh sets it to 1 and each successful
     * getPatentList adds one, so after two full pages it is 3.
     */
    private int pageNum;
    private ImageView back_top_iv;
    /**
     * Set in onViewCreated so setUserVisibleHint does not start a load before the views it uses
     * exist.
     */
    private boolean isViewCreated;
    /**
     * Chooses the request builder in loadData: true after the advanced menu is confirmed, false
     * again after any keyword search.
     */
    private boolean isAdvancedRetrieval = false;
    /**
     * Whether another page may exist; onLoadMoreRequested, getPatentList and getPatentListFailed
     * set it.
     */
    private boolean hasMore = true;
    private EditText et_keyword;
    private LinearLayout search_type_layout, search_right_layout;
    private TextView search_type_tv;
    private CustomPopWindow popWindow;
    private SearchTypeAdapter searchTypeAdapter;
    /**
     * Options of the search-type popup. Their select flags are rewritten in initView and initPop
     * so that at most one option is marked.
     */
    private final List<ConfigBean> searchTypeList = ConfigIndex.getSearchTypeList();
    /**
     * Values from the advanced menu, held between requests so that load-more pages of an advanced
     * search reuse the same filters. Only advancedRetrieval reads them.
     */
    private String apply_name = "";
    private String pt_name = "";
    private String inventor_name = "";
    private String reg_no = "";
    private String apply_time = "";
    private String sort = "";
    private String pt_type = "";
    private String law_statue = "";
    /**
     * Field identifier for the keyword: generalSearch searches on it, and advancedRetrieval uses
     * it to pick which filter the keyword box feeds.
     */
    private String popSelectField;
    private String searchCode;
    private TextView numTv;
    private TextView search_title_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so patentChange receives events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            searchType = getArguments().getInt("searchType");
            // A missing searchText argument leaves queryParam null, since Bundle.getString returns
            // null for an absent key.
            queryParam = getArguments().getString("searchText");
            searchCode = getArguments().getString("searchType_code");
        }
    }

    /**
     * Creates the fragment without arguments, so onCreate keeps the field defaults and searchCode
     * stays null.
     */
    public static PatentSearchResultFragment newInstance() {
        return new PatentSearchResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patent_search_result_layout;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.brand_list);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        MaterialHeader header = view.findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);
        search_type_layout = view.findViewById(R.id.search_type_layout);
        search_type_layout.setOnClickListener(this);
        search_right_layout = view.findViewById(R.id.search_right_layout);
        search_right_layout.setOnClickListener(this);
        search_type_tv = view.findViewById(R.id.search_type_tv);
        et_keyword = view.findViewById(R.id.et_keyword);
        et_keyword.setText(queryParam);
        // initAdapter must run after mRecyclerView and smartRefreshLayout are found, because it
        // attaches listeners and the adapter to them; back_top_iv is found later but is only read
        // once the list scrolls.
        initAdapter();
        mDropDownMenu = view.findViewById(R.id.dropdown_menu);
        numTv = view.findViewById(R.id.numTv);
        search_title_tv = view.findViewById(R.id.search_title_tv);
        initComponent();
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action gets the same non-empty check as the search button;
                // returning true consumes every editor action, search or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_keyword.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.toastShort("请输入");
                        return true;
                    }
                    search(keyword);
                }
                return true;
            }
        });
        // With no search code the keyword field defaults to dictionary entry "11"; a non-empty
        // code is resolved by the loop below instead.
        if (TextUtils.isEmpty(searchCode)) {
            popSelectField = DictManager.getInstance().getDictionaryId("11");
        }
        // Marks the option whose code equals searchCode and shows its name. If no option matches,
        // every option is unmarked and popSelectField keeps the value set above, which is null
        // when searchCode was non-empty.
        for (ConfigBean configBean : searchTypeList) {
            if (TextUtils.equals(searchCode, configBean.getCode())) {
                configBean.setSelect(true);
                search_type_tv.setText(configBean.getName());
                popSelectField = DictManager.getInstance().getDictionaryId(configBean.getCode());
            } else {
                configBean.setSelect(false);
            }
        }
        MyLog.d("=========field=======>:" + popSelectField);
        back_top_iv = view.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        initPop();
    }

    /**
     * 设置搜索参数.
     */
    public void setSearchCondition(String searchText, int searchType) {
        // Only stores the values; nothing reloads until loadData runs, and et_keyword takes
        // queryParam only when initView runs.
        queryParam = searchText;
        this.searchType = searchType;
    }

    private void search(String keyword) {
        // Keyword search entry point: the keyboard is hidden and the menu closed, then the mode
        // switches back to general, so menu filters still held in the fields are ignored by the
        // refresh that follows.
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        mDropDownMenu.closeMenu();
        queryParam = keyword;
        isAdvancedRetrieval = false;
        reFreshData();
        SearchHistoryUtil.saveSearchHistory("patent_history", keyword);
    }

    private void initAdapter() {
        // 下拉刷新，上拉加载更多
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every refresh, whether pulled by hand or started by reFreshData, reloads page 1
                // in the current mode.
                loadData(true);
            }
        });
        mAdapter = new PatentSearchAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Clearing hasMore before the request keeps a second load-more trigger from
                    // sending the same page again while this one is pending. getPatentList sets it
                    // back to true when a full page of 20 arrives, getPatentListFailed when a
                    // load-more page fails.
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Load-more fires while 5 rows still remain below the visible area, before the user
        // reaches the end.
        mAdapter.setPreLoadNumber(5);
        // Installs a hidden end-of-list footer from the start; getPatentList makes it visible once
        // the last page arrives.
        addFootView(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps load-more off while the rows do not fill the list, so a short or empty list does
        // not request a next page by itself.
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
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (view != null) {
                    int itemHeight = view.getHeight();
                    // Estimates the scrolled distance from the first visible row, assuming every
                    // row has its height. Position 3 with rows 100 px high and top at -20 gives
                    // 3*100+20 = 320, so the back-to-top button shows; position 0 with top 0 gives
                    // 0 and hides it.
                    int scrollY = firstVisibleItemPosition * itemHeight - view.getTop();
                    if (scrollY != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens the detail screen keyed by the row's registration number; rows lacking
                // source or base data are ignored.
                if (view.getId() == R.id.patent_item_layout) {
                    List<PatentSearch> list = mAdapter.getData();
                    if (list.get(position) == null || list.get(position).getSource() == null || list.get(position).getSource().getBase() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", list.get(position).getSource().getBase().getRegNum());
                    bundle.putInt("type_key", 0);
                    IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
                } else if (view.getId() == R.id.tel_iv) {
                    consultingDialog(1);
                } else if (view.getId() == R.id.add_monitor_tv) {
                    // Monitoring needs a signed-in user; otherwise the one-key login flow starts
                    // and no request is sent. The row position travels with the request so
                    // addMonitorSuccess updates the same row.
                    if (UserInfoManager.getInstance().isLogin()) {
                        List<PatentSearch> list = mAdapter.getData();
                        if (list.get(position) == null || list.get(position).getSource() == null || list.get(position).getSource().getBase() == null) {
                            return;
                        }
                        addMonitor(list.get(position).getSource().getBase().getId(), position);
                    } else {
                        login();
                    }
                }
            }
        });
    }

    private void initComponent() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.patent_search_menu_layout, null);
        PatentSearchMenuLayout menuLayout = contentView.findViewById(R.id.item_layout);
        popupViews.add(contentView);
        // The header list and popupViews line up index by index, one header to one panel.
        mDropDownMenu.setupDropDownMenu(Arrays.asList(headers), popupViews);
        mDropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuShow(int position) {
                search_title_tv.setTextColor(getResources().getColor(R.color.app_color_335CF3));
                Drawable drawable = getResources().getDrawable(R.drawable.search_down_blue);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set first
                // or the arrow would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                search_title_tv.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onMenuClose() {
                search_title_tv.setTextColor(getResources().getColor(R.color.app_color_333333));
                Drawable drawable = getResources().getDrawable(R.drawable.search_up_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                search_title_tv.setCompoundDrawables(null, null, drawable, null);
            }
        });

        menuLayout.setCallBack(new PatentSearchMenuLayout.OnCallBack() {
            @Override
            public void onSigSure(String sqrStr, String ptNameStr, String fmrStr, String regNoStr, String timeStr, String sortStr, String ptTypeStr, String psStatueStr) {
                // At least one of keyword box, applicant, patent name, inventor or registration
                // number must be filled; date range, sort, type or legal status alone cannot start
                // a search.
                if (TextUtils.isEmpty(et_keyword.getText().toString()) && TextUtils.isEmpty(sqrStr) && TextUtils.isEmpty(ptNameStr) && TextUtils.isEmpty(fmrStr) && TextUtils.isEmpty(regNoStr)) {
                    ToastUtil.toastShort("请输入专利名称、或者申请人、或者发明人、或者专利号");
                    return;
                }
                mDropDownMenu.closeMenu();
                isAdvancedRetrieval = true;
                // The filter fields are assigned after reFreshData yet the request sees the new
                // values, because autoRefresh waits 200 ms before firing the refresh listener and
                // this callback finishes on the main thread before then.
                reFreshData();
                apply_name = sqrStr;
                pt_name = ptNameStr;
                inventor_name = fmrStr;
                reg_no = regNoStr;
                apply_time = timeStr;
                sort = sortStr;
                pt_type = ptTypeStr;
                law_statue = psStatueStr;
            }
        });
    }

    @Override
    public PatentSearchResultPresent createPresent() {
        return new PatentSearchResultPresent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads page 1 each time the fragment becomes visible after its view exists, without the
        // refresh animation.
        if (isVisibleToUser && isViewCreated) {
            loadData(true);
        }
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isRefresh) {
        // Both branches share pageNum, so a load-more continues in the mode of the last search.
        if (isAdvancedRetrieval) {
            advancedRetrieval(isRefresh);
        } else {
            generalSearch(isRefresh);
        }
    }

    /**
     * 高级检索
     *
     * @param isRefresh 是否刷新
     */
    private void advancedRetrieval(boolean isRefresh) {
        if (isRefresh) {
            // Load-more stays off while page 1 is fetched, so a scroll cannot request page 2
            // during a refresh. getPatentList and its failure path finish the refresh and turn
            // load-more back on.
            mAdapter.setEnableLoadMore(false);
            pageNum = 1;
        }
        // Request body: page size 20, current page, terminal "2", the sort list and the condition
        // list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", 20);
        map.put("pageNum", pageNum);
        map.put("terminal", "2");
        List<PtSort> orderParams = new ArrayList<>();
        // A chosen sort direction applies to the field of dictionary entry "14"; with none,
        // results come newest registration date first.
        if (!TextUtils.isEmpty(sort)) {
            PtSort otherSort = new PtSort();
            otherSort.setDirection(sort);
            otherSort.setField(DictManager.getInstance().getDictionaryId("14"));
            orderParams.add(otherSort);
        } else {
            PtSort defaultSort = new PtSort();
            defaultSort.setDirection("desc");
            defaultSort.setField("base.reg_date");
            orderParams.add(defaultSort);
        }
        map.put("orders", orderParams);
        List<ConditionInfo> conditionInfos = new ArrayList<>();
        // Untrimmed keyword box text, used as the value of whichever text filter matches
        // popSelectField when the menu left that filter empty.
        String searchValue = et_keyword.getText().toString();

        // Each of the four text filters follows one pattern: a menu value wins and, when the
        // keyword selector points at the same field, is copied into the keyword box; an empty menu
        // value falls back to the keyword box text only for the selected field. With
        // popSelectField "inventor.name", keyword "abc" and no inventor in the menu, the inventor
        // condition gets "abc".
        if (!TextUtils.isEmpty(pt_name)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("11"));
            condition.setValue(pt_name);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
            if (TextUtils.equals(popSelectField, "base.pt_name")) {
                et_keyword.setText(pt_name);
            }
        } else {
            if (TextUtils.equals(popSelectField, "base.pt_name")) {
                ConditionInfo conditionInfo = new ConditionInfo();
                Condition condition = new Condition();
                condition.setField(DictManager.getInstance().getDictionaryId("11"));
                condition.setValue(searchValue);
                conditionInfo.setCondition(condition);
                conditionInfos.add(conditionInfo);
            }
        }

        if (!TextUtils.isEmpty(apply_name)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("6"));
            condition.setValue(apply_name);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
            if (TextUtils.equals(popSelectField, "applicant.apply_name")) {
                et_keyword.setText(apply_name);
            }
        } else {
            if (TextUtils.equals(popSelectField, "applicant.apply_name")) {
                ConditionInfo conditionInfo = new ConditionInfo();
                Condition condition = new Condition();
                condition.setField(DictManager.getInstance().getDictionaryId("6"));
                condition.setValue(searchValue);
                conditionInfo.setCondition(condition);
                conditionInfos.add(conditionInfo);
            }
        }
        if (!TextUtils.isEmpty(inventor_name)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("16"));
            condition.setValue(inventor_name);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
            if (TextUtils.equals(popSelectField, "inventor.name")) {
                et_keyword.setText(inventor_name);
            }
        } else {
            if (TextUtils.equals(popSelectField, "inventor.name")) {
                ConditionInfo conditionInfo = new ConditionInfo();
                Condition condition = new Condition();
                condition.setField(DictManager.getInstance().getDictionaryId("16"));
                condition.setValue(searchValue);
                conditionInfo.setCondition(condition);
                conditionInfos.add(conditionInfo);
            }
        }
        if (!TextUtils.isEmpty(reg_no)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("15"));
            condition.setValue(reg_no);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
            if (TextUtils.equals(popSelectField, "base.reg_num")) {
                et_keyword.setText(reg_no);
            }
        } else {
            if (TextUtils.equals(popSelectField, "base.reg_num")) {
                ConditionInfo conditionInfo = new ConditionInfo();
                Condition condition = new Condition();
                condition.setField(DictManager.getInstance().getDictionaryId("15"));
                condition.setValue(searchValue);
                conditionInfo.setCondition(condition);
                conditionInfos.add(conditionInfo);
            }
        }

        // apply_time is read as two parts joined by a comma, begin then end: "x,y" gives begin x
        // and end y. Entry "14" is the same field the custom sort uses.
        if (!TextUtils.isEmpty(apply_time)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("14"));
            String[] array = apply_time.split(",");
            condition.setBegin(array[0]);
            condition.setEnd(array[1]);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
        }
        // Type and legal status come only from the menu; the keyword box never feeds them.
        if (!TextUtils.isEmpty(pt_type)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("64"));
            condition.setValue(pt_type);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
        }
        if (!TextUtils.isEmpty(law_statue)) {
            ConditionInfo conditionInfo = new ConditionInfo();
            Condition condition = new Condition();
            condition.setField(DictManager.getInstance().getDictionaryId("62"));
            condition.setValue(law_statue);
            conditionInfo.setCondition(condition);
            conditionInfos.add(conditionInfo);
        }
        map.put("queryBuilderList", conditionInfos);
        // isRefresh travels with the request so the answer tells getPatentList whether to replace
        // or append rows.
        getPresent().getPatentList(getActivity(), map, isRefresh);
    }


    private void generalSearch(boolean isRefresh) {
        // Sends a single condition, queryParam on popSelectField, with the default sort; menu
        // filters still held in the fields are left out. As in advancedRetrieval, a refresh turns
        // load-more off and resets pageNum to 1 first.
        if (isRefresh) {
            mAdapter.setEnableLoadMore(false);
            pageNum = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", 20);
        map.put("pageNum", pageNum);
        map.put("terminal", "2");
        List<PtSort> orderParams = new ArrayList<>();
        PtSort defaultSort = new PtSort();
        defaultSort.setDirection("desc");
        defaultSort.setField("base.reg_date");
        orderParams.add(defaultSort);
        map.put("orders", orderParams);
        List<ConditionInfo> conditionInfos = new ArrayList<>();
        ConditionInfo conditionInfo = new ConditionInfo();
        Condition condition = new Condition();
        condition.setField(popSelectField);
        condition.setValue(queryParam);
        conditionInfo.setCondition(condition);
        conditionInfos.add(conditionInfo);
        map.put("queryBuilderList", conditionInfos);
        getPresent().getPatentList(getActivity(), map, isRefresh);
    }

    @Override
    public void getNetData() {
        reFreshData();
    }

    public void reFreshData() {
        // mRecyclerView stays null until initView finds it.
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // Starts the pull-to-refresh animation after 200 ms; the refresh listener then calls
        // loadData(true), which is how each search actually reaches the server.
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public void getPatentList(PatentSearchResult result, boolean isRefresh) {
        // Ends the refresh animation and re-enables the load-more that a refresh turned off, for
        // refresh and load-more answers alike.
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        if (result != null) {
            // The count shown is the server's total, not the number of rows loaded so far.
            numTv.setText("" + result.getTotal());
        }
        // A null result ends paging and shows the end footer; rows already shown are kept.
        if (result == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }

        List<PatentSearch> patentList = result.getHits();
        // No hit list: a refresh clears the rows so the empty view can appear, while a load-more
        // keeps the earlier pages.
        if (patentList == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        if (isRefresh) {
            mAdapter.setNewData(patentList);
        } else {
            mAdapter.addData(patentList);
        }
        // A page shorter than the page size of 20 is the last. With 45 matches the pages bring 20,
        // 20 and 5, and the third answer ends paging; with exactly 40 a further request is needed,
        // and its short or missing page ends paging.
        if (patentList.size() < 20) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // pageNum advances only on success, so a failed page is asked for again with the same
        // number.
        pageNum++;
        if (isRefresh) {
            // A refresh can start while scrolled down; the new first page is shown from its top.
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();
    }

    @Override
    public void getPatentListFailed(String code, String msg) {
        smartRefreshLayout.finishRefresh();
        // The list contents are left as they were. The fail row asks the failed page again; a failed
        // refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        // pageNum is still 1 after a failed refresh and above 1 once any page has loaded, which is
        // how the two cases are told apart.
        hasMore = pageNum > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }

    private void addFootView(boolean isVisibility) {
        // Inflates a fresh footer each call and removes older ones first, so at most one
        // end-of-list footer exists; it is visible only when paging has ended.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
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

    private void setEmptyView() {
        // The empty-state view is set only while the adapter holds no rows.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            //为空时显示空页面
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_patent_layout, null);
            TextView messageTv = view.findViewById(R.id.tips1_tv);
            messageTv.setText("暂无数据");
            mAdapter.setEmptyView(view);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == search_right_layout) {
            // The search button applies the same non-empty check to the trimmed keyword as the
            // keyboard search action.
            String keyword = et_keyword.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.toastShort("请输入");
                return;
            }
            search(keyword);
        } else if (v == search_type_layout) {
            // Closes the advanced menu first so the type popup does not open over an open panel,
            // then anchors the popup 10 px below the type selector.
            mDropDownMenu.closeMenu();
            popWindow.showAsDropDown(search_type_layout, 0, 10);
        }
    }

    private void initPop() {
        // Builds the search-type popup once; the same window is reused on every tap of the type
        // selector.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        RecyclerView recyclerView = popView.findViewById(R.id.search_type_list);
        searchTypeAdapter = new SearchTypeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setNewData(searchTypeList);
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();

        searchTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.category_tv) {
                    if (popWindow != null) {
                        popWindow.dissmiss();
                    }
                    // Choosing a type unmarks all options, marks the tapped one and changes
                    // popSelectField and the label. No search runs here; the new field takes
                    // effect on the next search or refresh.
                    for (ConfigBean configBean : searchTypeList) {
                        configBean.setSelect(false);
                    }
                    ConfigBean bean = searchTypeAdapter.getData().get(position);
                    bean.setSelect(true);
                    popSelectField = DictManager.getInstance().getDictionaryId(bean.getCode());
                    search_type_tv.setText(bean.getName());
                    searchTypeAdapter.notifyDataSetChanged();
                    MyLog.d("===popSelectField==>:" + popSelectField);
                }
            }
        });
    }


    /**
     * Opens the consultation bottom sheet; the row's phone icon passes type 1, and the phone and
     * need entered are sent through contactUs when confirmed.
     */
    private void consultingDialog(int type) {
        MyBottomSheetDialog sheetDialog = new MyBottomSheetDialog();
        sheetDialog.consultingDialog(getActivity(), type, new MyBottomSheetDialog.OnBuyBack() {
            @Override
            public void onSure(String phone, String need) {
                contactUs(phone, need);
            }
        });
    }

    public void contactUs(String phone, String customerDemand) {
        HashMap<String, Object> map = new HashMap<>();
        // The business type and channel source are fixed; only the phone and the stated need vary
        // per request.
        map.put("businessType", "专利列表-商家咨询");
        map.put("channelSource", "APP");
        map.put("customerDemand", customerDemand);
        map.put("phone", phone);
        getPresent().contactUs(getActivity(), map);
    }

    private void addMonitor(String ptOrTkIds, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("monitorType", "patent");
        map.put("ptOrTkId", ptOrTkIds);
        // The user id fills both userId and memberId; the phone is added only when a stored one
        // exists.
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        map.put("memberId", userId);
        String receiveMobile = UserInfoManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(receiveMobile)) {
            map.put("receiveMobile", receiveMobile);
        }
        getPresent().addMonitor(getActivity(), map, position);
    }

    @Override
    public void addMonitorSuccess(int position) {
        // Marks the row as monitored and redraws it, then posts the change keyed by registration
        // number. This fragment is itself subscribed, so patentChange also runs for this event and
        // applies the same status.
        if (mAdapter.getData().get(position) != null && mAdapter.getData().get(position).getSource() != null) {
            mAdapter.getData().get(position).getSource().setMonitorStatus(1);
            mAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new MonitorPatentChangeEvent(mAdapter.getData().get(position).getSource().getBase().getRegNum(), 1));
        }
    }

    private void login() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLogin(getActivity(), bundle);
    }

    @Subscribe
    public void patentChange(MonitorPatentChangeEvent event) {
        // Copies the event's monitor status to the first row whose registration number equals the
        // event's application number and stops there; rows missing source or base data are
        // skipped.
        for (PatentSearch patentSearch : mAdapter.getData()) {
            if (patentSearch!=null&&patentSearch.getSource() != null && patentSearch.getSource().getBase() != null && TextUtils.equals(patentSearch.getSource().getBase().getRegNum(), event.getApplicationNo())) {
                MyLog.d("sdfsdsd=====>:" + event.getApplicationNo());
                patentSearch.getSource().setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }
        // The whole list is redrawn even when no row matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
