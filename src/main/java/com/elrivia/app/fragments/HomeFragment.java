/*
 * Home screen fragment: on load and on each pull-to-refresh it asks HomePresent for banner
 * entries. The presenter answers through getBannerTopList or getFailed, and both stop the refresh
 * spinner. A keyword box sends searches to the brand or patent result screen according to the type
 * label, which the popup from initPop switches. Scrolling the body swaps the logo for that type
 * selector. Shortcut rows open tool and query screens with a selectIndex extra, and banner taps
 * are routed by each entry's jump type. popWindow is created in initPop, which initView runs
 * before the type selector can be tapped.
 */
package com.elrivia.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.elrivia.app.R;
import com.elrivia.app.activities.ApproximateRetrievalActivity;
import com.elrivia.app.activities.BrandSearchResultActivity;
import com.elrivia.app.activities.FastSearchActivity;
import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.activities.MzkWebViewActivity;
import com.elrivia.app.activities.PatentSearchResultActivity;
import com.elrivia.app.activities.PatentToolActivity;
import com.elrivia.app.bean.BannerInfo;
import com.elrivia.app.category.BrandCategoryActivity;
import com.elrivia.app.mvp.present.HomePresent;
import com.elrivia.app.mvp.view.HomeView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.util.SearchHistoryUtil;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.events.ChangeBottomTabEvent;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.statusbar.StatusBarUtil;
import com.raldevan.base.app.utils.BaseUtils;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends MvpFragment<HomeView, HomePresent> implements HomeView {

    private SmartRefreshLayout smartRefreshLayout;
    private NestedScrollView nestedScrollView;

    private ImageView logo_image;
    private LinearLayout search_type_layout;
    private TextView search_type_tv;
    private EditText et_keyword;

    private LinearLayout banner_layout;
    private MZBannerView mMZBanner;

    /**
     * Dropdown holding the brand and patent choices. initPop builds it once, and the type selector
     * shows it 10 px below itself.
     */
    private CustomPopWindow popWindow;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_main_layout;
    }

    @Override
    protected void initView(View view) {
        // Sizes the placeholder view to the status bar height so the content starts below the
        // system bar.
        view.findViewById(R.id.statusBar_view).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        nestedScrollView = view.findViewById(R.id.NestedScrollView);
        logo_image = view.findViewById(R.id.logo_image);
        search_type_layout = view.findViewById(R.id.search_type_layout);
        search_type_tv = view.findViewById(R.id.search_type_tv);
        et_keyword = view.findViewById(R.id.et_keyword);

        MaterialHeader header = view.findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);
        // Pulling down only re-requests the banner. The spinner is stopped later by whichever
        // presenter callback answers, success or failure.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getReFresh();
            }
        });
        initBodyView(view);
        initPop();

        // 切换搜索类型
        search_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.showAsDropDown(search_type_layout, 0, 10);
            }
        });

        // 搜索
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search IME action is consumed. A blank or whitespace-only keyword is
                // swallowed by returning true with no search, and any other action returns false
                // so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                        return true;
                    }
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initBodyView(View headView) {
        // 拦截标题栏点击
        headView.findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the scroll offset passes 120 px, the type selector replaces the
                // logo. At 120 or less, the logo comes back.
                if (scrollY > 120) {
                    search_type_layout.setVisibility(View.VISIBLE);
                    logo_image.setVisibility(View.GONE);
                } else {
                    search_type_layout.setVisibility(View.GONE);
                    logo_image.setVisibility(View.VISIBLE);
                }
            }
        });

        banner_layout = headView.findViewById(R.id.banner_layout);
        mMZBanner = headView.findViewById(R.id.banner_view);

        // Both query entries open the same FastSearchActivity and differ only in the selectIndex
        // extra: 0 from the patent entry and 1 from the brand entry.
        headView.findViewById(R.id.patent_query_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex", 0);
                IntentUtil.startActivity(getActivity(), FastSearchActivity.class, bundle);
            }
        });

        headView.findViewById(R.id.brand_query_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex", 1);
                IntentUtil.startActivity(getActivity(), FastSearchActivity.class, bundle);
            }
        });

        // 年费查询
        headView.findViewById(R.id.year_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex", 0);
                IntentUtil.startActivity(getActivity(), PatentToolActivity.class, bundle);
            }
        });

        // 商标规费
        headView.findViewById(R.id.rule_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex", 1);
                IntentUtil.startActivity(getActivity(), PatentToolActivity.class, bundle);
            }
        });

        // 近似检索
        headView.findViewById(R.id.brand_circa_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                // isForResult is false because the screen is opened as a plain activity here, not
                // for a result.
                bundle.putBoolean("isForResult", false);
                IntentUtil.startActivity(getActivity(), ApproximateRetrievalActivity.class, bundle);
            }
        });

        // 商标分类
        headView.findViewById(R.id.brand_category_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                IntentUtil.startActivity(getActivity(), BrandCategoryActivity.class, bundle);
            }
        });

        // 专业服务
        headView.findViewById(R.id.call_service).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                callService();
            }
        });
    }

    @Override
    public HomePresent createPresent() {
        return new HomePresent();
    }

    @Override
    public void getNetData() {
        getReFresh();

        //延时预加载图片
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Glide.with(getActivity()).load("https://static.example/images/nianfeiduizhaobiao01.png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();
                Glide.with(getActivity()).load("https://static.example/images/nianfeiduizhaobiao02.png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();
            }

        }, 200);
    }

    /**
     * Callers already reject a blank keyword, so this runs only with text. It hides the keyboard,
     * then branches on the type label set by initPop. The brand label opens
     * BrandSearchResultActivity and records the keyword under "brand_history". Any other label
     * opens the patent results with searchType 1 and searchType_code "11", recording under
     * "patent_history". The box is cleared afterwards, so it is empty on return.
     */
    private void search() {
        String keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:" + keyword);
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        if (TextUtils.equals("商标", search_type_tv.getText().toString())) {
            Bundle bundle = new Bundle();
            bundle.putString("searchText", keyword);
            IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
            SearchHistoryUtil.saveSearchHistory("brand_history", keyword);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("searchText", keyword);
            bundle.putInt("searchType", 1);
            bundle.putString("searchType_code", "11");
            //专利
            IntentUtil.startActivity(getActivity(), PatentSearchResultActivity.class, bundle);
            SearchHistoryUtil.saveSearchHistory("patent_history", keyword);
        }
        et_keyword.setText("");
    }

    /**
     * Single entry point shared by the first load in getNetData and the pull-to-refresh listener.
     */
    private void getReFresh() {
        // 首页banner
        getBannerTopList();
    }

    /**
     * A null list leaves the banner untouched. The container height is 0.554 of the banner view's
     * current width, so a width of 1080 px gives (int) 598.32 = 598 px, plus a 10 dp top margin.
     */
    private void initBanner(final List<BannerInfo> carouselList) {
        if (carouselList == null) return;
        mMZBanner.setIndicatorVisible(true);
        int with = mMZBanner.getWidth();
        MyLog.d("=====with===>:" + with);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (with * 0.554));
        linearParams.setMargins(0, DensityUtil.dp2px(getActivity(), 10), 0, 0);
        banner_layout.setLayoutParams(linearParams);
        mMZBanner.setIndicatorRes(R.drawable.base_indicator_normal, R.drawable.base_indicator_selected);
        mMZBanner.setCanLoop(true);
        // Pages advance on their own every 6000 ms and wrap from the last page back to the first.
        mMZBanner.setDelayedTime(6000);
        ((RelativeLayout.LayoutParams) ((RelativeLayout) mMZBanner.getIndicatorContainer().getParent()).getLayoutParams())
                .setMargins(0, 0, 0, 10);
        // The listener captures carouselList, so page index i maps to the list passed in this
        // call. A jumpType of "app" with jumpUrl "mall_brand" opens MallActivity on index 0. A
        // jumpType of "app" with jumpUrl "monitor" posts ChangeBottomTabEvent(1, 0) over EventBus
        // instead of starting an activity. A jumpType of "html" opens the web view with jumpUrl
        // under "url_key". Any other combination does nothing.
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                BannerInfo bannerInfo = carouselList.get(i);
                if (TextUtils.equals(bannerInfo.getJumpType(), "app")) {
                    if (TextUtils.equals(bannerInfo.getJumpUrl(), "mall_brand")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectIndex", 0);
                        IntentUtil.startActivity((Activity) getContext(), MallActivity.class, bundle);
                    } else if (TextUtils.equals(bannerInfo.getJumpUrl(), "monitor")) {
                        EventBus.getDefault().post(new ChangeBottomTabEvent(1, 0));
                    }
                } else if (TextUtils.equals(bannerInfo.getJumpType(), "html")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_key", bannerInfo.getJumpUrl());
                    IntentUtil.startActivity(getActivity(), MzkWebViewActivity.class, bundle);
                }
            }
        });
        // Each page gets a fresh BannerViewHolder from the creator, and the list replaces the
        // pages from any earlier refresh.
        mMZBanner.setPages(carouselList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts autoplay; onPause and onResume later pause and restart it with the lifecycle.
        mMZBanner.start();
    }

    /**
     * Static nested class, so it holds no reference to the fragment. createView inflates one page
     * and keeps its image view, and onBind then fills that same view. onBind casts the context to
     * Activity, so it needs an Activity context.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerInfo> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.home_layout_banner_home, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            // 数据绑定
            ImageLoaderPresenter.getInstance().loadRoundedImage((Activity) context, data.getImgUrl(), R.color.transparent, mImageView, BaseUtils.dp2px(8, context));
        }
    }

    private void getBannerTopList() {
        getPresent().getBannerTopList();
    }

    /**
     * Success callback from the presenter: ends the spinner first, then rebuilds the banner from
     * the returned entries.
     */
    @Override
    public void getBannerTopList(List<BannerInfo> data) {
        smartRefreshLayout.finishRefresh();
        initBanner(data);
    }

    /**
     * The message is ignored. Only the spinner stops, and the banner keeps whatever pages it
     * already had.
     */
    @Override
    public void getFailed(String msg) {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a call to this method before initView has bound the banner.
        if (mMZBanner != null) {
            mMZBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMZBanner != null) {
            mMZBanner.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding this fragment switches the host to a transparent status bar, and showing it
        // switches back to white. Nothing changes when no activity is attached.
        if (getActivity() != null) {
            if (hidden) {
                BaseActivity.setStatusBarTransparent(getActivity());
            } else {
                BaseActivity.setStatusBarWhite(getActivity());
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Asks for CALL_PHONE at runtime. When it is granted, ACTION_CALL dials the service number
     * directly rather than opening the dialer. When it is denied, a short toast tells the user to
     * enable the permission in the app settings.
     */
    private void callService() {
        XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtil.toastShort("拨打电话权限被禁止，请去应用设置打开权限");
            }
        });
    }

    /**
     * The brand option starts selected. Each option dismisses the popup, flips the selected state
     * of both options, and writes the label that search() compares against. It also clears the
     * keyword and swaps the hint. A focusable, outside-touchable popup closes when the user taps
     * outside it.
     */
    private void initPop() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_menu_layout, null);
        TextView brand_tv = layout.findViewById(R.id.brand_tv);
        brand_tv.setSelected(true);
        TextView patent_tv = layout.findViewById(R.id.patent_tv);
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(layout)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        brand_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                brand_tv.setSelected(true);
                patent_tv.setSelected(false);
                search_type_tv.setText("商标");
                et_keyword.setText("");
                et_keyword.setHint("请输入商标名称/注册号/申请人/代理机构查询");
            }
        });
        patent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                patent_tv.setSelected(true);
                brand_tv.setSelected(false);
                search_type_tv.setText("专利");
                et_keyword.setText("");
                et_keyword.setHint("请输入专利名称/申请号/公开号/申请人/代理机构");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
