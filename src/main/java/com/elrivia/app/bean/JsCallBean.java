package com.elrivia.app.bean;

/**
 * Call from the web page: the native page to open, its parameters, and whether it needs a login.
 */
public class JsCallBean {

    private boolean needLogin;
    private String pageName;
    private ParamBean param;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public String getPageName() {
        return pageName;
    }

    public ParamBean getParam() {
        return param;
    }
}
