/*
 * Passes back an uploaded avatar URL, and the UserInfo from a successful edit.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpView;

public interface UserInfoEditView extends MvpView {

    void uploadImage(String avatarUrl);

    void editUserInfoSuccess(UserInfo userInfo);
}
