/*
 * Backs the message center: a paged list of the user's messages and the detail of a single
 * message, both fetched through MzkApi with String maps. Both chains bind to the view's lifecycle,
 * apply RxUtil's schedulers, and unwrap the payload with handleResult. Both report any failure
 * through the same myMessageFailed callback after toasting msg.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.MessageBean;
import com.elrivia.app.mvp.view.MessageCenterView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class MessageCenterPresent extends MvpBasePresent<MessageCenterView> {

    /** 获取我的消息*/
    public void myMessage(Activity mActivity, HashMap<String, String> map, final boolean isRefresh){
        // The map is passed without getRequestBody, and no progress bar is composed, so the
        // Activity argument is not used in the chain.
        RetrofitHelper.getInstance().createApi(MzkApi.class).getMessageList(map)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> response) {
                        // isRefresh is captured as final and returned with the list, so the view
                        // gets back the flag it passed in.
                        getView().myMessage(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().myMessageFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**获取信息内容*/
    public void getMessageDetail(Activity mActivity,HashMap<String, String> map){
        // The payload is unwrapped into one MessageBean, the same type used for the list items.
        RetrofitHelper.getInstance().createApi(MzkApi.class).getMessageDetail(map)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MessageBean>() {
                    @Override
                    public void onSuccess(MessageBean response) {
                        getView().getMessageDetail(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        // A failed detail request reuses myMessageFailed, the same callback as a
                        // failed list load, so the callback alone does not show which request
                        // failed.
                        getView().myMessageFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });

    }

}
