/*
 * Lists the user's messages with pull-to-refresh and page-numbered load-more, and marks a row read
 * when a ReadMsgEvent arrives. getNetData shows a progress dialog and loads page 1. The refresh
 * and load-more listeners call loadData, and the presenter answers through myMessage or
 * myMessageFailed, which update the rows, the end footer, hasMore and the next page number.
 * Tapping a row opens its detail screen with the message's id and read status.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.MessageCenterAdapter;
import com.elrivia.app.bean.MessageBean;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MessageCenterPresent;
import com.elrivia.app.mvp.view.MessageCenterView;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.ReadMsgEvent;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageCenterActivity extends MvpActivity<MessageCenterView, MessageCenterPresent> implements MessageCenterView {

    private RecyclerView mRecyclerView;
    private MessageCenterAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    private int mNextRequestPage = 1;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        // Registered here and unregistered in onDestroy, so readMsg receives events for the
        // screen's lifetime.
        EventBus.getDefault().register(this);

        return R.layout.activity_message_center_layout;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        MyToolbar myToolbar = findViewById(R.id.top_bar_layout);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        MaterialHeader header = findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);

        mRecyclerView = findViewById(R.id.message_rv);
        initAdapter();

        myToolbar.setHandle(true);
        // The right toolbar button opens customer service, and back closes the screen.
        myToolbar.setToolBarOnClick(new MyToolbar.ToolBarOnClick() {
            @Override
            public void backOnClick() {
                finishActivity(MessageCenterActivity.this);
            }

            @Override
            public void rightOnClick() {
                IntentUtil.startActivity(MessageCenterActivity.this, CustomerServiceActivity.class);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initAdapter() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        mAdapter = new MessageCenterAdapter(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                MyLog.d("=======onLoadMoreRequested==");
                // hasMore is cleared before the request so repeated triggers while a page is out
                // send nothing; the response handlers set it again.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Load-more starts when the user is within three rows of the end.
        mAdapter.setPreLoadNumber(3);

        addFootView(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the id and the current read status are passed; the row's read mark is
                // updated later by readMsg, not here.
                MessageBean messageBean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", messageBean.getId());
                bundle.putInt("readStatus", messageBean.getReadStatus());
                IntentUtil.startActivity(MessageCenterActivity.this, MessageDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void getNetData() {
        showDialog(this);
        loadData(true);
    }


    /**
     * A refresh restarts at page 1 and turns load-more off until the reply turns it back on. Each
     * request asks for 20 items, the size myMessage compares against to decide whether more pages
     * exist.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            mNextRequestPage = 1;
            mAdapter.setEnableLoadMore(false);
        }
        HashMap map = new HashMap<>();
        map.put("id", UserInfoManager.getInstance().getUserId());
        map.put("pageNum", mNextRequestPage + "");
        map.put("pageSize", "20");

        getPresent().myMessage(this, map, isRefresh);
    }

    @Override
    public MessageCenterPresent createPresent() {
        return new MessageCenterPresent();
    }

    @Override
    public void getMessageDetail(MessageBean response) {
    }

    @Override
    public void myMessage(List<MessageBean> response, boolean isRefresh) {
        dismissDialog();
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        if (response == null) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            addFootView(true);
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<>());
            }
            setEmptyView();
            return;
        }
        if (response.size() < 20) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        if (isRefresh) {
            mAdapter.setNewData(response);
        } else {
            mAdapter.addData(response);
        }
        // the next load-more request asks for the following page
        mNextRequestPage++;
        if (isRefresh) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();
    }

    @Override
    public void myMessageFailed() {
        dismissDialog();
        smartRefreshLayout.finishRefresh();
        // Load-more back on; its fail row asks the failed page again, none after a failed refresh.
        mAdapter.setEnableLoadMore(true);
        // Example: a failed refresh leaves the page at 1, so hasMore is false; a failed load-more
        // of page 3 leaves it at 3 with hasMore true, so the retry asks for page 3 again.
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        // Shows the empty placeholder if the failure left no rows.
        setEmptyView();
    }

    /**
     * A fresh end row is inflated on each call and replaces the previous footer, so only one
     * exists; it is visible only after the last page.
     */
    private void addFootView(boolean isVisibility) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_load_more_end_layout, null);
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

    /**
     * Installs the empty-message placeholder only while the list has no rows.
     */
    private void setEmptyView() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View view = LayoutInflater.from(this).inflate(R.layout.empty_message_layout, null);
            mAdapter.setEmptyView(view);
        }
    }

    @Subscribe
    public void readMsg(ReadMsgEvent readMsgEvent) {
        int position = 0;
        List<MessageBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            MessageBean messageBean = list.get(i);
            if (TextUtils.equals(messageBean.getId(), readMsgEvent.getId())) {
                list.get(i).setReadStatus(1);
                position = i;
                break;
            }
        }

        mAdapter.notifyItemChanged(position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
