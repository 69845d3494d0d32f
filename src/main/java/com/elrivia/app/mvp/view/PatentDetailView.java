/*
 * Delivers a PatentDetail or a bare failure, a related PatentSearchResult without isRefresh, and
 * monitor add and cancel successes without positions.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface PatentDetailView extends MvpView {

    void getPatentDetail(PatentDetail patentDetail);

    void getPatentDetailFailed();
    void getRelevantPatentList(PatentSearchResult result);
    void addMonitorSuccess();

    void cancelSuccess();
}
