/*
 * Serves a right-hand menu with three requests: the international class list, the similar-group
 * classifications, and searchAppNameCn, each delivered to MenuRightView. All three stack the
 * view's lifecycle binding, a progress bar on the given Activity, RxUtil's schedulers, and
 * RxUtil.handleResult, so each observer receives its payload already unwrapped. Only
 * searchAppNameCn reports failures to the view. The two class lookups leave onFailed empty.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.Classification;
import com.elrivia.app.bean.DataResult;
import com.elrivia.app.bean.IntClassResult;
import com.elrivia.app.mvp.view.MenuRightView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuRightPresent extends MvpBasePresent<MenuRightView> {

    /**
     * 获取国际分类
     */
    public void queryIntClass(Activity mActivity, Map<String,String> map){
        // The String map is passed to intClass as query data without getRequestBody, and the proxy
        // uses RetrofitHelper's default base address.
        RetrofitHelper.getInstance().createApi(MzkApi.class).intClass(map)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(mActivity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<IntClassResult>() {
                    @Override
                    public void onSuccess(IntClassResult response) {
                        getView().queryIntClassSuccess(response);
                    }

                    // With an empty body, a failed lookup produces no toast and no view callback.
                    @Override
                    public void onFailed(String code, String msg) {

                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /** 菜单右 相似群 查询*/
    public void getSimilarGroups(Activity mActivity, HashMap<String, String> map){
        // This lookup and searchAppNameCn build the proxy against a separate base address, unlike
        // queryIntClass.
        RetrofitHelper.getInstance().createApi(MzkApi.class, "https://www.ipsearch.example/mz/").listTradeMarkClassResps(map)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(mActivity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<Classification>>() {
                    @Override
                    public void onSuccess(List<Classification> response) {
                        // The List<Classification> arrives already unwrapped by handleResult and
                        // goes to the view unchanged.
                        getView().getSimilarGroups(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /** 菜单右 商标查询*/
    public void searchAppNameCn(Activity mActivity, HashMap<String, Object> map, final boolean isRefresh){

        // The Object map is wrapped with getRequestBody, while the two String-map lookups above
        // pass their maps directly.
        RetrofitHelper.getInstance().createApi(MzkApi.class, "https://www.ipsearch.example/mz/").searchAppNameCn(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(mActivity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<DataResult>() {
                    @Override
                    public void onSuccess(DataResult response) {
                        // isRefresh is captured as final and passed back with the result.
                        getView().searchAppNameCn(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The view is told first, then a fixed toast text is shown, so the
                        // server's code and msg are not shown to the user.
                        getView().searchAppNameCnFailed();
                        ToastUtil.toastShort("服务器开小差");
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
