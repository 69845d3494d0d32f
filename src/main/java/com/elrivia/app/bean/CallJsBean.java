package com.elrivia.app.bean;

/**
 * Login payload handed to the web page as JSON.
 */
public class CallJsBean {

    private String phone;
    private String userId;

    public CallJsBean(String phone, String userId) {
        this.phone = phone;
        this.userId = userId;
    }
}
