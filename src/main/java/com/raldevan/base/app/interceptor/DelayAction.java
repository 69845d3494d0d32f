package com.raldevan.base.app.interceptor;

import com.raldevan.base.app.interceptor.action.Action;

import java.io.Serializable;

/**
 * 登录后才执行的动作：随 "data_action" 在登录页之间传递，登录成功后由 SingleCall.doCall 执行。
 */
public abstract class DelayAction implements Action, Serializable {
}
