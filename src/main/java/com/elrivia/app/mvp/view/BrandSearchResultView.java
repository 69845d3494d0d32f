package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.BrandSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandSearchResultView extends MvpView {

    /**
     * The two flags, isRefresh and isCircaSearch, come with the result; the failure callback below
     * has no parameters.
     */
    void queryTrademark(BrandSearchResult result, boolean isRefresh, boolean isCircaSearch);
    void queryTrademarkFailed();

    void addMonitorSuccess(int position);
    void circaSearchAgg(BrandSearchResult result, boolean isCircaSearch);
}
