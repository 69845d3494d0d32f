/*
 * Backs a patent list screen with the same two flows as the trademark screen: it queries patents
 * through MzkApi.getMZKMonitorPatentRespByApplyName and adds a listed item to monitoring. The
 * query's result is unwrapped by RxUtil.handleResult into a MonitorPatentResult and reported
 * through the view's queryTrademark and queryTrademarkFailed callbacks. The add request keeps the
 * raw Response and shows a progress bar on the given Activity.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.mvp.view.LookOverAllPatentView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class LookOverAllPatentPresent extends MvpBasePresent<LookOverAllPatentView> {


    /**
     * 专利 查询
     */
    public void getMZKMonitorPatent(final Activity activity, HashMap<String, Object> map, final boolean isRefresh){
        // The Activity takes no part in this query; only addMonitor passes one to ProgressUtils.
        RetrofitHelper.getInstance().createApi(MzkApi.class).getMZKMonitorPatentRespByApplyName(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MonitorPatentResult>() {
                    @Override
                    public void onSuccess(MonitorPatentResult response) {
                        // isRefresh is captured as final and returned unchanged with the result,
                        // so the view gets back the flag it sent.
                        getView().queryTrademark(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        // A failed query first toasts msg, then calls queryTrademarkFailed so the
                        // view learns that no result will arrive.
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
    public void addMonitor(final Activity activity,HashMap<String, Object> map,final int position){
        // Sends its body to the same MzkApi.addMonitor endpoint as the trademark screen and
        // follows the same handling.
        RetrofitHelper.getInstance().createApi(MzkApi.class).addMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response result) {
                        // position goes back to the view only when the code matches CODE_SUCCESS.
                        // A null or different code toasts the server's message instead, and the
                        // item is not reported as added.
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
