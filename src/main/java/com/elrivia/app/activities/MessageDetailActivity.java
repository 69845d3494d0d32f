/*
 * Shows one message's title, type, time and content, fetched by id through MessageCenterPresent.
 * initData reads the id and read flag from the launching intent, getNetData sends them as a string
 * map, and the presenter answers through getMessageDetail. That callback fills the four views
 * bound in initView, so the views must be bound before a response arrives, and then it broadcasts
 * a ReadMsgEvent on EventBus.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.MessageBean;
import com.elrivia.app.mvp.present.MessageCenterPresent;
import com.elrivia.app.mvp.view.MessageCenterView;
import com.raldevan.base.app.events.ReadMsgEvent;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息模块
 */

public class MessageDetailActivity extends MvpActivity<MessageCenterView, MessageCenterPresent> implements MessageCenterView {

    private TextView msg_title;
    private TextView type;
    private TextView updateTime;
    private TextView content;

    private String id;//消息id
    private int readStatus;//是否已读

    @Override
    protected void initView(Bundle savedInstanceState) {
        msg_title = (TextView) findViewById(R.id.msg_title);
        type = (TextView) findViewById(R.id.type);
        updateTime = (TextView) findViewById(R.id.updateTime);
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // Bundle.getInt returns 0 when the extra is absent. With no extras at all, id stays
            // null and readStatus stays 0, and both are still sent.
            readStatus = bundle.getInt("readStatus");
        }
    }

    @Override
    public void getNetData() {
        getMessageDetail();
    }

    private void getMessageDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The map holds only strings, so the int is concatenated, e.g. 1 becomes "1".
        map.put("readStatus", readStatus + "");
        getPresent().getMessageDetail(this, map);
    }

    @Override
    public MessageCenterPresent createPresent() {
        return new MessageCenterPresent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail_layout;
    }

    @Override
    public void myMessage(List<MessageBean> response, boolean isRefresh) {

    }

    @Override
    public void myMessageFailed() {

    }

    @Override
    public void getMessageDetail(MessageBean response) {
        msg_title.setText(response.getTitle());
        type.setText(response.getType());
        updateTime.setText(response.getMessageTime());
        content.setText(response.getContent());
        // Subscribers receive the id from the server response, not the id taken from the intent
        // extras.
        EventBus.getDefault().post(new ReadMsgEvent(response.getId()));
    }
}
