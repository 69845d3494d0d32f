/*
 * Three success steps, message sent, reset code checked and password changed; none reports
 * failure.
 */
package com.elrivia.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface FindPasswordView extends MvpView {

    void sendMessageSuccess();

    void checkResetCodeSuccess();

    void changePasswordSuccess();
}
