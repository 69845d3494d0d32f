/*
 * Two callbacks report a check's outcome; only the failure carries a message.
 */
package com.elrivia.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface ApproximateRetrievalView extends MvpView {

    void checkSuccess();
    void checkFailed(String msg);
}
