package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.BrandListResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MallBrandView extends MvpView {

    /**
     * The flag here is isHasData, not isShowLoad; failure passes one message string.
     */
    void getBrandList(BrandListResult result, boolean isHasData);
    void getBrandListFailed(String errorMessage);
}
