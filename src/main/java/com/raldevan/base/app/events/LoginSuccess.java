package com.raldevan.base.app.events;

/**
 * 登录成功
 */
public class LoginSuccess {
}
