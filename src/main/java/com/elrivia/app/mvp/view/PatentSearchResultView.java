/*
 * Patent search result callbacks: a result with isRefresh, failure as error code then message, and
 * add-monitor success by position.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface PatentSearchResultView extends MvpView {

    void getPatentList(PatentSearchResult result, boolean isRefresh);
    void getPatentListFailed(String errCode, String errMsg);

    void addMonitorSuccess(int position);
}
