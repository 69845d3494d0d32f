/*
 * Delivers the user's LoginUserResponse or a bare failure, plus an unread message total as a
 * double.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.LoginUserResponse;
import com.raldevan.base.app.mvp.MvpView;

public interface MyView extends MvpView {
    void getUserInfo(LoginUserResponse userInfo);

    void getUserInfoFailed();

    void unReadMessageTotal(double totalCount);
}
