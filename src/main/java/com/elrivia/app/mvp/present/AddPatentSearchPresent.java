/*
 * Fetches patent search results and adds a patent to monitoring for AddPatentSearchView.
 * getPatentList binds its request through bindLifeToEvent with FragmentEvent.DESTROY rather than
 * the view's bindLifecycle, while addMonitor uses bindLifecycle and a progress bar. Each method
 * passes a caller value through unchanged: isRefresh goes to getPatentList and position goes to
 * addMonitorSuccess.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.mvp.view.AddPatentSearchView;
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

public class AddPatentSearchPresent extends MvpBasePresent<AddPatentSearchView> {

    public void getPatentList(Activity activity, HashMap<String, Object> requestData, boolean isRefresh) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .getPatentList(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<PatentSearchResult>() {

                    @Override
                    public void onSuccess(PatentSearchResult response) {
                        // The unwrapped PatentSearchResult goes to the view with isRefresh
                        // unchanged.
                        getView().getPatentList(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Errors reach the view with their code and message and no toast.
                        getView().getPatentListFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }

    /**
     * The raw Response is checked against RxUtil.CODE_SUCCESS here because handleResult is not
     * composed. Only a success calls addMonitorSuccess with the caller's position and shows the
     * success toast; any other code shows the server message.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> requestData, int position) {
        RetrofitHelper.getInstance()
                .createApi(MzkApi.class)
                .addMonitor(RetrofitHelper.getRequestBody(requestData))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {


                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            getView().addMonitorSuccess(position);
                            ToastUtil.toastShort("添加成功");
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }
                });
    }
}
