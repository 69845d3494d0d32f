/*
 * Monitored patent list callbacks despite the queryTrademark names: a result with isRefresh, a
 * bare failure, and add success by position.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorPatentResult;
import com.raldevan.base.app.mvp.MvpView;

public interface LookOverAllPatentView extends MvpView {

    void queryTrademark(MonitorPatentResult result, boolean isRefresh);

    void queryTrademarkFailed();

    void addMonitorSuccess(int position);
}
