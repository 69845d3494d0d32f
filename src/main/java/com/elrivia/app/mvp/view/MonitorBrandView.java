package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorBrandResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorBrandView extends MvpView {

    void getMonitorBranList(MonitorBrandResult monitorBrandResult, boolean isRefresh);
    void getMonitorBranListFailed(String errCode, String errMsg);

    /**
     * Cancelling reports by int id, not by list position as the add callbacks do.
     */
    void cancelSuccess(int id);
}
