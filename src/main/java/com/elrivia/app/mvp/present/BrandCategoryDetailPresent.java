/*
 * Loads the IntClassDetail for the class number intClass and passes it to BrandCategoryDetailView.
 * The request is bound to the view's lifecycle, shows a progress bar tied to the activity and
 * unwraps the payload with RxUtil.handleResult. Its subscription is registered with the base
 * presenter.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.IntClassDetail;
import com.elrivia.app.mvp.view.BrandCategoryDetailView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;

import io.reactivex.rxjava3.disposables.Disposable;

public class BrandCategoryDetailPresent extends MvpBasePresent<BrandCategoryDetailView> {
    /**
     * intClass is passed to the API as it is, with no range check here.
     */
    public void getIntClassDetail(Activity activity, int intClass) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .getIntClassDetail(intClass)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<IntClassDetail>() {

                    @Override
                    public void onSuccess(IntClassDetail response) {
                        getView().getIntClassDetailSuccess(response);
                    }

                    // Failures are dropped: there is no toast and no view call, so the screen
                    // keeps what it already shows.
                    @Override
                    public void onFailed(String code, String msg) {
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }
}
