/*
 * Loads the home-screen banner list and hands it to HomeView. Because the chain ends with
 * RxUtil.handleResult, the observer receives the unwrapped List<BannerInfo> rather than a
 * Response, and any failure goes to the view's getFailed together with its message.
 */
package com.elrivia.app.mvp.present;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.BannerInfo;
import com.elrivia.app.mvp.view.HomeView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class HomePresent extends MvpBasePresent<HomeView> {

    /**
     * 获取首页banner
     */
    public void getBannerTopList() {
        // No view lifecycle binding is composed here, so the subscription is tracked only through
        // addSubscribe.
        RetrofitHelper.getInstance().createApi(MzkApi.class).getBannerTop()
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<BannerInfo>>() {
                    @Override
                    public void onSuccess(List<BannerInfo> response) {
                        getView().getBannerTopList(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // No toast is shown here; the view decides how to present msg.
                        getView().getFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
