/*
 * Updates a user's profile fields and avatar, reporting results to UserInfoEditView. editUserInfo
 * and uploadAvatarRequest send a JSON body from the caller's map. On a success code they toast a
 * fixed message and hand back the UserInfo the caller supplied, not data from the response.
 * uploadAvatar sends a file as multipart parts and, on success, passes the response data as a
 * String to uploadImage. Every call binds to the view's lifecycle, applies the schedulers,
 * compares the code with RxUtil.CODE_SUCCESS, toasts the server message otherwise, and registers
 * its disposable through addSubscribe.
 */
package com.elrivia.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivia.app.api.MzkApi;
import com.elrivia.app.bean.UserInfo;
import com.elrivia.app.mvp.view.UserInfoEditView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoEditPresent extends MvpBasePresent<UserInfoEditView> {

    /**
     * userInfo is not sent; only map goes to the server, and userInfo is returned to the view if
     * the server accepts the change.
     */
    public void editUserInfo(Activity activity, HashMap<String, Object> map, UserInfo userInfo) {
        RetrofitHelper.getInstance().createApi(MzkApi.class).updateAppMyInfo(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            ToastUtil.toastShort("\u4fdd\u5b58\u6210\u529f");
                            // The toast appears before the view is updated, and both happen only
                            // for a success code.
                            getView().editUserInfoSuccess(userInfo);
                        } else {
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

    /**
     * A null or empty path returns at once, with no request made and no callback to the view.
     */
    public void uploadAvatar(Activity activity, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // transformRequestBody builds the multipart parts for the file. The map it returns must
        // accept a put, because a part is added below.
        Map<String, RequestBody> bodies = RetrofitHelper.transformRequestBody(filePath);
        // A plain-text "code" part with the value "101" is added to every upload made by this
        // method.
        bodies.put("code", RequestBody.create(MediaType.parse("text/plain"), "101"));

        RetrofitHelper.getInstance().createApi(MzkApi.class).uploadFile(bodies)
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), RxUtil.CODE_SUCCESS)) {
                            // The response data is cast to String before reaching uploadImage, so
                            // the server must return a string in that field.
                            String data = (String) response.getData();
                            getView().uploadImage(data);
                        } else {
                            // failed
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

    /**
     * Shares editUserInfo's callback: on a success code the caller's userInfo goes to
     * editUserInfoSuccess, not anything parsed from the response.
     */
    public void uploadAvatarRequest(Activity activity, HashMap<String, Object> map, UserInfo userInfo){
        RetrofitHelper.getInstance().createApi(MzkApi.class)
                .uploadAvatar(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // Any non-success code only toasts the server message; the view is not
                        // updated.
                        if (TextUtils.equals(response.getCode(),RxUtil.CODE_SUCCESS)){
                            ToastUtil.toastShort("\u4fdd\u5b58\u6210\u529f");
                            getView().editUserInfoSuccess(userInfo);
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
