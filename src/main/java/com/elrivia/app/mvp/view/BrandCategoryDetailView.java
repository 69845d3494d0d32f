/*
 * One callback delivers a loaded IntClassDetail; no failure callback is declared.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.IntClassDetail;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandCategoryDetailView extends MvpView {

    void getIntClassDetailSuccess(IntClassDetail intClassDetail);
}
