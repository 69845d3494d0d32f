package com.raldevan.base.app.events;

/**
 * 用户信息已修改
 */
public class EditUserInfoEvent {
}
