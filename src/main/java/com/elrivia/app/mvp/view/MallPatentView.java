package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.PatentListResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MallPatentView extends MvpView {


    /**
     * Same shape as MallBrandView: the result comes with isRefresh, and failure passes a message.
     */
    void getPatentList(PatentListResult result, boolean isRefresh);
    void getPatentListFailed(String errorMessage);
}
