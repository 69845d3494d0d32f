package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MessageBean;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface MessageCenterView extends MvpView {

    /**
     * The list arrives with isRefresh, while the detail callback passes a single MessageBean.
     */
    void myMessage(List<MessageBean> myMessage, boolean isRefresh);
    void myMessageFailed();
    void getMessageDetail(MessageBean messageDetail);
}
