package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.IntClassResult;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandCategoryView extends MvpView {


    /**
     * The isRefresh flag comes with the result, and no failure callback is declared.
     */
    void queryIntClassSuccess(IntClassResult intClassResult, boolean isRefresh);
}
