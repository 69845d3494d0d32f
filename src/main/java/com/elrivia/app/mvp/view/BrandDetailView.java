/*
 * Delivers a BrandDetail and reports monitor add and cancel successes, neither with a list
 * position.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.BrandDetail;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandDetailView extends MvpView {

    void getBrandDetail(BrandDetail brandDetail);

    void addMonitorSuccess();

    void cancelSuccess();
}
