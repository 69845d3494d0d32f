/*
 * Separate success and failure pairs for sending a message and for the edit itself.
 */
package com.elrivia.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface EditPhoneView extends MvpView {

    void success();

    void failed(String msg);

    void sendMessageFailed(String msg);

    void sendMessageSuccess();

}
