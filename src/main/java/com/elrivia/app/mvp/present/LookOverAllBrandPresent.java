/*
 * Backs a trademark list screen: it queries trademarks through
 * MzkApi.getMZKMonitorTrademarkRespByApplyName and lets the user add a listed item to monitoring.
 * The query goes through RxUtil.handleResult, so its observer receives a MonitorBrandResult
 * directly. The add call keeps the raw Response and checks its code here. Both calls bind to the
 * view's lifecycle and register their Disposable with the base presenter.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.mvp.view.LookOverAllBrandView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class LookOverAllBrandPresent extends MvpBasePresent<LookOverAllBrandView> {


    /**
     * 商标 查询
     */
    public void getMZKMonitorTrademark(final Activity mActivity, HashMap<String, Object> map,final boolean isRefresh){
        // isRefresh is final so the anonymous observer can pass it back with the result, and the
        // view receives the same flag it sent.
        RetrofitHelper.getInstance().createApi(MzkApi.class).getMZKMonitorTrademarkRespByApplyName(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MonitorBrandResult>() {
                    @Override
                    public void onSuccess(MonitorBrandResult response) {
                        getView().queryTrademark(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        // The error is toasted first, then queryTrademarkFailed tells the view
                        // that no data arrived for this query.
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * 监控 添加
     */
    public void addMonitor(final Activity mActivity,HashMap<String, Object> map,final int position){
        // The Activity is used only for ProgressUtils.applyProgressBar, which wraps this add
        // request but not the query above.
        RetrofitHelper.getInstance().createApi(MzkApi.class).addMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(mActivity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response result) {
                        // The fixed success toast and addMonitorSuccess run only for a success
                        // code. For any other code, and for onFailed, only a message is toasted
                        // and position is never reported back.
                        if (TextUtils.equals(result.getCode(),RxUtil.CODE_SUCCESS)){
                            ToastUtil.toastShort("添加成功");
                            getView().addMonitorSuccess(position);
                        }else{
                            ToastUtil.toastShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
