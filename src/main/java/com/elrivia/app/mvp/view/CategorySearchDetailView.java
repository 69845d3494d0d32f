/*
 * Delivers a list of Classification entries; no failure callback is declared.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.Classification;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface CategorySearchDetailView extends MvpView {

    void getSearchIntClassDetail(List<Classification> classificationList);
}
