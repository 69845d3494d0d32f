/*
 * Reports a sent message, and the LoginUserResponse returned once a mobile number is bound.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.LoginUserResponse;
import com.raldevan.base.app.mvp.MvpView;

public interface BindPhoneView extends MvpView {

    void sendMessageSuccess();
    void bindMobileSuccess(LoginUserResponse loginUserResponse);
}
