/*
 * Monitored brand list callbacks: a result with isRefresh, a failure with no details, and
 * add-monitor success by position.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorBrandResult;
import com.raldevan.base.app.mvp.MvpView;

public interface LookOverAllBrandView extends MvpView {

    void queryTrademark(MonitorBrandResult result, boolean isRefresh);
    void queryTrademarkFailed();

    void addMonitorSuccess(int position);
}
