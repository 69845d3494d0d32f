package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.LoginUserResponse;
import com.raldevan.base.app.mvp.MvpView;

public interface AccountLoginView extends MvpView {

    void loginSuccess(LoginUserResponse userInfo);

    void loginFailed(String msg);

    /**
     * WeChat login also passes back the WeChat union id, which plain loginSuccess does not.
     */
    void wechatLoginSuccess(LoginUserResponse userInfo, String wx_union_id);
}
