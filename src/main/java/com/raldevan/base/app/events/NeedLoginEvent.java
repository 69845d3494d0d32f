package com.raldevan.base.app.events;

/**
 * 登录已失效，需要重新登录（RxUtil.handleResult 收到 401 时发出）
 */
public class NeedLoginEvent {
}
