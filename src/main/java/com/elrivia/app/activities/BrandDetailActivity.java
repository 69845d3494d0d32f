/*
 * Shows one trademark's details as a vertical list of sections, one row per tab. A tab strip fades
 * in as the list scrolls. The launching extras give the trademark id, an optional applicant name
 * and a type from 0 to 3, which choose the toolbar title, the tab labels and the monitoring kind.
 * initTabData must fill mTabList before initAdapterView builds the tab navigator. The presenter
 * fetches the detail, and getBrandDetail(BrandDetail) clones the response once per section, each
 * clone with a different view type. Tab taps scroll the list, and touch scrolling moves the tab
 * selection. Bottom buttons send consult requests or toggle monitoring for logged-in users, and
 * login or monitoring-change events refetch the detail.
 */
package com.elrivia.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrivia.app.R;
import com.elrivia.app.adapters.TrademarkItemAdapter;
import com.elrivia.app.bean.BrandDetail;
import com.elrivia.app.bean.TradeMarkLawInfo;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.BrandDetailPresent;
import com.elrivia.app.mvp.view.BrandDetailView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.elrivia.app.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Desc: 商标详情
 */
public class BrandDetailActivity extends MvpActivity<BrandDetailView, BrandDetailPresent> implements View.OnClickListener, BrandDetailView {
    private MagicIndicator magicIndicator;
    private RecyclerView rcView;
    /**
     * Kept so onDestroy can dismiss the cancel-monitoring confirmation; each showDialog call
     * replaces it with a new sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ImageView rcTopMarginIv;

    /**
     * Two alternative bottom bars: getBrandDetail shows bottom_layout only when the law status
     * equals the registered-status text, and bottom_layout_1 otherwise. Each bar has its own
     * monitoring label, and both labels are always set together.
     */
    private LinearLayout bottom_layout, bottom_layout_1;
    private TextView monitoring_tv, monitoring_tv_1;
    private ImageView back_top_iv;

    /**
     * Tab labels, one per adapter row, in the same order as the rows. The navigator adapter reads
     * this array, so it must be set before intMagicIndicator runs. It stays null when
     * brandDetailType is outside 0 to 3.
     */
    private String[] mTabList;
    private FragmentContainerHelper mFragmentContainerHelper;
    private TrademarkItemAdapter mAdapter;
    private String id;
    private String applyName;
    /**
     * True once a finger goes down on the list and false after a tab tap. onScrolled changes the
     * tab selection only while this is true, so the animated scroll started by a tab tap does not
     * reselect tabs along the way.
     */
    private boolean isRecyclerScroll = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last first-visible position pushed to the tab strip; it skips handlePageSelected when the
     * position has not changed since the previous scroll callback.
     */
    private int lastPos = 0;
    private MyToolbar myToolbar;
    /**
     * Latest detail from the server. It is null until the first non-null response, and the click,
     * cancel and event handlers return early or fall back while it is null.
     */
    private BrandDetail response;
    /**
     * canScroll and scrollToPosition form a pending second scroll step. moveToPosition sets them
     * when the target row is below the visible range, and the next scroll-state change consumes
     * them once.
     */
    private boolean canScroll = false;
    private int scrollToPosition = 0;
    private int brandDetailType;//0 商标详情 1 监测商标
    /**
     * Left at 0 for types 0 and 1, in which case getBrandDetail omits the kind parameter from the
     * request.
     */
    private int kind; //类型 1:个人监测  2:企业监测
    @Override
    protected int getLayoutId() {
        // Registers with EventBus when the layout id is requested, so the @Subscribe handlers
        // below can receive login and monitoring events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_brand_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        magicIndicator = findViewById(R.id.magic_indicator);
        rcView = findViewById(R.id.rc_view);
        rcTopMarginIv = findViewById(R.id.rc_top_margin_iv);

        bottom_layout = findViewById(R.id.bottom_layout);
        bottom_layout_1 = findViewById(R.id.bottom_layout_1);
        monitoring_tv = findViewById(R.id.monitoring_tv);
        monitoring_tv_1 = findViewById(R.id.monitoring_tv_1);
        findViewById(R.id.selle_tv).setOnClickListener(this);
        findViewById(R.id.buy_tv).setOnClickListener(this);
        findViewById(R.id.buy_tv_1).setOnClickListener(this);
        findViewById(R.id.monitoring_tv_1).setOnClickListener(this);
        findViewById(R.id.patent_monitoring_layout).setOnClickListener(this);

        back_top_iv = findViewById(R.id.back_top_iv);
        // Back-to-top button: jumps to the first row without animation. onScrolled decides when
        // this button is visible.
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                rcView.scrollToPosition(0);
            }
        });
    }

    private void initAdapterView() {
        // The tab strip starts fully transparent and is faded in by onScrolled once the list
        // moves.
        magicIndicator.setAlpha(0);
        intMagicIndicator();
        mAdapter = new TrademarkItemAdapter(this);
        // Row buttons inside the adapter pass a business type; consulting requires login, so
        // logged-out users are sent to one-key login instead.
        mAdapter.setClickCallBack(new TrademarkItemAdapter.OnClickCallBack() {
            @Override
            public void onCall(String type, BrandDetail detail) {
                if (UserInfoManager.getInstance().isLogin()) {
                    contactUs(type);
                } else {
                    login();
                }
            }
        });

        // Scroll distance over which the tab strip fades in. For example, at a density of 3 this
        // is 135 px, so after 67 px of scrolling the alpha is about 0.5.
        int titleHeight = DensityUtil.dp2px(this, 45);
        mLayoutManager = (LinearLayoutManager) rcView.getLayoutManager();

        // Returning false leaves the event to the RecyclerView's own scrolling; this listener only
        // records that the user started the scroll.
        rcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });

        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of a move to a row that was below the screen. The first smooth
                // scroll only brings the target row into view, so moveToPosition runs again and
                // now takes its visible-row branch to align the row's top. The flag is cleared
                // first so this runs once.
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(scrollToPosition);
                }
            }

            // Running vertical offset built by summing dy from every onScrolled call, rather than
            // read from the layout.
            int totalScrollY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalScrollY = totalScrollY + dy;

                // Maps the offset to alpha: 0 at or above the top, linear up to titleHeight, then
                // fully opaque. With titleHeight 135, a totalScrollY of 27 gives 0.2.
                if (totalScrollY <= 0) {
                    magicIndicator.setAlpha(0);
                } else if (totalScrollY <= titleHeight) {
                    magicIndicator.setAlpha(totalScrollY * 1.0f / titleHeight);
                } else {
                    magicIndicator.setAlpha(1f);
                }

                // The spacer image is shown only when the strip is fully opaque, so it appears
                // exactly when the fade is complete.
                if (magicIndicator.getAlpha() == 1) {
                    rcTopMarginIv.setVisibility(View.VISIBLE);
                } else {
                    rcTopMarginIv.setVisibility(View.GONE);
                }

                // Only user-driven scrolls sync the tab: the first visible row index is used as
                // the tab index, which works because rows and tabs share the same order.
                if (isRecyclerScroll) {
                    int pos = mLayoutManager.findFirstVisibleItemPosition();
                    if (lastPos != pos) {
                        mFragmentContainerHelper.handlePageSelected(pos);
                    }
                    lastPos = pos;
                }

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) rcView.getLayoutManager();
                if (mLayoutManager == null) {
                    return;
                }
                int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                View firstVisibleItem = mLayoutManager.findViewByPosition(firstPos);
                if (firstVisibleItem != null) {
                    // Approximates the scroll offset assuming equal row heights. For example,
                    // first row 0 with top 0 gives 0 and hides the button, while first row 2,
                    // height 300 and top -50 gives 650 and shows it.
                    int top = (firstPos) * firstVisibleItem.getHeight() - firstVisibleItem.getTop();
                    if (top != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }

            }
        });
        rcView.setAdapter(mAdapter);
    }

    private void intMagicIndicator() {
        mFragmentContainerHelper = new FragmentContainerHelper();
        // Builds a tab strip whose count and labels come from mTabList; attaching it to the helper
        // lets handlePageSelected move the selection and indicator.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.WHITE);
                titleView.setSelectedColor(Color.WHITE);
                titleView.setText(mTabList[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap clears isRecyclerScroll before scrolling, so onScrolled stops
                        // overriding the selection while the list animates. The tapped index is
                        // then selected directly.
                        isRecyclerScroll = false;
                        moveToPosition(index);
                        mFragmentContainerHelper.handlePageSelected(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 40 dp width set below, whatever
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.app_color_17D9A8));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their natural widths and the strip scrolls
        // horizontally instead of squeezing the tabs.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    private void moveToPosition(int position) {
        // Picks one of three scroll strategies based on the visible range. For example, if rows 2
        // to 5 are visible: target 1 uses a plain smooth scroll; target 4 scrolls by the top of
        // child index 2 so row 4 lands at the top; target 8 smooth-scrolls it into view and queues
        // a second alignment step.
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            rcView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Child indices count from the first visible row, so subtracting firstItem converts
            // the adapter position into a child index.
            View childAt = rcView.getChildAt(position - firstItem);
            int top = childAt.getTop();
            rcView.smoothScrollBy(0, top);
        } else {
            rcView.smoothScrollToPosition(position);
            scrollToPosition = position;
            canScroll = true;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras, id stays null and brandDetailType stays 0, giving the plain detail title
        // and tabs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("key_id");
            brandDetailType = bundle.getInt("type_key");
            applyName = bundle.getString("applyName");
        }
        // Order matters: the navigator adapter built inside initAdapterView reads mTabList, which
        // initTabData sets.
        initTabData();
        initAdapterView();
    }

    private void initTabData() {
        if (brandDetailType == 0) {
            myToolbar.setTitle("商标详情");
            mTabList = new String[]{"基本信息", "申请进度", "商品/服务", "商标详细", "流程状态", "商标公告"};
        } else if (brandDetailType == 1) {
            myToolbar.setTitle("监测商标详情");
            mTabList = new String[]{"基本信息", "申请进度", "商品/服务", "商标详细", "流程状态", "商标公告"};
        } else if (brandDetailType == 2) {
            myToolbar.setTitle("监测商标详情");
            kind = 1;
            mTabList = new String[]{"基本信息", "个人信息", "申请进度", "商品/服务", "商标详细", "流程状态", "商标公告"};
        } else if (brandDetailType == 3) {
            myToolbar.setTitle("监测商标详情");
            kind = 2;
            mTabList = new String[]{"基本信息", "企业信息", "申请进度", "商品/服务", "商标详细", "流程状态", "商标公告"};
        }
    }

    @Override
    public BrandDetailPresent createPresent() {
        return new BrandDetailPresent();
    }

    @Override
    public void getNetData() {
        getBrandDetail();
    }

    @Override
    public void getBrandDetail(BrandDetail response) {
        // A null response returns before any view or field changes, so an earlier detail stays on
        // screen.
        if (response == null) return;
        rcView.setVisibility(View.VISIBLE);
        this.response = response;
        if (TextUtils.equals(response.getLawStatus(), "已注册")) {
            bottom_layout.setVisibility(View.VISIBLE);
            bottom_layout_1.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.GONE);
            bottom_layout_1.setVisibility(View.VISIBLE);
        }

        // A monitor status of 1 sets both labels to the cancel text; onClick later compares the
        // label text to choose between cancelling and adding.
        if (response.getMonitorStatus() == 1) {
            monitoring_tv.setText("取消监测");
            monitoring_tv_1.setText("取消监测");
        } else {
            monitoring_tv.setText("加入监测");
            monitoring_tv_1.setText("加入监测");
        }

        LinkedHashMap<String, String> mapList = response.getMap();
        // Turns the map into law-info items in insertion order, which LinkedHashMap preserves.
        // Each item's value is its key with the same prefix used by the bottom-button business
        // types. An empty or null map leaves the existing law list untouched.
        if (mapList != null && !mapList.isEmpty()) {
            ArrayList<TradeMarkLawInfo> list = new ArrayList<>();
            for (Map.Entry<String, String> map : mapList.entrySet()) {
                TradeMarkLawInfo info = new TradeMarkLawInfo();
                info.setTitle(map.getKey());
                info.setContent(map.getValue());
                info.setValue("商标详情-" + map.getKey());
                list.add(info);
            }
            response.setLawInfoList(list);
        }

        // One row per tab, in tab order, so a tab index equals an adapter position. Types 0 and 1
        // give view types 0 to 5 (six rows). Type 2 inserts view type 6, and type 3 inserts view
        // type 7, right after the first row, giving seven rows each.
        List<BrandDetail> dataList = new ArrayList<>();
        response.setViewType(0);
        response.setBrandDetailType(brandDetailType);
        // If any clone throws, the exception is only printed and updateData is skipped, so the
        // adapter keeps its previous rows.
        try {
            if (brandDetailType == 0 || brandDetailType == 1) {
                BrandDetail info = response.clone();
                info.setViewType(1);
                BrandDetail info1 = response.clone();
                info1.setViewType(2);
                BrandDetail info2 = response.clone();
                info2.setViewType(3);
                BrandDetail info3 = response.clone();
                info3.setViewType(4);
                BrandDetail info5 = response.clone();
                info5.setViewType(5);
                dataList.add(response);
                dataList.add(info);
                dataList.add(info1);
                dataList.add(info2);
                dataList.add(info3);
                dataList.add(info5);
            } else if (brandDetailType == 2) {
                BrandDetail info6 = response.clone();
                info6.setViewType(6);
                BrandDetail info = response.clone();
                info.setViewType(1);
                BrandDetail info1 = response.clone();
                info1.setViewType(2);
                BrandDetail info2 = response.clone();
                info2.setViewType(3);
                BrandDetail info3 = response.clone();
                info3.setViewType(4);
                BrandDetail info4 = response.clone();
                info4.setViewType(5);
                dataList.add(response);
                dataList.add(info6);
                dataList.add(info);
                dataList.add(info1);
                dataList.add(info2);
                dataList.add(info3);
                dataList.add(info4);
            } else if (brandDetailType == 3) {
                BrandDetail info7 = response.clone();
                info7.setViewType(7);
                BrandDetail info = response.clone();
                info.setViewType(1);
                BrandDetail info1 = response.clone();
                info1.setViewType(2);
                BrandDetail info2 = response.clone();
                info2.setViewType(3);
                BrandDetail info3 = response.clone();
                info3.setViewType(4);
                BrandDetail info4 = response.clone();
                info4.setViewType(5);
                dataList.add(response);
                dataList.add(info7);
                dataList.add(info);
                dataList.add(info1);
                dataList.add(info2);
                dataList.add(info3);
                dataList.add(info4);
            }

            mAdapter.updateData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLogin(this, bundle);
    }

    private void getBrandDetail() {
        // The id is always sent; applyName and kind are added only when present. A logged-in
        // user's id is sent under both userId and memberId.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if (!TextUtils.isEmpty(applyName)) {
            params.put("applyName", "" + applyName);
        }
        if (kind != 0) {
            params.put("kind", "" + kind);
        }
        String userId = UserInfoManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
            params.put("memberId", userId);
        }
        getPresent().getBrandDetail(this, params);
    }

    public void contactUs(String type) {
        // When a detail is loaded, the demand text embeds the trademark name and registration
        // number, and its class is sent as type. Otherwise a generic demand text is used and type
        // is omitted.
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessType", type);
        params.put("channelSource", "APP");
        if (response != null) {
            params.put("customerDemand", "商标名:" + response.getTrademarkName() + "，注册号:" + response.getRegistrationNum() + "，APP中查询到该商标，要咨询相关业务");
            params.put("type", response.getIntClass());
        } else {
            params.put("customerDemand", "商标相关业务咨询");
        }
        params.put("phone", UserInfoManager.getInstance().getPhone());
        getPresent().contactUs(this, params);
    }

    //加入监测
    private void addMonitor(String tId) {
        // The trademark is identified by its tid under ptOrTkId, and the user id is sent under
        // both userId and memberId. The receiving mobile is included only when a phone number is
        // known.
        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "trademark");
        params.put("ptOrTkId", tId);
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        params.put("memberId", userId);
        String phone = UserInfoManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            params.put("receiveMobile", phone);
        }
        getPresent().addMonitor(this, params);
    }

    //取消监测
    private void cancelMonitor(String id) {
        // The id here is the trademark tid passed through showDialog from onClick.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("appFrom", "3");
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        map.put("memberId", userId);
        getPresent().cancelMonitor(this, map);
    }

    @Override
    public void addMonitorSuccess() {
        // Refetches the detail and broadcasts the change with status 1. This activity is also
        // subscribed, so monitorChange receives the same event and, if the registration numbers
        // match, requests the detail again. The labels are updated immediately instead of waiting
        // for the response.
        getBrandDetail();
        if (response != null) {
            MonitorBrandChangeEvent event = new MonitorBrandChangeEvent(response.getRegistrationNum(), 1);
            event.setDetail(true);
            EventBus.getDefault().post(event);
        }
        monitoring_tv.setText("取消监测");
        monitoring_tv_1.setText("取消监测");
    }

    @Override
    public void cancelSuccess() {
        // Unlike addMonitorSuccess this does not refetch directly; the posted event reaches this
        // activity's own monitorChange, which refetches when the registration numbers match.
        if (response == null) return;
        MyLog.d("======cancelSuccess=====" + response.getId());
        monitoring_tv.setText("加入监测");
        monitoring_tv_1.setText("加入监测");
        MonitorBrandChangeEvent event = new MonitorBrandChangeEvent(response.getRegistrationNum(), 0);
        event.setDetail(true);
        EventBus.getDefault().post(event);
    }

    private void showDialog(String id) {
        // cancelMonitor runs only from the sheet's confirm callback.
        bottomSheetDialog = new MyBottomSheetDialog().show(this, "确定取消该商标监测服务？", () -> cancelMonitor(id));
    }

    @Subscribe
    public void loginSuccess(LoginSuccess loginSuccess) {
        // Refetches after login so the request now carries the user id and memberId.
        getBrandDetail();
    }

    @Subscribe
    public void monitorChange(MonitorBrandChangeEvent changeEvent) {
        if (response == null) return;
        // Only events for the same registration number trigger a refetch; the event's number is
        // trimmed before comparing.
        if (TextUtils.equals(response.getRegistrationNum(), changeEvent.getRegNum().trim())) {
            getBrandDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button requires login first. For the monitoring buttons, the current label text,
        // not a stored flag, decides whether tapping cancels (after confirmation) or adds
        // monitoring.
        if (!UserInfoManager.getInstance().isLogin()) {
            login();
            return;
        }
        if (v.getId() == R.id.selle_tv) {
            contactUs("商标详情-我要卖");
        } else if (v.getId() == R.id.buy_tv) {
            contactUs("商标详情-我要买");
        } else if (v.getId() == R.id.patent_monitoring_layout || v.getId() == R.id.monitoring_tv_1) {
            if (response == null) {
                return;
            }
            if (TextUtils.equals("取消监测", monitoring_tv.getText().toString())) {
                showDialog(response.getTid());
            } else {
                addMonitor(response.getTid());
            }
        } else if (v.getId() == R.id.buy_tv_1) {
            contactUs("商标详情-联系我们");
        }
    }

    @Override
    protected void onDestroy() {
        if (bottomSheetDialog != null) {
            // The confirmation sheet is dismissed so its window does not outlive the activity.
            bottomSheetDialog.dismiss();
        }
        // Pairs with the registration in getLayoutId so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
