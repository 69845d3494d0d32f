/*
 * Pairs a string code with the message so that every failure reaches onFailed in one shape. from
 * maps HTTP errors to their status code and parse failures to CODE_PARSE_ERROR. Everything else
 * becomes CODE_NET_ERROR.
 */
package com.raldevan.base.app.net;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

/**
 * 请求失败：服务器拒绝（code 不是 200）或网络失败，带 code 和提示文字交给 DefaultObserver.onFailed。
 */
public class ApiException extends RuntimeException {
    /** 网络不通、超时等传输失败 */
    public static final String CODE_NET_ERROR = "-1";
    /** 返回内容无法解析 */
    public static final String CODE_PARSE_ERROR = "-2";

    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 把任何失败变成带 code 和 msg 的 ApiException。
     */
    public static ApiException from(Throwable e) {
        // Failures that are already converted, such as server refusals from RxUtil.handleResult,
        // pass through unchanged so their code is kept.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // For example, a 404 response becomes code "404".
            int httpCode = ((HttpException) e).code();
            return new ApiException(String.valueOf(httpCode), "网络请求失败(" + httpCode + ")");
        }
        if (e instanceof JsonParseException) {
            return new ApiException(CODE_PARSE_ERROR, "数据解析失败");
        }
        return new ApiException(CODE_NET_ERROR, "网络连接失败，请稍后重试");
    }
}
