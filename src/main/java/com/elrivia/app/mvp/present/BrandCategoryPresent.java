/*
 * Queries the int class list for BrandCategoryView and passes the resulting IntClassResult on with
 * the caller's isRefresh flag. requestData goes to the intClass endpoint as a plain string map,
 * not wrapped in a request body. The chain binds to the view's lifecycle, shows a progress bar for
 * the activity and unwraps the payload with RxUtil.handleResult.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.IntClassResult;
import com.elrivia.app.mvp.view.BrandCategoryView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;

public class BrandCategoryPresent extends MvpBasePresent<BrandCategoryView> {
    public void queryIntClass(Activity activity, Map<String, String> requestData,boolean isRefresh) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .intClass(requestData)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<IntClassResult>() {


                    @Override
                    public void onSuccess(IntClassResult response) {
                        // isRefresh never reaches the server; the callback captures it so that
                        // queryIntClassSuccess receives it next to the response.
                        getView().queryIntClassSuccess(response,isRefresh);
                    }

                    // Failures call no view method, so the view keeps whatever it showed before;
                    // the message is shown.
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        // Hands the subscription to the base presenter, as every chain in these
                        // presenters does.
                        addSubscribe(disposable);

                    }
                });
    }
}
