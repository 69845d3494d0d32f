/*
 * Hosts the app's four bottom tabs, one fragment each, shown in the fl_layout container by
 * FragmentTabAdapter. Tapping a tab row or receiving a ChangeBottomTabEvent switches the adapter
 * to an index from 0 to 3, and the adapter's tab-change callback highlights the matching text and
 * icon pair. A NeedLoginEvent clears the stored user, posts LoginOut and starts one-key login, at
 * most once every few seconds. The activity is registered on the default EventBus from layout
 * setup until onDestroy.
 */
package com.elrivia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrivia.app.adapters.FragmentTabAdapter;
import com.elrivia.app.fragments.ChatFragment;
import com.elrivia.app.fragments.HomeFragment;
import com.elrivia.app.fragments.MonitorFragment;
import com.elrivia.app.fragments.MyFragment;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.service.DataDictIntentService;
import com.raldevan.base.app.BaseApplication;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.events.ChangeBottomTabEvent;
import com.raldevan.base.app.events.LoginOut;
import com.raldevan.base.app.events.NeedLoginEvent;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label and icon of each tab; the pair named Five maps to index 3.
     */
    private TextView tvTabOne, tvTabTwo, tvTabThree, tvTabFive;
    private ImageView ivTabOne, ivTabTwo, ivTabThree, ivTabFive;
    private FragmentTabAdapter tabAdapter;
    /**
     * Millisecond time of the last login() run that passed the throttle; starting at 0 lets the
     * first request through.
     */
    private long tag = 0;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        // Paired with the unregister in onDestroy, so the @Subscribe methods below receive events
        // for the activity's whole life.
        EventBus.getDefault().register(this);
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTabOne = findViewById(R.id.tv_tab_one);
        tvTabTwo = findViewById(R.id.tv_tab_two);
        tvTabThree = findViewById(R.id.tv_tab_three);
        tvTabFive = findViewById(R.id.tv_tab_five);

        ivTabOne = findViewById(R.id.iv_tab_one);
        ivTabTwo = findViewById(R.id.iv_tab_two);
        ivTabThree = findViewById(R.id.iv_tab_three);
        ivTabFive = findViewById(R.id.iv_tab_five);

        // List order sets each tab's index: home 0, monitor 1, chat 2, my 3, matching the switches
        // in onClick and the tab-change listener.
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(HomeFragment.newInstance());
        fragments.add(MonitorFragment.newInstance());
        fragments.add(ChatFragment.newInstance());
        fragments.add(MyFragment.newInstance());

        // The adapter must exist before initListener runs, because that method installs the
        // tab-change listener on it.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_layout);

        //初始化监听事件
        initListener();

        tvTabOne.setSelected(true);
        ivTabOne.setSelected(true);
        // Prepares one-key login on the same manager that login() later calls for oneKeyLogin.
        JVerificationManager.getInstance().preLogin(this);

        DataDictIntentService.start(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * 初始化监听事件
     */
    private void initListener() {

        findViewById(R.id.ll_tab_one).setOnClickListener(this);
        findViewById(R.id.ll_tab_two).setOnClickListener(this);
        findViewById(R.id.ll_tab_three).setOnClickListener(this);
        findViewById(R.id.ll_tab_five).setOnClickListener(this);
        tabAdapter.setOnTabChangeListener(new FragmentTabAdapter.OnTabChangeListener() {
            @Override
            public void OnTabChanged(int currentTabId) {
                // All pairs are cleared first, then only the one for currentTabId is set; an id
                // outside 0 to 3 leaves no tab highlighted.
                tvTabOne.setSelected(false);
                ivTabOne.setSelected(false);
                tvTabTwo.setSelected(false);
                ivTabTwo.setSelected(false);
                tvTabThree.setSelected(false);
                ivTabThree.setSelected(false);
                tvTabFive.setSelected(false);
                ivTabFive.setSelected(false);

                switch (currentTabId) {
                    case 0:
                        tvTabOne.setSelected(true);
                        ivTabOne.setSelected(true);
                        break;
                    case 1:
                        tvTabTwo.setSelected(true);
                        ivTabTwo.setSelected(true);
                        break;
                    case 2:
                        tvTabThree.setSelected(true);
                        ivTabThree.setSelected(true);
                        break;
                    case 3:
                        tvTabFive.setSelected(true);
                        ivTabFive.setSelected(true);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_tab_one:
                tabAdapter.setCurrentFragment(0);
                break;
            case R.id.ll_tab_two:
                tabAdapter.setCurrentFragment(1);
                break;
            case R.id.ll_tab_three:
                tabAdapter.setCurrentFragment(2);
                break;
            case R.id.ll_tab_five:
                tabAdapter.setCurrentFragment(3);
                break;
        }
    }


    /**
     * Time of the last back press that showed the exit hint; 0 at start, so the first press always
     * shows the hint.
     */
    private long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses 1500 ms apart exit the app; presses 2500 ms apart show the hint
            // again and restart the two-second window from the second press.
            if (secondTime - firstTime < 2000) {
                BaseApplication.exitApp();
            } else {
                ToastUtil.toastShort("再按一次退出应用");
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes every back press, so the default back handling never closes
            // this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 改变BottomBar的index
     *
     * @param changeBottomTabEvent
     */
    @Subscribe
    public void changeTab(ChangeBottomTabEvent changeBottomTabEvent) {
        // The event's index goes straight to the adapter and follows the same 0 to 3 order as the
        // fragment list.
        tabAdapter.setCurrentFragment(changeBottomTabEvent.getIndex());
    }


    /**
     * 登录
     *
     * @param needLogin
     */
    @Subscribe
    public void needLogin(NeedLoginEvent needLogin) {
        login();
    }

    /**
     * synchronized keeps the read and update of tag together when login events are posted from
     * several threads.
     */
    private synchronized void login() {
        // Elapsed time is truncated to whole seconds, so a run needs at least 4 s since the last
        // one: 3999 ms gives 3 and is skipped, 4000 ms gives 4 and proceeds.
        long time = (System.currentTimeMillis() - tag) / 1000;
        if (time > 3) {
            tag = System.currentTimeMillis();
            //清除登录信息
            UserInfoManager.getInstance().clearUsInfo();
            //发送登出事件
            EventBus.getDefault().post(new LoginOut());

            Bundle mBundle = new Bundle();
            JVerificationManager.getInstance().oneKeyLogin(this, mBundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
