/*
 * Callbacks for message sending, with failure text, and for account cancellation success.
 */
package com.elrivia.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface CancelAccountView extends MvpView {

    void sendMessageSuccess();
    void sendMessageFailed(String msg);
    void cancelSuccess();
}
