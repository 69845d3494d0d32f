/*
 * Backs the mall's brand list. getBrandList fetches pages through MzwApi against its own base
 * address, unwraps them with RxUtil.handleResult, and passes them to the view with the refresh
 * flag. contactUs posts a contact form through MzkApi and answers only with toasts. Both calls are
 * bound to the view's lifecycle and registered with addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.api.MzwApi;
import com.elrivia.app.bean.BrandListResult;
import com.elrivia.app.mvp.view.MallBrandView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MallBrandPresent extends MvpBasePresent<MallBrandView> {


    /**
     * 获取商标列表
     */
    public void getBrandList(HashMap<String, String> map, final boolean isRefresh) {
        // Unlike the MzkApi calls, this proxy is built with an explicit base address, and its
        // String map is prepared by RetrofitHelper.wapRequest rather than getRequestBody.
        RetrofitHelper.getInstance().createApi(MzwApi.class, "https://m.shop.example/").getBrandList(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandListResult>() {
                    @Override
                    public void onSuccess(BrandListResult response) {
                        // isRefresh is passed back unchanged, so the view can tell which kind of
                        // request this page belongs to.
                        getView().getBrandList(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure goes to the view with its message, and no toast is shown here,
                        // unlike contactUs.
                        getView().getBrandListFailed(msg);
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
        RetrofitHelper.getInstance().createApi(MzkApi.class).contactUs(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A success code shows a fixed confirmation toast. The view is not called
                        // in either branch, so the screen gets no signal about the outcome.
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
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
