/*
 * Phone login callbacks: message sending and login each get a success and a failure; WeChat login
 * success also passes the union id.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.LoginUserResponse;
import com.raldevan.base.app.mvp.MvpView;

public interface PhoneLoginView extends MvpView {

    void sendMessageSuccess();
    void sendMessageFailed(String msg);

    void loginSuccess(LoginUserResponse userInfo);
    void loginFailed(String msg);

    void wechatLoginSuccess(LoginUserResponse userInfo, String wx_union_id);
}
