package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorPatentResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorPatentView extends MvpView {

    void getPatentList(MonitorPatentResult monitorPatentResult, boolean isRefresh);
    void getPatentListFailed(String errCode, String errMsg);

    /**
     * Cancelling passes the list position of the cancelled entry, as in MonitorBrandView.
     */
    void cancelSuccess(int position);
}
