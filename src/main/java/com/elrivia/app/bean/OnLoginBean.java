package com.elrivia.app.bean;

/**
 * Whole body of the one-click login call, read without the Response wrapper. code 200 means success.
 */
public class OnLoginBean {

    private int code;
    private LoginUserResponse data;

    public int getCode() {
        return code;
    }

    public LoginUserResponse getData() {
        return data;
    }
}
