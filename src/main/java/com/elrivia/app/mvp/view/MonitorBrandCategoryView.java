package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorBrandResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorBrandCategoryView extends MvpView {

    /**
     * isRefresh comes with the list; failure passes the error code, then the message.
     */
    void getMonitorBranList(MonitorBrandResult monitorBrandResult, boolean isRefresh);
    void getMonitorBranListFailed(String errCode, String errMsg);
}
