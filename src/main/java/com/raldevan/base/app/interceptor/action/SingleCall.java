/*
 * Runs a pending action once login succeeds. doCall reads the Serializable stored under
 * DATA_ACTION in the given Bundle and, if it is an Action, calls it with that same Bundle.
 */
package com.raldevan.base.app.interceptor.action;

import android.os.Bundle;

/**
 * 登录拦截：登录成功后执行登录前挂起的动作（Bundle 中 "data_action" 的 Action）。
 */
public class SingleCall {
    public static final String DATA_ACTION = "data_action";
    private static volatile SingleCall instance;

    private SingleCall() {
    }

    public static SingleCall getInstance() {
        if (instance == null) {
            synchronized (SingleCall.class) {
                if (instance == null) {
                    instance = new SingleCall();
                }
            }
        }
        return instance;
    }

    public void doCall(Bundle bundle) {
        // A null Bundle, a missing key and a value of another type all end with nothing run.
        if (bundle == null) {
            return;
        }
        Object action = bundle.getSerializable(DATA_ACTION);
        if (action instanceof Action) {
            ((Action) action).call(bundle);
        }
    }
}
