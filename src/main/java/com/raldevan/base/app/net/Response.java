/*
 * Gson fills these fields from the server's wrapper, and there are no setters. RxUtil.handleResult
 * reads code, msg and data to split success from failure.
 */
package com.raldevan.base.app.net;

/**
 * 服务器统一返回的数据外壳：{"code":200,"msg":"...","data":...}
 * code 读作字符串（数字 200 经 Gson 读成 "200"）。
 */
public class Response<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
