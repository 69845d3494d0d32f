/*
 * Presenter for a trademark search results list that runs three search requests and two actions,
 * and feeds the results to the attached BrandSearchResultView. The search chains bind to the
 * fragment's DESTROY event rather than bindLifecycle and show no progress bar. They use
 * handleResult, so their observers receive a BrandSearchResult, and on failure each one both
 * toasts and calls queryTrademarkFailed. queryTrademark and circaSearch deliver to the same view
 * method and pass through the caller's isRefresh and isCircaSearch flags. The two action methods
 * check the Response code and show a progress bar.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.BrandSearchResult;
import com.elrivia.app.mvp.view.BrandSearchResultView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BrandSearchResultPresent extends MvpBasePresent<BrandSearchResultView> {

    /**
     * Regular search: params go as a String map on the default base URL. Both flags are captured
     * by the observer and returned unchanged. For example, a call with isRefresh true and
     * isCircaSearch false reaches queryTrademark(response, true, false).
     */
    public void queryTrademark(Activity activity, Map<String, String> params, boolean isRefresh, boolean isCircaSearch) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .queryTrademark(params)
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {

                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().queryTrademark(response, isRefresh,isCircaSearch);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                        // The view is called after the toast so it can react to the failed load,
                        // since no result callback will arrive.
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Searches against a separate base URL given to createApi and sends its Object map as a
     * request body. Results and failures are routed exactly as in queryTrademark, so the view
     * relies on isCircaSearch to tell the two sources apart.
     */
    public void circaSearch(Activity activity, HashMap<String, Object> map, boolean isRefresh, boolean isCircaSearch) {
        RetrofitHelper.getInstance().createApi(MzkApi.class, "https://api.search-service.example/mz/")
                .circaSearch(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {

                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().queryTrademark(response, isRefresh, isCircaSearch);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Sends an aggregation request to the same separate base URL. The result goes to
     * circaSearchAgg with the second argument always true, and failures reuse
     * queryTrademarkFailed.
     */
    public void circaSearchAgg(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().createApi(MzkApi.class, "https://api.search-service.example/mz/")
                .circaSearchAgg(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {

                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().circaSearchAgg(response, true);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Uses the same contact request, progress bar and code check as the brand detail presenter,
     * and reports only through toasts with no view callback.
     */
    public void contactUs(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .contactUs(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS))
                            ToastUtil.toastShort("信息已提交，稍后专业顾问会与您取得联系~");
                        else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Adds monitoring for one list item. The observer captures position and passes it back through
     * addMonitorSuccess only when the server returns RxUtil.CODE_SUCCESS, so the view knows which
     * row to update. For example, a successful call with position 3 ends in addMonitorSuccess(3),
     * after the toast.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> params, final int position) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .addMonitor(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            ToastUtil.toastShort("添加成功");
                            getView().addMonitorSuccess(position);
                        }
                        else
                            ToastUtil.toastShort(response.getMsg());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.toastShort(message);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
