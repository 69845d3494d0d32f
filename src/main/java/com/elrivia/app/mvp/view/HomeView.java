/*
 * Delivers the top banner list as BannerInfo entries, or a failure message.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.BannerInfo;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface HomeView extends MvpView {

    void getBannerTopList(List<BannerInfo> bannerList);
    void getFailed(String msg);
}
