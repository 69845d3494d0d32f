/*
 * Submits a contact request from the mall detail page. The map is turned into a request body and
 * sent through MzkApi.contactUs. The Response code then decides between a fixed confirmation toast
 * and the server's message. The view is used only for its lifecycle binding, and no result
 * callback reaches it.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.MallDetailWebView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MallDetailWebViewPresent extends MvpBasePresent<MallDetailWebView> {

    /**
     * 提交信息
     */
    public void contactUs(final Activity mActivity, HashMap<String, Object> map){
        // The Activity argument is not passed into the chain, which has no progress bar.
        RetrofitHelper.getInstance().createApi(MzkApi.class).contactUs(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // TextUtils.equals treats a null code as a mismatch, unless CODE_SUCCESS
                        // is null too, so such a response shows its msg instead of the
                        // confirmation.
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
                        // Handing the Disposable to the base presenter's addSubscribe keeps this
                        // request with the presenter's other subscriptions.
                        addSubscribe(d);
                    }
                });
    }
}
