/*
 * Backs the mall's patent list. getPatentList fetches pages through MzwApi against its own base
 * address, unwraps them with RxUtil.handleResult, and passes them to the view with the refresh
 * flag. contactUs posts a contact form through MzkApi and reports the result only as a toast. The
 * list request ends with the fragment's view, while contactUs uses the view's general lifecycle
 * binding.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.api.MzwApi;
import com.elrivia.app.bean.PatentListResult;
import com.elrivia.app.mvp.view.MallPatentView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MallPatentPresent extends MvpBasePresent<MallPatentView> {

    /**
     * 获取专利
     */
    public void getPatentList(HashMap<String, String> map, final boolean isRefresh){
        RetrofitHelper.getInstance().createApi(MzwApi.class, "https://m.shop.example/").getPatentList(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<PatentListResult>() {
                    @Override
                    public void onSuccess(PatentListResult patentListResult) {
                        // isRefresh is captured as final and passed back with the result, matching
                        // the page to the request that asked for it.
                        getView().getPatentList(patentListResult,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Here a failure both toasts msg and passes it to getPatentListFailed,
                        // whereas MallBrandPresent only passes it to the view.
                        ToastUtil.toastShort(msg);
                        getView().getPatentListFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * 提交信息
     */
    public void contactUs(final Activity mActivity,HashMap<String, Object> map){
        // The Object map becomes a request body through getRequestBody, unlike the list request,
        // which uses wapRequest.
        RetrofitHelper.getInstance().createApi(MzkApi.class).contactUs(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
                            // A success code shows a fixed confirmation toast, and any other code
                            // shows the server's msg. The view is not called either way.
                            ToastUtil.toastShort("信息已提交，稍后专业顾问会与您取得联系~");
                        }else{
                            ToastUtil.toastShort(response.getMsg());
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
