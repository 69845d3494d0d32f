/*
 * Shows one patent's details as a vertical list of sections, with a horizontal tab strip that
 * fades in as the list scrolls and stays in step with it. Intent extras pick one of four screen
 * types, and the type decides the tab titles, the request's kind value and which sections are
 * built. getNetData sends the request through the presenter, which calls back
 * getPatentDetail(PatentDetail) or getPatentDetailFailed. The success callback builds one list
 * entry per tab, and tab index i always means list position i, so the tab order and the section
 * order must stay aligned. Bottom-bar actions need a logged-in user and send contact or monitoring
 * requests. Monitoring successes post MonitorPatentChangeEvent, which this activity also receives
 * so that it reloads the detail.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrivia.app.R;
import com.elrivia.app.adapters.PatentItemAdapter;
import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.PatentDetailPresent;
import com.elrivia.app.mvp.view.PatentDetailView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.elrivia.app.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class PatentDetailActivity extends MvpActivity<PatentDetailView, PatentDetailPresent> implements View.OnClickListener, PatentDetailView {

    private PatentItemAdapter mAdapter;
    private RecyclerView rcView;
    private TextView consulting_tv;
    private TextView monitoring_tv;
    private MagicIndicator magicIndicator;
    private FragmentContainerHelper mFragmentContainerHelper;
    private String[] mTabList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last detail returned by the server, or null before the first success; contactUs and the
     * monitoring actions read its base info.
     */
    private PatentDetail response;
    private String regNum;
    private String applyName;
    /**
     * Screen type from the "type_key" extra; values 0 to 3 select the tabs and sections, and 0 is
     * used when the extra is missing.
     */
    private int patentDetailType;
    private MyToolbar myToolbar;
    private ImageView back_top_iv;
    private LinearLayout bottom_layout;
    private BottomSheetDialog bottomSheetDialog;
    private ImageView rcTopMarginIv;
    private List<PatentDetail> datas;
    /**
     * Extra request flag: 0 for types 0 and 1, 1 for type 2 and 2 for type 3; getPatentDetail()
     * sends it only when non-zero.
     */
    private int kind;
    //表示手指触摸列表后开始滑动，滑动过程中tab应跟随滚动
    private boolean isRecyclerScroll = false;

    @Override
    protected int getLayoutId() {
        // Registers for the LoginSuccess and MonitorPatentChangeEvent subscribers below; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);
        return R.layout.activity_patent_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        magicIndicator = findViewById(R.id.magic_indicator);
        rcView = findViewById(R.id.rc_view);
        rcTopMarginIv = findViewById(R.id.rc_top_margin_iv);
        LinearLayout layout = findViewById(R.id.patent_monitoring_layout);
        bottom_layout = findViewById(R.id.bottom_layout);
        layout.setOnClickListener(this);
        consulting_tv = findViewById(R.id.consulting_tv);
        consulting_tv.setOnClickListener(this);
        // buy_tv is declared further down with the other late fields; it shares this activity's
        // click handler with the consulting and monitoring views.
        buy_tv = findViewById(R.id.buy_tv);
        buy_tv.setOnClickListener(this);
        monitoring_tv = findViewById(R.id.monitoring_tv);
        back_top_iv = findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Jumps straight to the first section without animation.
                rcView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no extras, regNum and applyName stay null and the type stays 0, so the full
        // eight-tab layout is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            regNum = bundle.getString("key_id");
            patentDetailType = bundle.getInt("type_key");
            applyName = bundle.getString("applyName");
        }
        initTabData();
        initAdapterView();
    }

    private void initTabData() {
        // Each branch must give as many tabs as getPatentDetail(PatentDetail) builds sections for
        // the same type: 8 for types 0, 2 and 3, and 7 for type 1. A type outside 0 to 3 leaves
        // mTabList null, and the navigator's getCount dereferences it.
        if (patentDetailType == 0) {
            myToolbar.setTitle("专利详情");
            mTabList = new String[]{"基本信息", "专利概要", "权利要求", "法律状态", "专利附图", "专利年费", "代理人/代理机构", "相关推荐"};
        } else if (patentDetailType == 1) {
            myToolbar.setTitle("监测专利详情");
            mTabList = new String[]{"基本信息", "专利概要", "权利要求", "法律状态", "专利附图", "专利年费", "代理人/代理机构"};
        } else if (patentDetailType == 2) {
            myToolbar.setTitle("监测专利详情");
            kind = 1;
            mTabList = new String[]{"基本信息", "个人信息", "专利概要", "权利要求", "法律状态", "专利附图", "专利年费", "代理人/代理机构"};
        } else if (patentDetailType == 3) {
            myToolbar.setTitle("监测专利详情");
            kind = 2;
            mTabList = new String[]{"基本信息", "企业信息", "专利概要", "权利要求", "法律状态", "专利附图", "专利年费", "代理人/代理机构"};
        }
    }

    private void initAdapterView() {
        // The tab strip starts fully transparent; onScrolled below fades it in.
        magicIndicator.setAlpha(0);
        intMagicIndicator();
        mAdapter = new PatentItemAdapter(this);
        // Section buttons in the adapter report a business type here; logged-in users send it as a
        // consulting request (buySearch 0), others are sent to one-key login.
        mAdapter.setClickCallBack(new PatentItemAdapter.OnClickCallBack() {
            @Override
            public void onCall(String afterDesc, PatentDetail detail) {
                if (UserInfoManager.getInstance().isLogin()) {
                    contactUs(afterDesc, 0);
                } else {
                    login();
                }

            }
        });
        // Scroll distance, 45dp in pixels, over which the tab strip fades from transparent to
        // opaque.
        int maxScrollY = DensityUtil.dp2px(this, 45);
        // The list's layout manager comes from the layout file and must be a LinearLayoutManager,
        // because the scroll logic asks it for visible positions.
        mLayoutManager = (LinearLayoutManager) rcView.getLayoutManager();
        rcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger landing on the list marks the next scrolling as user-driven, so the
                // tabs follow the list. Returning false leaves the touch for the RecyclerView to
                // handle.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step for targets below the screen: moveToPosition's
                // smoothScrollToPosition only brings the item into view. At the next state change
                // the item is visible, so moveToPosition now aligns its top. The flag is cleared
                // first so that this happens only once.
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(scrollToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running vertical offset built from the deltas. Alpha is 0 at or above the start,
                // rises linearly, and is 1 beyond maxScrollY. For example, if maxScrollY is 135px,
                // an offset of 67 gives about 0.5.
                totalScrollY += dy;
                if (totalScrollY <= 0) {
                    magicIndicator.setAlpha(0);
                } else if (totalScrollY <= maxScrollY) {
                    magicIndicator.setAlpha(totalScrollY * 1f / maxScrollY);
                } else {
                    magicIndicator.setAlpha(1f);
                }
                // The margin image appears only once the strip is fully opaque.
                if (magicIndicator.getAlpha() == 1f) {
                    rcTopMarginIv.setVisibility(View.VISIBLE);
                } else {
                    rcTopMarginIv.setVisibility(View.GONE);
                }
                // Only during user-driven scrolling does the selected tab follow the first visible
                // section. lastPos stops the same tab from being selected again on every scroll
                // frame.
                if (isRecyclerScroll) {
                    int position = mLayoutManager.findFirstVisibleItemPosition();
                    if (lastPos != position) {
                        mFragmentContainerHelper.handlePageSelected(position);
                    }
                    lastPos = position;
                }
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) rcView.getLayoutManager();
                if (mLayoutManager == null) {
                    return;
                }
                // Back-to-top visibility: the first item's height times its position, minus its
                // top, estimates how far the list has scrolled. At position 0 with top 0 this
                // gives 0 and the button hides; at position 0 with top -20 it gives 20 and the
                // button shows.
                int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                View firstItem = mLayoutManager.findViewByPosition(firstPosition);
                if (firstItem != null) {
                    int height = firstItem.getHeight();
                    int pos = height * firstPosition;
                    int top = firstItem.getTop();

                    if (pos - top != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The adapter starts empty until getPatentDetail(PatentDetail) supplies the sections.
        rcView.setAdapter(mAdapter);
    }

    private void intMagicIndicator() {
        // The helper drives tab selection through handlePageSelected without a ViewPager. Both tab
        // clicks and list scrolling use it.
        mFragmentContainerHelper = new FragmentContainerHelper();
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.WHITE);
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(mTabList[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // A tab click turns off user-scroll tracking first, so the scroll it starts cannot
                // reselect other tabs on the way. It then scrolls to the matching section and
                // selects this tab.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRecyclerScroll = false;
                        moveToPosition(index);
                        mFragmentContainerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Fixed-width underline: 33dp wide, 3dp high, lifted 6dp, in the app's accent
                // colour.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 33));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setColors(getResources().getColor(R.color.app_color_FBCA54));
                return indicator;
            }
        });
        // Without adjust mode, tabs keep their natural widths and the strip scrolls sideways
        // instead of splitting the width evenly.
        navigator.setAdjustMode(false);
        magicIndicator.setNavigator(navigator);
        // Attaching lets handlePageSelected calls move this indicator.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * Pending second step of a scroll to a target below the screen; set by moveToPosition and used
     * once by onScrollStateChanged.
     */
    private boolean canScroll = false;
    private int scrollToPosition = 0;

    /**
     * Scrolls so that the section at position sits at the top, with three cases. At or above the
     * first visible item, smoothScrollToPosition already ends with it at the top. A visible item
     * is scrolled by its child's top; for example, with first visible 2 and target 4 it uses
     * getChildAt(2). Below the screen, the scroll is finished in two steps.
     */
    private void moveToPosition(int position) {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            rcView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int top = rcView.getChildAt(position - firstItem).getTop();
            rcView.smoothScrollBy(0, top);
        } else {
            rcView.smoothScrollToPosition(position);
            scrollToPosition = position;
            canScroll = true;
        }
    }

    @Override
    public void getNetData() {
        // Loads the detail using the extras read in initData.
        getPatentDetail();
    }

    @Override
    public PatentDetailPresent createPresent() {
        return new PatentDetailPresent();
    }

    private int lastPos = 0;
    private int totalScrollY = 0;
    private TextView buy_tv;

    /**
     * Request for one patent. The current user id goes in both as userId and memberId, and
     * terminal is always "2". applyName is added only when not empty, and kind only for types 2
     * and 3.
     */
    private void getPatentDetail() {
        HashMap<String, Object> map = new HashMap<>();
        String userId = UserInfoManager.getInstance().getUserId();
        map.put("userId", userId);
        map.put("memberId", userId);
        map.put("regNum", regNum);
        map.put("terminal", "2");
        if (!TextUtils.isEmpty(applyName)) {
            map.put("applyName", "" + applyName);
        }
        if (kind != 0) {
            map.put("kind", "" + kind);
        }
        getPresent().getPatentByRegNum(this, map);
    }

    @Override
    public void getPatentDetail(PatentDetail response) {
        // A null result changes nothing: the list and bottom bar keep their current state.
        if (response == null) {
            return;
        }
        // Status 1 shows the cancel label. onClick later compares this label text to choose
        // between cancelling and adding, so the label holds the toggle state.
        if (response.getMonitorStatus() == 1) {
            monitoring_tv.setText("取消监测");
        } else {
            monitoring_tv.setText("加入监测");
        }
        rcView.setVisibility(View.VISIBLE);
        this.response = response;
        try {
            // Every section is a clone of the same response that differs only in view type, which
            // the adapter uses to pick its layout. Type 0 always comes first, then 8 for type 2 or
            // 9 for type 3, then 1 to 6, and 7 only for type 0. This order matches the tab titles
            // one by one.
            response.setViewType(0);
            datas = new ArrayList<>();
            if (patentDetailType == 0) {
                PatentDetail abstractPatent = response.clone();
                abstractPatent.setViewType(1);
                PatentDetail claim = response.clone();
                claim.setViewType(2);
                PatentDetail legalStatus = response.clone();
                legalStatus.setViewType(3);
                PatentDetail attachedFigurePatents = response.clone();
                attachedFigurePatents.setViewType(4);
                PatentDetail annualFeePatents = response.clone();
                annualFeePatents.setViewType(5);
                PatentDetail agentInstitutions = response.clone();
                agentInstitutions.setViewType(6);
                PatentDetail relevantPatents = response.clone();
                relevantPatents.setViewType(7);
                datas.add(response);
                datas.add(abstractPatent);
                datas.add(claim);
                datas.add(legalStatus);
                datas.add(attachedFigurePatents);
                datas.add(annualFeePatents);
                datas.add(agentInstitutions);
                datas.add(relevantPatents);
            } else if (patentDetailType == 1) {
                PatentDetail abstractPatent = response.clone();
                abstractPatent.setViewType(1);
                PatentDetail claim = response.clone();
                claim.setViewType(2);
                PatentDetail legalStatus = response.clone();
                legalStatus.setViewType(3);
                PatentDetail attachedFigurePatents = response.clone();
                attachedFigurePatents.setViewType(4);
                PatentDetail annualFeePatents = response.clone();
                annualFeePatents.setViewType(5);
                PatentDetail agentInstitutions = response.clone();
                agentInstitutions.setViewType(6);
                datas.add(response);
                datas.add(abstractPatent);
                datas.add(claim);
                datas.add(legalStatus);
                datas.add(attachedFigurePatents);
                datas.add(annualFeePatents);
                datas.add(agentInstitutions);
            } else if (patentDetailType == 2) {
                PatentDetail applicantPatent = response.clone();
                applicantPatent.setViewType(8);
                PatentDetail abstractPatent = response.clone();
                abstractPatent.setViewType(1);
                PatentDetail claim = response.clone();
                claim.setViewType(2);
                PatentDetail legalStatus = response.clone();
                legalStatus.setViewType(3);
                PatentDetail attachedFigurePatents = response.clone();
                attachedFigurePatents.setViewType(4);
                PatentDetail annualFeePatents = response.clone();
                annualFeePatents.setViewType(5);
                PatentDetail agentInstitutions = response.clone();
                agentInstitutions.setViewType(6);
                datas.add(response);
                datas.add(applicantPatent);
                datas.add(abstractPatent);
                datas.add(claim);
                datas.add(legalStatus);
                datas.add(attachedFigurePatents);
                datas.add(annualFeePatents);
                datas.add(agentInstitutions);
            } else if (patentDetailType == 3) {
                PatentDetail enterpriseInfoPatents = response.clone();
                enterpriseInfoPatents.setViewType(9);
                PatentDetail abstractPatent = response.clone();
                abstractPatent.setViewType(1);
                PatentDetail claim = response.clone();
                claim.setViewType(2);
                PatentDetail legalStatus = response.clone();
                legalStatus.setViewType(3);
                PatentDetail attachedFigurePatents = response.clone();
                attachedFigurePatents.setViewType(4);
                PatentDetail annualFeePatents = response.clone();
                annualFeePatents.setViewType(5);
                PatentDetail agentInstitutions = response.clone();
                agentInstitutions.setViewType(6);
                datas.add(response);
                datas.add(enterpriseInfoPatents);
                datas.add(abstractPatent);
                datas.add(claim);
                datas.add(legalStatus);
                datas.add(attachedFigurePatents);
                datas.add(annualFeePatents);
                datas.add(agentInstitutions);
            }
            // If a clone fails, the adapter is not updated and datas keeps only the entries added
            // before the failure.
            mAdapter.updateData(datas);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Related patents are fetched only for type 0, using the base name and number; the answer
        // arrives in getRelevantPatentList(PatentSearchResult).
        if (response.getBase() != null && patentDetailType == 0) {
            getRelevantPatentList(response.getBase().getPtName(), response.getBase().getRegNum());
        }
        // The bottom action bar appears only after a successful load; getPatentDetailFailed hides
        // it.
        bottom_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPatentDetailFailed() {
        bottom_layout.setVisibility(View.GONE);
    }

    private void getRelevantPatentList(String ptName, String regNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ptName", ptName);
        map.put("regNum", regNum);
        // Asks for two related patents.
        map.put("size", "2");
        getPresent().getRelevantPatentList(this, map);
    }

    @Override
    public void getRelevantPatentList(PatentSearchResult response) {
        // datas is always set here, because this request is sent only from the success callback
        // after the list is built. The result is attached to the entries with view types 6 and 7,
        // and then the list is refreshed.
        for (PatentDetail detail : datas) {
            if (detail.getViewType() != 7 && detail.getViewType() != 6) {
                continue;
            }
            detail.setRelevantPatent(response);
        }
        mAdapter.updateData(datas);
    }

    /**
     * Sends a business request with the user's phone. When base info is loaded, buySearch 1 builds
     * purchase wording, any other value builds consulting wording, and the patent type is
     * included. Otherwise a generic demand is sent with no type.
     */
    public void contactUs(String afterDesc, int buySearch) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessType", afterDesc);
        params.put("channelSource", "APP");
        if (response != null && response.getBase() != null) {
            String customerDemand = buySearch == 1 ? "专利名:" + response.getBase().getPtName() + "，专利号:" + response.getBase().getRegNum() + "，APP中查询到该专利，要购买该专利" :
                    "专利名:" + response.getBase().getPtName() + "，专利号+" + response.getBase().getRegNum() + "，APP中查询到该专利，要咨询相关业务";
            params.put("customerDemand", customerDemand);
            params.put("type", response.getBase().getType());
        } else {
            params.put("customerDemand", "专利相关业务咨询");
        }
        params.put("phone", UserInfoManager.getInstance().getPhone());
        getPresent().contactUs(this, params);
    }


    @Override
    public void onClick(View v) {
        // Every bottom-bar action first needs login; users who are not logged in only get the
        // one-key login flow.
        if (!UserInfoManager.getInstance().isLogin()) {
            login();
            return;
        }
        if (v.getId() == R.id.consulting_tv) {
            // Consulting and buying send the same business type and differ only in the buySearch
            // value.
            contactUs("专利列表-商家咨询", 0);
        } else if (v.getId() == R.id.buy_tv) {
            contactUs("专利列表-商家咨询", 1);
        } else if (v.getId() == R.id.patent_monitoring_layout) {
            // Toggling does nothing until base info is loaded. The cancel label opens a
            // confirmation dialog, and any other label adds monitoring directly.
            if (response != null && response.getBase() != null) {
                String monitoring = monitoring_tv.getText().toString();
                if (TextUtils.equals("取消监测", monitoring)) {
                    showDialog(response.getBase().getId());
                } else {
                    addMonitor(response.getBase().getId());
                }
            }

        }
    }

    private void login() {
        Bundle bundle = new Bundle();
        // The login outcome is not handled here; a LoginSuccess event reaches loginSuccess, which
        // reloads the detail.
        JVerificationManager.getInstance().oneKeyLogin(this, bundle);
    }


    /**
     * 加入监测
     */
    private void addMonitor(String ptOrTkIds) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("monitorType", "patent");
        params.put("ptOrTkId", ptOrTkIds);
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        params.put("memberId", userId);
        String phone = UserInfoManager.getInstance().getPhone();
        // The receiving mobile number is sent only when the user has a phone on record.
        if (!TextUtils.isEmpty(phone)) {
            params.put("receiveMobile", phone);
        }
        getPresent().addMonitor(this, params);
    }

    @Override
    public void addMonitorSuccess() {
        // The label is not changed here. The posted event, status 1, also reaches monitorChange in
        // this activity, which reloads the detail from the server and sets the label from the
        // returned monitor status.
        if (response != null && response.getBase() != null) {
            MonitorPatentChangeEvent changeEvent = new MonitorPatentChangeEvent(response.getBase().getRegNum(), 1);
            changeEvent.setDetail(true);
            EventBus.getDefault().post(changeEvent);
        }
    }

    /**
     * 取消监测
     */
    private void cancelMonitor(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("appFrom", "3");
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        params.put("memberId", userId);
        getPresent().cancelMonitor(this, params);
    }

    @Override
    public void cancelSuccess() {
        // The label is reset at once, and the event with status 0 then also triggers a reload
        // through monitorChange.
        monitoring_tv.setText("加入监测");
        if (response != null && response.getBase() != null) {
            MonitorPatentChangeEvent changeEvent = new MonitorPatentChangeEvent(response.getBase().getRegNum(), 0);
            changeEvent.setDetail(true);
            EventBus.getDefault().post(changeEvent);
        }
    }

    private void showDialog(String id) {
        // Cancelling happens only after the dialog is confirmed, and then uses the base id
        // captured when the dialog was opened.
        bottomSheetDialog = new MyBottomSheetDialog().show(this, "确定取消该商标监测服务？", () -> cancelMonitor(id));
    }
    @Subscribe
    public void loginSuccess(LoginSuccess loginSuccess){
        // Reloads so that the ids sent and the monitor status reflect the user who just logged in.
        getPatentDetail();
    }

    @Subscribe
    public void monitorChange(MonitorPatentChangeEvent monitorChangeEvent){
        // Reloads only for events about the loaded patent, comparing its reg number with the
        // event's trimmed number; nothing happens before the first successful load.
        if (response != null && response.getBase() != null && TextUtils.equals(response.getBase().getRegNum(), monitorChangeEvent.getApplicationNo().trim())) {
            getPatentDetail();
        }
    }

    @Override
    protected void onDestroy() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog = null;
        }
        // Ends the EventBus registration made in getLayoutId before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
