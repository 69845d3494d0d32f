/*
 * Presenter for a chat screen that submits contact requests and reports the outcome only through
 * toasts.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.mvp.view.ChatView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class ChatPresent extends MvpBasePresent<ChatView> {
    /**
     * Unlike the other contactUs methods, this chain has no progress bar. The Object map becomes a
     * request body. A success code shows the fixed confirmation, and any other code shows the
     * server's msg.
     */
    public void contactUs(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .contactUs(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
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
}
