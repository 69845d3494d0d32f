package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorPatentResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorPatentView extends MvpView {

    void getPatentList(MonitorPatentResult monitorPatentResult, boolean isRefresh);
    void getPatentListFailed(String errCode, String errMsg);

    /**
     * Cancelling passes an int id, matching MonitorBrandView rather than the position-based
     * callbacks.
     */
    void cancelSuccess(int id);
}
