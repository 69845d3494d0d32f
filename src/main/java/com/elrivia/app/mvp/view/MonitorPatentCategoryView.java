package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorPatentResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorPatentCategoryView extends MvpView {

    /**
     * Patent counterpart of MonitorBrandCategoryView, with the same isRefresh flag and failure
     * shape.
     */
    void getPatentList(MonitorPatentResult monitorPatentResult, boolean isRefresh);
    void getPatentListFailed(String errCode, String errMsg);
}
