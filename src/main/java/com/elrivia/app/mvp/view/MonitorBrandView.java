package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorBrandResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorBrandView extends MvpView {

    void getMonitorBranList(MonitorBrandResult monitorBrandResult, boolean isRefresh);
    void getMonitorBranListFailed(String errCode, String errMsg);

    /**
     * Cancelling reports the list position of the cancelled entry.
     */
    void cancelSuccess(int position);
}
