package com.raldevan.base.app.events;

/**
 * 退出登录（含注销账号）
 */
public class LoginOut {
}
