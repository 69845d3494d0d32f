/*
 * Shows a searchable, filterable list of brand listings with registration numbers, with paged
 * loading, pull-to-refresh, a row of active-filter chips and a contact-seller action. Every filter
 * source writes into the shared brandRequest, then rebuilds the chips with modifyHistory, then
 * calls reFreshData. Those sources are the keyword box, hot words, five drop-down panels and the
 * chips themselves. reFreshData's auto refresh runs getBrandList(true), and the presenter answers
 * through getBrandList(response, refresh) or getBrandListFailed. Those two methods update the
 * paging state (mNextRequestPage, hasMore) and the adapter. Results arrive as a flat list and are
 * paired two per row before display.
 */
package com.elrivia.app.fragments;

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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.elrivia.app.R;
import com.elrivia.app.adapters.HotWordsAdapter;
import com.elrivia.app.adapters.MallBrandAdapter;
import com.elrivia.app.adapters.MallHistoryAdapter;
import com.elrivia.app.adapters.MallMenuAdapter;
import com.elrivia.app.bean.BrandListResult;
import com.elrivia.app.bean.BrandsBean;
import com.elrivia.app.bean.CategoryInfo;
import com.elrivia.app.bean.HistoryBean;
import com.elrivia.app.bean.MallBrandRequest;
import com.elrivia.app.bean.MallDetailBean;
import com.elrivia.app.component.MenuCategoryLayout;
import com.elrivia.app.component.MenuPriceLayout;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MallBrandPresent;
import com.elrivia.app.mvp.view.MallBrandView;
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

public class MallBrandFragment extends MvpFragment<MallBrandView, MallBrandPresent> implements MallBrandView {

    /**
     * Titles of the five drop-down tabs; each title is matched by index to the panel at the same
     * index in popupViews, filled in initComponent.
     */
    private final String[] headers = {"类别", "类型", "价格", "字数", "排序"};
    /**
     * Panel views handed to the drop-down menu; their order must follow headers.
     */
    private final List<View> popupViews = new ArrayList<>();
    private DropDownMenuX mDropDownMenu;
    private AppBarLayout mAppBarLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView descRv, typeLenRv, brandTypeRv, mRecyclerView, hostWordsRv;
    private MallMenuAdapter typeLenAdapter, typeAdapter, descAdapter;
    private MallHistoryAdapter historyAdapter;
    private HotWordsAdapter hotWordsAdapter;
    private MallBrandAdapter mAdapter;
    private MenuPriceLayout priceLayout;
    /**
     * Single holder of every active filter, read by getBrandList to build request parameters and
     * by modifyHistory to build chips. Its category list and ConfigBean parts are dereferenced
     * without null checks, so they must stay non-null; resets replace them with a new ConfigBean
     * or a new list rather than null.
     */
    private MallBrandRequest brandRequest = new MallBrandRequest();

    private EditText et_keyword;
    /**
     * Page the next request asks for; reset to 1 on refresh and advanced only after a response
     * with a brand list, so a failed page is asked for again.
     */
    private int mNextRequestPage = 1;
    /**
     * True after a full page of 20 came back, which lets the load-more callback fetch another
     * page.
     */
    private boolean hasMore;
    private RecyclerView history_rv;
    private ImageView delete_iv;
    private LinearLayout history_ll;
    private ImageView back_top_iv;
    private MenuCategoryLayout menuCategoryLayout;

    public static MallBrandFragment newInstance() {
        return new MallBrandFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Optional preset filters passed as a serialized argument replace the default request
        // before any view exists, so the first modifyHistory call in initHistory already shows
        // them as chips.
        if (getArguments() != null) {
            MallBrandRequest brandRequest = (MallBrandRequest) getArguments().getSerializable("mallBrandRequest");
            if (brandRequest != null) {
                this.brandRequest = brandRequest;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Registration happens as a side effect of supplying the layout id; onDestroy unregisters
        // the same instance.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall_brand_layout;
    }

    @Override
    protected void initView(View view) {
        hostWordsRv = view.findViewById(R.id.hostWordsRv);

        MaterialHeader header = view.findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.brand_list);
        mDropDownMenu = view.findViewById(R.id.dropdown_menu);
        et_keyword = view.findViewById(R.id.et_keyword);
        mAppBarLayout = view.findViewById(R.id.mAppBarLayout);
        history_ll = view.findViewById(R.id.history_ll);
        delete_iv = view.findViewById(R.id.delete_iv);
        history_rv = view.findViewById(R.id.history_rv);

        // Order matters: initAdapter creates mAdapter before addFootView or setEmptyView can use
        // it, and initComponent creates menuCategoryLayout, priceLayout and the menu adapters
        // before initHistory or any reset touches them.
        initAdapter();
        initHotWordRecyclerView();
        initComponent();
        initHistory();

        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key starts a query, but returning true consumes every editor
                // action, including the ones ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_keyword.getText().toString().trim();
                    search(keyword);
                    mDropDownMenu.closeMenu();
                }
                return true;
            }
        });

        back_top_iv = view.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Jumps the list to its first row and sets the app bar offset back to 0 so the
                // header above the list is shown again as well.
                mRecyclerView.scrollToPosition(0);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout
                        .getLayoutParams();
                CoordinatorLayout.Behavior layoutBehavior = layoutParams.getBehavior();
                if (layoutBehavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
                    int offset = behavior.getTopAndBottomOffset();
                    if (offset != 0) {
                        behavior.setTopAndBottomOffset(0);
                    }
                }
            }
        });

    }

    private void initAdapter() {
        // Every refresh, whether pulled by the user or started by autoRefresh in reFreshData,
        // loads page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBrandList(true);
            }
        });

        // Each adapter item is a row of up to two brands, built by wapData.
        mAdapter = new MallBrandAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request so repeated load-more callbacks cannot fetch the
                    // same page twice. A full page or a failed load-more page sets it back to true.
                    hasMore = false;
                    getBrandList(false);
                } else {
                    // With no further page known, the footer switches to its end state instead of
                    // requesting.
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // Load-more stays off until the list fills the screen, and the next page is requested once
        // the user is within five rows of the end.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(5);
        // Starts with the end-of-list footer attached but hidden.
        addFootView(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                int firstPosition = manager.findFirstVisibleItemPosition();//获取第一个可见item的position
                View view = manager.findViewByPosition(firstPosition);//根据position获取指定item的view
                if (view != null) {
                    int itemHeight = view.getHeight();//获取view的高度
                    // Estimates scroll distance as rows above times the height of the first
                    // visible row, plus how far that row is pushed up. Example: position 2, height
                    // 300, top -120 gives 600 + 120 = 720, so the button shows; position 0 with
                    // top 0 gives 0 and hides it.
                    int where = firstPosition * itemHeight - view.getTop();//获取滑动距离
                    if (where != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClick(new MallBrandAdapter.OnItemChildClick() {
            @Override
            public void onItemClick(BrandsBean data) {
                // The registration number fills both id and no of the detail request, and the type
                // "Brand" is passed along to MallDetailJumpUtil.
                MallDetailBean bean = new MallDetailBean();
                bean.setId(data.getReg_no());
                bean.setNo(data.getReg_no());
                bean.setLogo(data.getLogo_path());
                bean.setType("Brand");
                bean.setName(data.getName());
                MallDetailJumpUtil.jumpMailDetail(getActivity(), bean);
            }

            @Override
            public void onItemChildClick(BrandsBean data) {
                // leavePhone sends the stored phone of the logged-in user, so a logged-out user is
                // sent to one-key login with the tag "call" and this row's brand instead.
                boolean isLogin = UserInfoManager.getInstance().isLogin();
                if (isLogin) {
                    // Demand text sent to the contact request, built from the brand name and
                    // registration number.
                    String need = "商标名:" + data.getName() + "注册号:" + data.getReg_no() + ",APP中查询到该商标";
                    String category_id = data.getCategory_id();
                    leavePhone(need, category_id);
                } else {
                    login("call", data);
                }
            }
        });
    }

    /**
     * Same sequence as every filter change: store the keyword in brandRequest, rebuild the chips,
     * then refresh so the list restarts at page 1.
     */
    private void search(String keyword) {
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        brandRequest.setKeyword(keyword);
        modifyHistory();
        reFreshData();
    }

    /**
     * 热词列表
     */
    private void initHotWordRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        hostWordsRv.setLayoutManager(linearLayoutManager);
        hostWordsRv.setHasFixedSize(true);
        hotWordsAdapter = new HotWordsAdapter(getActivity());
        hostWordsRv.setAdapter(hotWordsAdapter);

        hotWordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Puts the hot word in the search box too, so the box and brandRequest show the
                // same keyword.
                String data = hotWordsAdapter.getData().get(position);
                et_keyword.setText(data);
                brandRequest.setKeyword(data);
                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }
        });
    }

    /**
     * 历史记录
     */
    private void initHistory() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        history_rv.setLayoutManager(linearLayoutManager);
        history_rv.setHasFixedSize(true);
        historyAdapter = new MallHistoryAdapter();
        history_rv.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chip removes that filter rather than reapplying it, then reloads with
                // the filters that remain.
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

        // Builds the first chips from whatever brandRequest already holds, including presets from
        // onCreate.
        modifyHistory();
    }

    /**
     * Rebuilds all chips from brandRequest instead of editing the list, so the chips follow the
     * current filters. Chip type codes are 1 for each category, 2 keyword, 3 type, 4 price, 5
     * type_len and 6 order_by; deleteHistory depends on these codes. A ConfigBean counts as active
     * only when its code is non-empty, and the chip section is hidden when no chip results.
     */
    private void modifyHistory() {
        List<HistoryBean> datas = new ArrayList<>();
        List<CategoryInfo> categoryInfoList = brandRequest.getCategoryInfoList();
        if (!categoryInfoList.isEmpty()) {
            for (CategoryInfo info : categoryInfoList) {
                HistoryBean bean = new HistoryBean();
                bean.setType(1);
                bean.setName(info.getShort_name());
                // Category codes are stored as strings and parsed back with Integer.parseInt in
                // deleteHistory.
                bean.setCode(info.getCode() + "");
                datas.add(bean);
            }
        }
        if (!TextUtils.isEmpty(brandRequest.getKeyword())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(2);
            bean.setName(brandRequest.getKeyword());
            datas.add(bean);
        }
        if (!TextUtils.isEmpty(brandRequest.getType().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(3);
            bean.setName(brandRequest.getType().getName());
            bean.setCode(brandRequest.getType().getCode());
            datas.add(bean);
        }
        if (!TextUtils.isEmpty(brandRequest.getPrice().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(4);
            bean.setName(brandRequest.getPrice().getName());
            bean.setCode(brandRequest.getPrice().getCode());
            datas.add(bean);
        }
        if (!TextUtils.isEmpty(brandRequest.getType_len().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(5);
            bean.setName(brandRequest.getType_len().getName());
            bean.setCode(brandRequest.getType_len().getCode());
            datas.add(bean);
        }
        if (!TextUtils.isEmpty(brandRequest.getOrder_by().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(6);
            bean.setName(brandRequest.getOrder_by().getName());
            bean.setCode(brandRequest.getOrder_by().getCode());
            datas.add(bean);
        }

        historyAdapter.setNewData(datas);
        if (historyAdapter.getData().isEmpty()) {
            history_ll.setVisibility(View.GONE);
        } else {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the filter behind one chip and resets that panel's selection UI, then removes just
     * that chip. No reload happens here, so the caller must refresh afterwards.
     */
    private void deleteHistory(int position) {
        HistoryBean bean = historyAdapter.getData().get(position);

        if (bean.getType() == 1) {
            List<CategoryInfo> categoryInfoList = brandRequest.getCategoryInfoList();
            // Walks backwards so a removal does not shift entries still to be checked, and removes
            // every category carrying the chip's code. Example: codes [5, 9, 5] with chip code 5
            // leave [9].
            for (int i = categoryInfoList.size() - 1; i >= 0; i--) {
                if (categoryInfoList.get(i).getCode() == Integer.parseInt(bean.getCode())) {
                    categoryInfoList.remove(i);
                }
            }
            menuCategoryLayout.resetData();
        } else if (bean.getType() == 2) {
            et_keyword.setText("");
            brandRequest.setKeyword("");
        } else if (bean.getType() == 3) {
            brandRequest.setType(new ConfigBean());
            listDataReset(typeAdapter);
        } else if (bean.getType() == 4) {
            brandRequest.setPrice(new ConfigBean());
            priceLayout.reset();
        } else if (bean.getType() == 5) {
            brandRequest.setType_len(new ConfigBean());
            listDataReset(typeLenAdapter);
        } else if (bean.getType() == 6) {
            brandRequest.setOrder_by(new ConfigBean());
            listDataReset(descAdapter);
        }

        // Removes the chip in place instead of rebuilding through modifyHistory, so the other
        // chips keep their positions.
        historyAdapter.getData().remove(position);
        historyAdapter.notifyDataSetChanged();

        if (historyAdapter.getData().isEmpty()) {
            history_ll.setVisibility(View.GONE);
        } else {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks index 0 as the only selected entry, matching a request field that was reset to a new
     * ConfigBean.
     */
    private void listDataReset(MallMenuAdapter adapter) {
        List<ConfigBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(i == 0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears category, keyword, type, price and type_len both in brandRequest and in the matching
     * panel or search box.
     */
    private void resetAll() {
        brandRequest.setCategoryInfoList(new ArrayList<>());
        menuCategoryLayout.resetData();

        brandRequest.setKeyword("");
        et_keyword.setText("");

        brandRequest.setType(new ConfigBean());
        listDataReset(typeAdapter);

        brandRequest.setPrice(new ConfigBean());
        priceLayout.reset();

        brandRequest.setType_len(new ConfigBean());
        listDataReset(typeLenAdapter);
    }

    /**
     * Empties the chips before resetting the filters; the caller reloads afterwards, as showDialog
     * does.
     */
    private void deleteAllHistory() {
        historyAdapter.getData().clear();
        resetAll();
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            history_ll.setVisibility(View.GONE);
        } else {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the five panels in header order: categories, type list, price, type_len list and
     * order list. The three list panels share one layout but each is inflated separately, so each
     * gets its own RecyclerView and adapter.
     */
    private void initComponent() {
        // 创建分类
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_content_category_layout, null);
        menuCategoryLayout = view1.findViewById(R.id.item_layout);

        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);
        //创建价格
        View view3 = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_price_layout, null);
        priceLayout = view3.findViewById(R.id.item_layout);

        View view4 = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);

        View view5 = LayoutInflater.from(getContext()).inflate(R.layout.mall_menu_type_layout, null);

        initTypeView(view2);
        initTypeLenView(view4);
        initDescView(view5);

        popupViews.add(view1);
        popupViews.add(view2);
        popupViews.add(view3);
        popupViews.add(view4);
        popupViews.add(view5);

        // Panels are matched to headers by index, so the adds above must keep the order of
        // headers.
        mDropDownMenu.setupDropDownMenu(Arrays.asList(headers), popupViews);

        mDropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuShow(int index) {
                // While a panel is open, nested scrolling from its lists is turned off so
                // scrolling inside the panel is not passed on to the enclosing scroll parents.
                menuCategoryLayout.setNestedScrolling(false);
                priceLayout.setNestedScrolling(false);
                brandTypeRv.setNestedScrollingEnabled(false);
                typeLenRv.setNestedScrollingEnabled(false);
                descRv.setNestedScrollingEnabled(false);
            }

            @Override
            public void onMenuClose() {
                brandTypeRv.setNestedScrollingEnabled(true);
                typeLenRv.setNestedScrollingEnabled(true);
                descRv.setNestedScrollingEnabled(true);
            }
        });

        menuCategoryLayout.setOnCallBack(new MenuCategoryLayout.OnCallBack() {
            @Override
            public void onSigSure(List<CategoryInfo> categoryManageRequests, String keyWord, String similarStatus) {
                et_keyword.setText(keyWord);
                brandRequest.setCategoryInfoList(categoryManageRequests);
                brandRequest.setKeyword(keyWord);
                brandRequest.setSimilar(similarStatus);
                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }

            @Override
            public void onMulSure(List<CategoryInfo> categoryManageRequests) {
                brandRequest.setCategoryInfoList(categoryManageRequests);
                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }
        });

        // Stores the chosen price entry, then follows the same chip, close and reload sequence as
        // the other panels.
        priceLayout.setCallBack(bean -> {
            brandRequest.setPrice(bean);
            modifyHistory();
            mDropDownMenu.closeMenu();
            reFreshData();
        });
    }

    private void initDescView(View view) {
        descRv = view.findViewById(R.id.rv);
        descRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        descRv.hasFixedSize();
        descAdapter = new MallMenuAdapter();
        descAdapter.setNewData(ConfigIndex.getBrandDescList());
        descRv.setAdapter(descAdapter);

        descAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every entry is cleared and the tapped one marked. That
                // same ConfigBean becomes brandRequest's order_by, so its code goes into the next
                // request.
                List<ConfigBean> data = descAdapter.getData();
                for (ConfigBean bean : data) {
                    bean.setSelect(false);
                }

                ConfigBean bean = data.get(position);
                bean.setSelect(true);
                descAdapter.notifyDataSetChanged();
                brandRequest.setOrder_by(data.get(position));
                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }
        });
    }

    private void initTypeLenView(View view) {
        typeLenRv = view.findViewById(R.id.rv);
        typeLenRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeLenRv.hasFixedSize();
        typeLenAdapter = new MallMenuAdapter();
        typeLenAdapter.setNewData(ConfigIndex.getBrandTypeLenList());
        typeLenRv.setAdapter(typeLenAdapter);

        typeLenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection pattern as the order list, storing the tapped entry as
                // type_len.
                List<ConfigBean> data = typeLenAdapter.getData();
                for (ConfigBean bean : data) {
                    bean.setSelect(false);
                }

                ConfigBean bean = data.get(position);
                bean.setSelect(true);
                typeLenAdapter.notifyDataSetChanged();
                brandRequest.setType_len(data.get(position));
                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }
        });
    }

    private void initTypeView(View view) {
        brandTypeRv = view.findViewById(R.id.rv);
        brandTypeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        brandTypeRv.hasFixedSize();
        typeAdapter = new MallMenuAdapter();
        typeAdapter.setNewData(ConfigIndex.getBrandTypeList());
        brandTypeRv.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection pattern again, storing the tapped entry as the brand type.
                List<ConfigBean> data = typeAdapter.getData();
                for (ConfigBean bean : data) {
                    bean.setSelect(false);
                }

                ConfigBean bean = data.get(position);
                bean.setSelect(true);
                typeAdapter.notifyDataSetChanged();
                brandRequest.setType(data.get(position));
                modifyHistory();
                mDropDownMenu.closeMenu();
                reFreshData();
            }
        });
    }

    @Override
    public MallBrandPresent createPresent() {
        return new MallBrandPresent();
    }


    @Override
    public void getNetData() {
        reFreshData();
    }

    /**
     * Scrolls to the top, then autoRefresh shows the refresh header and fires the onRefresh
     * listener, which calls getBrandList(true). Every filter change funnels through here.
     */
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Builds the brandList request from brandRequest and the paging state and hands it to the
     * presenter, which answers through getBrandList(response, refresh) or getBrandListFailed.
     */
    private void getBrandList(boolean refresh) {
        if (refresh) {
            mNextRequestPage = 1;
            // Load-more is off during a refresh so no later page is requested alongside page 1;
            // both response handlers switch it back on.
            mAdapter.setEnableLoadMore(false);
        }
        HashMap params = new HashMap<>();
        params.put("Action", "brandList");
        params.put("keyword", brandRequest.getKeyword());
        params.put("category", getCategory());
        params.put("similar", brandRequest.getSimilar());
        params.put("type", brandRequest.getType().getCode());
        params.put("price", brandRequest.getPrice().getCode());
        params.put("type_len", brandRequest.getType_len().getCode());
        params.put("order_by", brandRequest.getOrder_by().getCode());
        // The page size of 20 must match the "< 20" check in the response handler that decides
        // whether another page exists.
        params.put("page_size", "" + 20);
        params.put("page", "" + mNextRequestPage);

        MyLog.d("=====json======>:" + JsonUtil.map2json(params));
        getPresent().getBrandList(params, refresh);
    }

    /**
     * Joins the selected category ids with commas. For example, ids 12 and 30 give "12,30", and no
     * categories give an empty string.
     */
    private String getCategory() {
        StringBuilder builder = new StringBuilder();
        List<CategoryInfo> categoryInfoList = brandRequest.getCategoryInfoList();
        if (!categoryInfoList.isEmpty()) {
            for (int i = 0; i < categoryInfoList.size(); i++) {
                builder.append(categoryInfoList.get(i).getId());
                if (i != categoryInfoList.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void getBrandList(BrandListResult response, boolean refresh) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response stops paging like a failed load and shows the end footer, leaving the
        // current rows in place.
        if (response == null) {
            mAdapter.loadMoreFail();
            hasMore = false;
            addFootView(true);
            setEmptyView();
            return;
        }
        // Every response also feeds the category panel, and replaces the hot words row when the
        // response carries hot words.
        menuCategoryLayout.setCategoryData(response.getCategory());
        if (response.getDefault_host_words() != null) {
            hotWordsAdapter.setNewData(response.getDefault_host_words());
        }
        List<BrandsBean> list = response.getBrands();
        if (list == null) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            // A first page without a list clears the rows of the previous filter.
            if (refresh) {
                mAdapter.setNewData(new ArrayList<List<BrandsBean>>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        MyLog.d("====list.size() <===>" + list.size());
        if (list.size() < 20) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        if (refresh) {
            // Rows hold pairs of brands, so the flat list is regrouped by wapData before it
            // reaches the adapter.
            mAdapter.setNewData(wapData(list));
        } else {
            mAdapter.addData(wapData(list));
        }
        // Advanced only here, after rows were added, so earlier returns keep the same page number.
        this.mNextRequestPage++;

        if (refresh) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();
    }

    /**
     * Groups the flat list into rows of two, keeping the order; an odd count leaves one brand
     * alone in the last row. Example: 5 brands give page = 2 + 1 = 3 rows, [0,1], [2,3] and [4].
     * An empty list gives no rows.
     */
    private List<List<BrandsBean>> wapData(List<BrandsBean> list) {
        List<List<BrandsBean>> args = new ArrayList<>();
        int page;
        if (list.size() % 2 == 0) {
            page = list.size() / 2;
        } else {
            page = (list.size() / 2) + 1;
        }
        for (int i = 0; i < page; i++) {
            List<BrandsBean> bean = new ArrayList<>();
            bean.add(list.get(2 * i));
            if ((2 * i + 1) < list.size()) {
                bean.add(list.get(2 * i + 1));
            }
            args.add(bean);
        }
        return args;
    }

    @Override
    public void getBrandListFailed(String msg) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort(msg);
        setEmptyView();
    }

    /**
     * Starts one-key login with this fragment, passing the tag and the brand serialized as JSON in
     * the bundle.
     */
    private void login(String tag, BrandsBean brandsBean) {
        Bundle bundle = new Bundle();
        bundle.putString("type", tag);
        bundle.putString("content", new Gson().toJson(brandsBean));
        JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
    }

    /**
     * Sends a contact request for the brand's category with the logged-in user's phone; the
     * presenter's contactUs makes the call.
     */
    public void leavePhone(String need, String category_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessType", "商标商城详情-联系卖家");
        params.put("channelSource", "APP");
        params.put("customerDemand", need);
        params.put("type", category_id);
        params.put("phone", UserInfoManager.getInstance().getPhone());
        getPresent().contactUs(getActivity(), params);
    }

    @Subscribe
    public void loginLoginSuccess(LoginSuccess loginSuccess) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void loginLoginOut(LoginOut loginSuccess) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The null check lets callers use this before initView has run; it closes the menu only when
     * one is open.
     */
    public void closeDropDownMenu() {
        if ((mDropDownMenu != null) && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    /**
     * Inflates a fresh end-of-list footer and replaces any footer already attached, so at most one
     * is present. A true flag shows it and false keeps it hidden.
     */
    private void addFootView(boolean flag) {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);

        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footView);
        }
        if (flag) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the empty-result layout whenever the adapter holds no rows.
     */
    private void setEmptyView() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_brand_layout, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Asks for confirmation; on confirm every chip and filter is cleared, then the list reloads.
     */
    private void showDialog() {
        MyBottomSheetDialog dialog = new MyBottomSheetDialog();
        dialog.show(getActivity(), "确定清空历史记录？", () -> {
            deleteAllHistory();
            reFreshData();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
    }
}
