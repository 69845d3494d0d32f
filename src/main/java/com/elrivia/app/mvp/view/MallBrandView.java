package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.BrandListResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MallBrandView extends MvpView {

    /**
     * The result comes with isRefresh; failure passes one message string.
     */
    void getBrandList(BrandListResult result, boolean isRefresh);
    void getBrandListFailed(String errorMessage);
}
