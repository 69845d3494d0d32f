/*
 * Keeps the signed-in user's session in SpUtils key-value storage. Login writes a flag, the token,
 * the member id, the phone and the whole UserInfo as JSON; the getters read these back with empty
 * defaults, and clearUsInfo resets all five keys. Nothing is held in memory, so every read goes to
 * storage and reflects the last write. The single instance comes from getInstance, where the
 * volatile field makes double-checked locking publish a fully built object.
 */
package com.elrivia.app.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.bean.UserInfo;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.SpUtils;

public class UserInfoManager {

    private static volatile UserInfoManager instance;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null response changes nothing. Otherwise the flag and token are written before the user
     * details, so a null UserInfo inside the response still leaves the user marked as logged in
     * with a token.
     */
    public void loginSuccess(LoginUserResponse loginUserResponse) {
        if (loginUserResponse == null) return;

        SpUtils.getInstance().setValue("is_login", true);
        SpUtils.getInstance().setValue("token", loginUserResponse.getToken());
        UserInfo userInfo = loginUserResponse.getLoginUserResponse();
        saveUsInfo(userInfo);
    }

    public void saveUsInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        SpUtils.getInstance().setValue("member_id", userInfo.getId());
        SpUtils.getInstance().setValue("member_mobile", userInfo.getPhone());
        Gson gson = new Gson();
        String data = gson.toJson(userInfo);
        SpUtils.getInstance().setValue("user_info_data", data);
    }

    /**
     * Reads only the flag, so it stays true until clearUsInfo runs, even if the other keys are
     * empty.
     */
    public boolean isLogin() {
        return SpUtils.getInstance().getBooleanValue("is_login", false);
    }

    public String getUserId() {
        return SpUtils.getInstance().getStringValue("member_id", "");
    }

    public String getPhone() {
        return SpUtils.getInstance().getStringValue("member_mobile", "");
    }


    public UserInfo getUserInfo() {
        String data = SpUtils.getInstance().getStringValue("user_info_data", "");
        // An empty string, which is what clearUsInfo leaves, means no user is stored and yields
        // null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        UserInfo userInfo = GsonUtils.fromJson(data, UserInfo.class);
        return userInfo;
    }

    public void clearUsInfo() {
        SpUtils.getInstance().setValue("is_login", false);
        SpUtils.getInstance().setValue("user_info_data", "");
        SpUtils.getInstance().setValue("token", "");
        SpUtils.getInstance().setValue("member_id", "");
        SpUtils.getInstance().setValue("member_mobile", "");
    }


}
