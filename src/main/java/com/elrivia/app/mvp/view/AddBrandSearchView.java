/*
 * Brand search callbacks: results with isRefresh, failure as code then message, and monitor-add
 * success by position.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.ESBrandSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface AddBrandSearchView extends MvpView {

    void queryTrademark(ESBrandSearchResult result, boolean isRefresh);

    void queryTrademarkFailed(String errCode, String errMsg);

    void addMonitorSuccess(int position);

}
