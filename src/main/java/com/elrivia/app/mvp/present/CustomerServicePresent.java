/*
 * Presenter for a customer service screen that loads the consultation history and submits new
 * questions, reporting to CustomerServiceView. Neither chain shows a progress bar.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.AskAnswers;
import com.elrivia.app.mvp.view.CustomerServiceView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CustomerServicePresent extends MvpBasePresent<CustomerServiceView> {
    /**
     * handleResult turns the reply into a List of AskAnswers that is passed straight to the view.
     * A failure only shows a toast, and the view is not called.
     */
    public void getConsultRecordList(Activity activity, HashMap<String, String> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getConsultRecordList(params)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<AskAnswers>>() {
                    @Override
                    public void onSuccess(List<AskAnswers> response) {
                        getView().getConsultRecordList(response);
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
     * Posts the question as a request body. On a success code it toasts first and then calls
     * askQuestionsSuccess. Other codes and failed requests only show a toast.
     */
    public void askQuestions(Activity activity, HashMap<String, Object> params) {
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .askQuestions(RetrofitHelper.getRequestBody(params))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
                            ToastUtil.toastShort("提交成功");
                            getView().askQuestionsSuccess();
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
