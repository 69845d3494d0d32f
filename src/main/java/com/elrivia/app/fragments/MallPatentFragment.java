/*
 * Shows a searchable, filterable and paged list of patents, and lets a signed-in user ask to be
 * contacted about one of them. The keyword box and five drop-down panels all write into one shared
 * patentRequest, and every change then runs the same steps: modifyHistory rebuilds the chips of
 * active filters, reFreshData scrolls up and starts a pull-to-refresh, and the refresh listener
 * calls getPatentList(true). The presenter answers through getPatentList(response, isFirst) or
 * getPatentListFailed. Those callbacks set hasMore, mNextRequestPage and the end-of-list footer,
 * and later load-more requests read them. EventBus login and logout events make the list rebind
 * its rows.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.MallHistoryAdapter;
import com.elrivia.app.adapters.MallMenuAdapter;
import com.elrivia.app.adapters.MallPatentAdapter;
import com.elrivia.app.bean.HistoryBean;
import com.elrivia.app.bean.MallDetailBean;
import com.elrivia.app.bean.MallPatentRequest;
import com.elrivia.app.bean.PatentListResult;
import com.elrivia.app.bean.PatentsBean;
import com.elrivia.app.component.MenuPriceLayout;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MallPatentPresent;
import com.elrivia.app.mvp.view.MallPatentView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.util.MallDetailJumpUtil;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.LoginOut;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.JsonUtil;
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

public class MallPatentFragment extends MvpFragment<MallPatentView, MallPatentPresent> implements MallPatentView {

    /**
     * Sent to the server as page_size and compared with each response's size: a page with fewer
     * rows than this is taken as the last one and ends load-more.
     */
    private static final int PAGE_SIZE = 40;

    private final String[] headers = {"类别", "行业", "状态", "价格", "筛选"};
    private final List<View> popupViews = new ArrayList<>();
    /**
     * The one record of the current keyword and filter choices; the menus, the search box and chip
     * deletion write it, and getPatentList and modifyHistory read it.
     */
    private final MallPatentRequest patentRequest = new MallPatentRequest();

    private MallHistoryAdapter historyAdapter;
    private LinearLayout history_ll;
    private EditText et_keyword;
    private ImageView delete_iv;
    private RecyclerView history_rv;

    public static MallPatentFragment newInstance() {
        return new MallPatentFragment();
    }

    private RecyclerView typeRv;
    private MallMenuAdapter typeAdapter;

    private RecyclerView c1Rv;
    private MallMenuAdapter c1Adapter;

    private RecyclerView lawRv;
    private MallMenuAdapter lawAdapter;

    private RecyclerView stateRv;
    private MallMenuAdapter stateAdapter;

    private MenuPriceLayout priceLayout;

    private DropDownMenuX mDropDownMenu;
    private MallPatentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView back_top_iv;

    /**
     * Registers with EventBus when the base class asks for the layout, so the login subscribers
     * below receive events from then on; onDestroy undoes this.
     */
    @Override
    protected int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall_patent_layout;
    }

    @Override
    protected void initView(View view) {

        MaterialHeader header = view.findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.brand_list);
        mDropDownMenu = view.findViewById(R.id.dropdown_menu);

        et_keyword = view.findViewById(R.id.et_keyword);
        history_ll = view.findViewById(R.id.history_ll);
        delete_iv = view.findViewById(R.id.delete_iv);
        history_rv = view.findViewById(R.id.history_rv);

        initAdapter();
        initComponent();
        initHistory();

        // Only the keyboard's search action is consumed; other actions return false so the
        // EditText keeps its default handling.
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(et_keyword.getText().toString().trim());
                closeDropDownMenu();
                return true;
            }

            return false;
        });

        back_top_iv = view.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * The trimmed text becomes the keyword even when it is empty, and an empty keyword simply
     * produces no keyword chip in modifyHistory.
     */
    private void search(String text) {
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        patentRequest.setKeyword(text);
        modifyHistory();
        reFreshData();
    }

    private void initAdapter() {

        // Pull-to-refresh and reFreshData both end up here, so every full reload asks for page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPatentList(true);
            }
        });

        mAdapter = new MallPatentAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls this when the user nears the end of the list; the request goes through
        // getPatentList(false), which keeps mNextRequestPage as the callbacks last set it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request so that a second load-more trigger while
                // this page is still loading ends instead of asking for the same page twice. Only
                // a full page in the response or a failed load-more page sets it back to true.
                if (hasMore) {
                    hasMore = false;
                    getPatentList(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Load-more fires once the list is five rows from its end rather than at the very last
        // row.
        mAdapter.setPreLoadNumber(5);
        // The end-of-list footer is added but hidden until a response shows there are no more
        // pages.
        addFootView(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // The scrolled distance is estimated as if every row had the first visible row's
                // height; for example position 2, height 300 and top -50 give 600 + 50 = 650, so
                // the back-to-top button shows, while position 0 with top 0 gives 0 and hides it.
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                View viewItem = layoutManager.findViewByPosition(firstItemPosition);
                if (viewItem == null) {
                    return;
                }
                int itemHeight = viewItem.getHeight();
                int visibleHeight = firstItemPosition * itemHeight - viewItem.getTop();

                if (visibleHeight != 0) {
                    back_top_iv.setVisibility(View.VISIBLE);
                } else {
                    back_top_iv.setVisibility(View.GONE);
                }
            }
        });


        // Opens the detail screen with a MallDetailBean copied from the tapped row, tagged with
        // type "Patent".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatentsBean bean = mAdapter.getData().get(position);

                MallDetailBean detailBean = new MallDetailBean();
                detailBean.setId(bean.getId());
                detailBean.setNo(bean.getNo());
                detailBean.setLogo(bean.getImg());
                detailBean.setType("Patent");
                detailBean.setName(bean.getTitle());

                MallDetailJumpUtil.jumpMailDetail(getActivity(), detailBean);
            }
        });

        // Login is checked before the view id, so any child tap by a signed-out user starts login,
        // while a signed-in user gets a contact request only from the call button.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyLog.d("====position===>:" + position);

            boolean isLogin = UserInfoManager.getInstance().isLogin();

            PatentsBean bean = mAdapter.getData().get(position);

            if (isLogin) {
                if (view.getId() == R.id.call) {
                    leavePhone("专利名:" + bean.getTitle() + ",申请号:" + bean.getNo() + ",APP中查询到该专利", bean.getType());
                }
            } else {
                login();
            }
        });
    }

    /**
     * The chips of active filters scroll horizontally; tapping one removes that filter, and the
     * delete icon asks before clearing them all.
     */
    private void initHistory() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        history_rv.setLayoutManager(layoutManager);
        history_rv.setHasFixedSize(true);

        historyAdapter = new MallHistoryAdapter();
        history_rv.setAdapter(historyAdapter);

        // Removing a filter changes the query, so the list is reloaded right after the chip goes.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                deleteHistory(position);
                reFreshData();
            }
        });

        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        // Builds the chip bar once from whatever patentRequest holds at start; this needs
        // historyAdapter, which is created just above.
        modifyHistory();
    }

    /**
     * 修改历史纪录
     */
    private void modifyHistory() {
        // Rebuilds the chip list from patentRequest in a fixed order: type 1, keyword 2, c1 3,
        // state 4, price 5, on-sale 6. A filter gets a chip only when its code, or the keyword, is
        // non-empty; for example a keyword and a state give two chips, typed 2 and 4.
        List<HistoryBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(patentRequest.getType().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(1);
            bean.setName(patentRequest.getType().getName());
            bean.setCode(patentRequest.getType().getCode());
            list.add(bean);
        }
        if (!TextUtils.isEmpty(patentRequest.getKeyword())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(2);
            bean.setName(patentRequest.getKeyword());
            list.add(bean);
        }
        if (!TextUtils.isEmpty(patentRequest.getC1().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(3);
            bean.setName(patentRequest.getC1().getName());
            bean.setCode(patentRequest.getC1().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(patentRequest.getState().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(4);
            bean.setName(patentRequest.getState().getName());
            bean.setCode(patentRequest.getState().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(patentRequest.getPrice().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(5);
            bean.setName(patentRequest.getPrice().getName());
            bean.setCode(patentRequest.getPrice().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(patentRequest.getOnsale().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(6);
            bean.setName(patentRequest.getOnsale().getName());
            bean.setCode(patentRequest.getOnsale().getCode());
            list.add(bean);
        }

        historyAdapter.setNewData(list);

        // The whole chip bar is hidden when no filter is active.
        if (historyAdapter.getData().isEmpty()) {
            history_ll.setVisibility(View.GONE);
        } else {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chip's type number tells which filter to clear. Type 4 (state) resets lawAdapter and
     * type 6 (on-sale) resets stateAdapter, because that is how those panels write into
     * patentRequest.
     */
    private void deleteHistory(int position) {
        HistoryBean bean = historyAdapter.getData().get(position);

        if (bean.getType() == 1) {
            patentRequest.setType(new ConfigBean());
            listDataReset(typeAdapter);
        } else if (bean.getType() == 2) {
            patentRequest.setKeyword("");
            et_keyword.setText("");
        } else if (bean.getType() == 3) {
            patentRequest.setC1(new ConfigBean());
            listDataReset(c1Adapter);
        } else if (bean.getType() == 4) {
            patentRequest.setState(new ConfigBean());
            listDataReset(lawAdapter);
        } else if (bean.getType() == 5) {
            patentRequest.setPrice(new ConfigBean());
            priceLayout.reset();
        } else if (bean.getType() == 6) {
            patentRequest.setOnsale(new ConfigBean());
            listDataReset(stateAdapter);
        }

        // The chip is removed in place instead of through modifyHistory; the request field cleared
        // above keeps the two in step.
        historyAdapter.getData().remove(position);
        historyAdapter.notifyDataSetChanged();

        if (historyAdapter.getData().isEmpty()) {
            history_ll.setVisibility(View.GONE);
        } else {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks only the first entry of the panel as selected and all others as not; an empty list is
     * left as it is.
     */
    private void listDataReset(MallMenuAdapter adapter) {
        List<ConfigBean> list = adapter.getData();

        for (int i = 0; i < list.size(); ++i) {
            list.get(i).setSelect(i == 0);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 清空所有历史纪录和对应关键字
     */
    private void deleteAllHistory() {
        // Clears every chip, the keyword box and every filter, resetting each panel's selection,
        // so patentRequest and all the menus go back to their defaults together.
        historyAdapter.getData().clear();

        patentRequest.setKeyword("");
        et_keyword.setText("");

        patentRequest.setType(new ConfigBean());
        listDataReset(typeAdapter);

        patentRequest.setPrice(new ConfigBean());
        priceLayout.reset();

        patentRequest.setC1(new ConfigBean());
        listDataReset(c1Adapter);

        patentRequest.setState(new ConfigBean());
        listDataReset(lawAdapter);

        patentRequest.setOnsale(new ConfigBean());
        listDataReset(stateAdapter);

        historyAdapter.notifyDataSetChanged();

        if (historyAdapter.getData().isEmpty()) {
            history_ll.setVisibility(View.GONE);
        } else {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化筛选切换
     */
    private void initComponent() {
        // The same menu layout is inflated separately for four panels, so each has its own
        // RecyclerView with id rv; the price panel uses its own layout.
        View typeView = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);
        View c1View = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);
        View lawView = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);

        View priceView = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_price_layout, null);
        priceLayout = priceView.findViewById(R.id.item_layout);

        View stateView = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);

        initTypeView(typeView);
        initC1View(c1View);
        initLawView(lawView);
        initStateView(stateView);

        // The panel order must match headers: type for 类别, c1 for 行业, law for 状态, price for 价格 and
        // on-sale for 筛选.
        popupViews.add(typeView);
        popupViews.add(c1View);
        popupViews.add(lawView);
        popupViews.add(priceView);
        popupViews.add(stateView);

        // DropDownMenuX pairs each header with the popup view at the same index.
        mDropDownMenu.setupDropDownMenu(Arrays.asList(headers), popupViews);

        mDropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuShow(int index) {
                // Every time any panel opens, nested scrolling is turned off in all five panels.
                typeRv.setNestedScrollingEnabled(false);
                c1Rv.setNestedScrollingEnabled(false);
                stateRv.setNestedScrollingEnabled(false);
                lawRv.setNestedScrollingEnabled(false);
                priceLayout.setNestedScrolling(false);
            }

            @Override
            public void onMenuClose() {

            }
        });

        // Confirming a price range stores the bean the price layout returns, then rebuilds the
        // chips, reloads and closes the panel.
        priceLayout.setCallBack(new MenuPriceLayout.OnSureCallBack() {
            @Override
            public void onSureBack(ConfigBean bean) {
                patentRequest.setPrice(bean);
                modifyHistory();
                reFreshData();
                mDropDownMenu.closeMenu();
            }
        });

    }

    /**
     * 初始化在售状态筛选
     */
    private void initStateView(View contentView) {
        // This panel feeds patentRequest's on-sale field; its chip is type 6 and it is the fifth
        // (筛选) panel.
        stateRv = contentView.findViewById(R.id.rv);
        stateRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        stateRv.hasFixedSize();

        stateAdapter = new MallMenuAdapter();
        stateAdapter.setNewData(ConfigIndex.getPatentOnSaleList());
        stateRv.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every entry is cleared before the tapped one is marked, so only
                // one entry in the panel is selected.
                List<ConfigBean> list = stateAdapter.getData();
                for (ConfigBean bean : list) {
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                stateAdapter.notifyDataSetChanged();

                // The request holds the list's own ConfigBean object, so its name and code become
                // the on-sale chip and the onsale parameter.
                patentRequest.setOnsale(list.get(position));

                modifyHistory();
                reFreshData();

                mDropDownMenu.closeMenu();
            }
        });
    }

    /**
     * 初始化专利法律状态筛选
     */
    private void initLawView(View contentView) {
        // Despite the field name, this panel feeds patentRequest's state field (chip type 4), sent
        // as the state parameter.
        lawRv = contentView.findViewById(R.id.rv);
        lawRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lawRv.hasFixedSize();

        lawAdapter = new MallMenuAdapter();
        lawAdapter.setNewData(ConfigIndex.getPatentLawList());
        lawRv.setAdapter(lawAdapter);
        lawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = lawAdapter.getData();
                for (ConfigBean bean : list) {
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                lawAdapter.notifyDataSetChanged();

                patentRequest.setState(list.get(position));

                modifyHistory();
                reFreshData();

                mDropDownMenu.closeMenu();
            }
        });
    }

    /**
     * 初始化行业筛选
     */
    private void initC1View(View contentView) {
        // Feeds the c1 field (chip type 3) from the industry list in ConfigIndex.
        c1Rv = contentView.findViewById(R.id.rv);
        c1Rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        c1Rv.hasFixedSize();

        c1Adapter = new MallMenuAdapter();
        c1Adapter.setNewData(ConfigIndex.getPatentIndustryList());
        c1Rv.setAdapter(c1Adapter);
        c1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = c1Adapter.getData();
                for (ConfigBean bean : list) {
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                c1Adapter.notifyDataSetChanged();

                patentRequest.setC1(list.get(position));

                modifyHistory();
                reFreshData();

                mDropDownMenu.closeMenu();
            }
        });
    }

    /**
     * 初始化类别筛选
     */
    private void initTypeView(View contentView) {
        // Feeds the type field (chip type 1); unlike the other panels it closes the menu before
        // starting the reload.
        typeRv = contentView.findViewById(R.id.rv);
        typeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeRv.hasFixedSize();

        typeAdapter = new MallMenuAdapter();
        typeAdapter.setNewData(ConfigIndex.getPatentTypeList());
        typeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = typeAdapter.getData();
                for (ConfigBean bean : list) {
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                typeAdapter.notifyDataSetChanged();

                patentRequest.setType(list.get(position));

                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }

        });
    }

    @Override
    public MallPatentPresent createPresent() {
        return new MallPatentPresent();
    }

    /**
     * Loads the list the same way as any filter change: scroll to the top and auto-refresh.
     */
    @Override
    public void getNetData() {
        reFreshData();
    }

    /**
     * SmartRefreshLayout's autoRefresh shows the header and calls the refresh listener, which
     * leads to getPatentList(true).
     */
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }

        smartRefreshLayout.autoRefresh();
    }

    /**
     * Builds the request from the current patentRequest and hands it to the presenter; isFirst
     * travels with the call so the answer knows whether to replace rows or append them.
     */
    private void getPatentList(boolean isFirst) {
        if (isFirst) {
            // A reload starts at page 1, and load-more is turned off until the response callback
            // turns it back on, so no append runs during the refresh.
            mNextRequestPage = 1;
            mAdapter.setEnableLoadMore(false);
        }


        // Filters that were never chosen or have been reset send their bean's code as it stands.
        HashMap params = new HashMap<>();
        params.put("Action", "patentList");
        params.put("keyword", patentRequest.getKeyword());
        params.put("onsale", patentRequest.getOnsale().getCode());
        params.put("c1", patentRequest.getC1().getCode());
        params.put("type", patentRequest.getType().getCode());
        params.put("price", patentRequest.getPrice().getCode());
        params.put("state", patentRequest.getState().getCode());
        params.put("page_size", String.valueOf(PAGE_SIZE));
        // The page is sent as a string; mNextRequestPage moves on only after a successful page
        // with a list.
        params.put("page", "" + mNextRequestPage);
        MyLog.d("=====json======>:" + JsonUtil.map2json(params));
        getPresent().getPatentList(params, isFirst);
    }

    @Override
    public void getPatentList(PatentListResult response, boolean isFirst) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response is treated as a failed load: no more pages are asked for, the end footer
        // is shown and the current rows stay.
        if (response == null) {
            mAdapter.loadMoreFail();
            hasMore = false;
            addFootView(true);
            return;
        }

        List<PatentsBean> list = response.getPatents();
        if (list == null) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            // A first page without a list clears the rows of the previous filter.
            if (isFirst) {
                mAdapter.setNewData(new ArrayList<PatentsBean>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        MyLog.d("====list.size() <===>" + list.size());
        // With PAGE_SIZE 40, a page of 40 rows leaves hasMore true and hides the footer, while a
        // page of 12 ends load-more and shows the footer.
        if (list.size() < PAGE_SIZE) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }

        // A first page replaces the rows of the previous query; later pages are appended.
        if (isFirst) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        if (isFirst) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();

        // Moves on only here, so after page 1 loads the next load-more asks for page 2.
        mNextRequestPage++;
        MyLog.d("====mNextRequestPage===>" + mNextRequestPage);
    }

    @Override
    public void getPatentListFailed(String msg) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        // For example, if page 1 succeeded and page 2 failed, mNextRequestPage is still 2, so
        // hasMore is true and the retry asks for page 2 again.
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort(msg);
        setEmptyView();
    }

    /**
     * Starts JVerificationManager's one-key login with an empty Bundle; a later LoginSuccess event
     * rebinds the list.
     */
    private void login() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
    }

    /**
     * 联系卖家
     */
    public void leavePhone(String customerDemand, String type) {
        // Sends a contact request through the presenter, using the signed-in user's phone from
        // UserInfoManager and a fixed business type and channel; the caller only reaches this
        // after a login check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessType", "专利商城详情-联系卖家");
        params.put("channelSource", "APP");
        params.put("customerDemand", customerDemand);
        params.put("type", type);
        params.put("phone", UserInfoManager.getInstance().getPhone());
        getPresent().contactUs(getActivity(), params);
    }

    /**
     * Rebinds every row after login, so the rows are drawn again for the new login state.
     */
    @Subscribe
    public void loginLoginSuccess(LoginSuccess isSuccess) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void loginLoginOut(LoginOut isSuccess) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pairs with the registration in getLayoutId so EventBus stops holding this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关闭筛选面板
     */
    public void closeDropDownMenu() {
        // Closes the menu only if it exists and is open; the search action calls it so an open
        // panel goes away when a search runs.
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    /**
     * Whether another page may be asked for. The response callbacks set it, and the load-more
     * listener clears it while a page is loading.
     */
    private boolean hasMore;
    /**
     * The page that the next getPatentList call sends; a reload resets it to 1 and each successful
     * page with a list increments it.
     */
    private int mNextRequestPage = 1;

    /**
     * 加脚布局
     *
     * @param isShow 是否显示到底了
     */
    private void addFootView(boolean isShow) {
        // Each call inflates a new footer and replaces any earlier ones, so the adapter has one
        // footer at a time; it is visible only once the end of the list is reached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(view);
        }
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // An empty-result view is set only when the adapter has no rows, after a first page or
        // after a failure.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_patent_layout, null);
            mAdapter.setEmptyView(view);
        }
    }

    private void showDialog() {
        // Clearing every filter happens only after the dialog is confirmed, and it is followed by
        // a reload with the now-empty request.
        MyBottomSheetDialog bottomSheetDialog = new MyBottomSheetDialog();
        bottomSheetDialog.show(getActivity(), "确定清空历史记录？", () -> {
            deleteAllHistory();
            reFreshData();
        });
    }
}
