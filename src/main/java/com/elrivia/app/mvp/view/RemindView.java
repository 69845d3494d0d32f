package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.bean.MonitorPatentResult;
import com.raldevan.base.app.mvp.MvpView;

/**
 * Holds both the patent and brand monitor callbacks; a single cancelSuccess(int position) serves
 * both lists, so the position alone does not show which list it came from.
 */
public interface RemindView extends MvpView {

    void getPatentList(MonitorPatentResult monitorPatentResult, boolean isRefresh);

    void getPatentListFailed(String errCode, String errMsg);

    void getMonitorBranList(MonitorBrandResult monitorBrandResult, boolean isRefresh);

    void getMonitorBranListFailed(String errCode, String errMsg);

    void cancelSuccess(int position);
}
