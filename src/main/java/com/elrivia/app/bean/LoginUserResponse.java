package com.elrivia.app.bean;

/**
 * Result of a login: the token and the user.
 */
public class LoginUserResponse {

    private String token;
    private UserInfo loginUserResponse;

    public String getToken() {
        return token;
    }

    public UserInfo getLoginUserResponse() {
        return loginUserResponse;
    }
}
