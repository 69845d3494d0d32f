/*
 * Fetches the patent-field dictionary from the server and caches it as JSON in shared preferences
 * under "dict_info". start() launches the service, and onHandleIntent issues the Retrofit request
 * through RxUtil's scheduler and result transformers to a DefaultObserver. On success the list is
 * serialized with Gson and stored, a DictManager is constructed so it picks up the stored value,
 * and the disposable container is cleared. On failure nothing is written, so any earlier cached
 * value stays.
 */
package com.elrivia.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.PatentField;
import com.elrivia.app.manager.DictManager;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 初始化服务
 */
public class DataDictIntentService extends IntentService {


    /**
     * Created in onCreate and cleared after a successful fetch.
     */
    private CompositeDisposable mCompositeDisposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, DataDictIntentService.class);
        context.startService(intent);
    }

    public DataDictIntentService() {
        // The IntentService uses this name for its worker thread.
        super("InitService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getDataDictList();
    }

    /**
     * 获取DataDict数据字典
     */
    private void getDataDictList() {
        // The request is sent with an empty parameter map.
        ArrayMap<String, String> params = new ArrayMap<>();
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .getPatentField(params)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<PatentField>>() {
                    @Override
                    public void subscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<PatentField> response) {
                        // The JSON must be stored before DictManager is constructed, because the
                        // construction reads "dict_info" back.
                        String data = new Gson().toJson(response);
                        SpUtils.getInstance().setValue("dict_info", data);
                        // a new construction rereads "dict_info" into the shared list
                        new DictManager();
                        unSubscribe();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }
                });
    }


    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs; it does not clear the disposable container.
        MyLog.d("====DataDictIntentService=====onDestroy==");
    }

}
