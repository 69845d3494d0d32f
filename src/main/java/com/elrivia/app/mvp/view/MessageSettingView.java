/*
 * Reads the user's UserMsgConfig and reports when an update to it succeeded.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.UserMsgConfig;
import com.raldevan.base.app.mvp.MvpView;

/**
 * 消息设置
 */
public interface MessageSettingView extends MvpView {

    void getUserMsgConfig(UserMsgConfig userMsgConfig);
    void updateMsgConfSuccess();
}
