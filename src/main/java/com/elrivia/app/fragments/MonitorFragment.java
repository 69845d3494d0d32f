/*
 * Shows the user's monitor totals, an overview panel, and patent and trademark warning summaries,
 * with a pull-to-refresh. Login state decides whether the logged-in content or the login prompt is
 * shown. Data is requested with the user id on getNetData, on pull-to-refresh, after a login
 * event, and after either monitor change event. The presenter answers through
 * getMZKMonitorManageResp or getMZKMonitorManageFailed, and both stop the refresh spinner.
 * Registration with EventBus in getLayoutId is paired with unregistering in onDestroy.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.MonitorBrandAllActivity;
import com.elrivia.app.activities.MonitorPatentAllActivity;
import com.elrivia.app.bean.MonitorManage;
import com.elrivia.app.component.MonitoringSituationLayout;
import com.elrivia.app.component.WarningLayout;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorPresent;
import com.elrivia.app.mvp.view.MonitorView;
import com.raldevan.base.app.events.LoginOut;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.statusbar.StatusBarUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 监控
 */
public class MonitorFragment extends MvpFragment<MonitorView, MonitorPresent> implements View.OnClickListener, MonitorView {

    /**
     * Shown only when logged out; tapping it opens the login flow through onClick.
     */
    private LinearLayout login_out_layout;
    private LinearLayout login_in_layout;
    private TextView monitor_patent_num_tv;     //专利数量
    private TextView monitor_brand_num_tv;      //商标数量
    private SmartRefreshLayout smartRefreshLayout;
    private MonitoringSituationLayout situationLayout;          //概况
    private WarningLayout patentWarningLayout;                  //专利
    private WarningLayout brandWarningLayout;                   //商标

    public static MonitorFragment newInstance() {
        return new MonitorFragment();
    }


    @Override
    protected int getLayoutId() {
        // Registration happens here, so events are delivered from when the layout id is requested
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.fragment_monitor_main_layout;
    }

    @Override
    protected void initView(View view) {
        // The spacer view is given the status bar's height, so the content below it starts under
        // the status bar.
        view.findViewById(R.id.statusBar_view).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        login_out_layout = view.findViewById(R.id.login_out_layout);
        login_in_layout = view.findViewById(R.id.login_in_layout);
        monitor_patent_num_tv = view.findViewById(R.id.monitor_patent_num_tv);
        monitor_brand_num_tv = view.findViewById(R.id.monitor_brand_num_tv);

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        MaterialHeader refreshHeader = view.findViewById(R.id.refresh_head);
        refreshHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshHeader.setColorSchemeResources(
                R.color.app_color_335CF3);
        // Every path through getMZKMonitorManage ends the refresh: at once when there is no user
        // id, otherwise in the success or failure callback.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMZKMonitorManage();
            }
        });
        view.findViewById(R.id.monitor_patent_layout).setOnClickListener(this);
        view.findViewById(R.id.monitor_brand_layout).setOnClickListener(this);
        // This layout uses the shared click handler, whose logged-out branch starts the login.
        view.findViewById(R.id.login_out_layout).setOnClickListener(this);

        situationLayout = view.findViewById(R.id.situationLayout);
        patentWarningLayout = view.findViewById(R.id.patentWarningLayout);
        brandWarningLayout = view.findViewById(R.id.brandWarningLayout);

    }

    @Override
    public MonitorPresent createPresent() {
        return new MonitorPresent();
    }

    @Override
    public void getNetData() {
        setView();
        getMZKMonitorManage();
    }

    /**
     * When logged out, both totals are reset to "0", but the overview and warning panels keep
     * whatever they last showed.
     */
    private void setView() {
        if (UserInfoManager.getInstance().isLogin()) {
            login_out_layout.setVisibility(View.GONE);
            login_in_layout.setVisibility(View.VISIBLE);
        } else {
            monitor_patent_num_tv.setText("0");
            monitor_brand_num_tv.setText("0");
            login_out_layout.setVisibility(View.VISIBLE);
            login_in_layout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void loginSuccess(LoginSuccess loginSuccess) {
        setView();
        getMZKMonitorManage();
    }

    /**
     * A logout only swaps the layouts; no request is made.
     */
    @Subscribe
    public void loginOutSuccess(LoginOut loginSuccess) {
        setView();
    }

    /**
     * Both monitorChange overloads reload the same data; EventBus routes each event to a handler
     * by its parameter type.
     */
    @Subscribe
    public void monitorChange(MonitorBrandChangeEvent event) {
        getMZKMonitorManage();
    }

    @Subscribe
    public void monitorChange(MonitorPatentChangeEvent event) {
        getMZKMonitorManage();
    }

    private void getMZKMonitorManage() {
        String userId = UserInfoManager.getInstance().getUserId();
        // Without a user id, the spinner is stopped here because no callback will arrive.
        if (TextUtils.isEmpty(userId)) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        getPresent().getMZKMonitorManage(getActivity(), map);
    }

    @Override
    public void getMZKMonitorManageResp(MonitorManage response) {
        // The spinner stops before the null check, so it also stops on an empty response.
        smartRefreshLayout.finishRefresh();
        if (response == null) {
            return;
        }
        monitor_patent_num_tv.setText(String.format("%d", response.getPatentMonitorTotal()));
        monitor_brand_num_tv.setText(String.format("%d", response.getTrademarkMonitorTotal()));

        situationLayout.setData(response);
        // Each warning layout gets its own index and title, plus the emergency and general totals
        // and their rates from the same response.
        patentWarningLayout.setData(0, "专利预警"
                , response.getPatentEmergencyWarningTotal(), response.getPatentEmergencyWarningTotalRate()
                , response.getPatentGeneralWarningTotal(), response.getPatentGeneralWarningTotalRate());

        brandWarningLayout.setData(1, "商标预警"
                , response.getTrademarkEmergencyWarningTotal(), response.getTrademarkEmergencyWarningTotalRate()
                , response.getTrademarkGeneralWarningTotal(), response.getTrademarkGeneralWarningTotalRate());
    }

    @Override
    public void getMZKMonitorManageFailed() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

        // While logged out, every click, including the patent and trademark entries, opens one-key
        // login instead of navigating.
        if (!UserInfoManager.getInstance().isLogin()) {
            JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, new Bundle());
            return;
        }
        if (v.getId() == R.id.monitor_patent_layout) {
            IntentUtil.startActivity(getActivity(), MonitorPatentAllActivity.class);
        } else if (v.getId() == R.id.monitor_brand_layout) {
            IntentUtil.startActivity(getActivity(), MonitorBrandAllActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getLayoutId, so no event reaches this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
