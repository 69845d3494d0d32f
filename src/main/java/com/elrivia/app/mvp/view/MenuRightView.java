package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.Classification;
import com.elrivia.app.bean.DataResult;
import com.elrivia.app.bean.IntClassResult;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface MenuRightView extends MvpView {

    void searchAppNameCn(DataResult dataResult, boolean isRefresh);
    void searchAppNameCnFailed();

    /**
     * Unlike the BrandCategoryView method, this queryIntClassSuccess takes no isRefresh flag, so
     * the two signatures differ.
     */
    void queryIntClassSuccess(IntClassResult intClassResult);

    void getSimilarGroups(List<Classification> classificationList);
}
