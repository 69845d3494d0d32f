/*
 * Delivers TechnicalDisclosure entries with isRefresh, plus a parameterless success callback; no
 * failure callback is declared.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.TechnicalDisclosure;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface TechnicalTemplateView extends MvpView {

    void getTechnicalDisclosure(List<TechnicalDisclosure> technicalDisclosureList, boolean isRefresh);
    void success();
}
