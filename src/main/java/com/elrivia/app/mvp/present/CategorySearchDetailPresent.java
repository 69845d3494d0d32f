/*
 * Presenter that loads the classification details for a search and hands the list to
 * CategorySearchDetailView, with a progress bar on the given Activity while the request runs.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.Classification;
import com.elrivia.app.mvp.view.CategorySearchDetailView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CategorySearchDetailPresent extends MvpBasePresent<CategorySearchDetailView> {
    /**
     * handleResult gives the observer a typed List of Classification. On any failure the server's
     * code and message are ignored, and a fixed toast asks the user to search with another word.
     * The view receives no callback.
     */
    public void getSearchIntClassDetail(Activity activity, HashMap<String, String> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getSearchIntClassDetail(map)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<Classification>>() {
                    @Override
                    public void onSuccess(List<Classification> response) {
                        getView().getSearchIntClassDetail(response);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort("暂无数据，请换个词搜索");
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
