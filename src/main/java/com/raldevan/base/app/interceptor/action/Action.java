package com.raldevan.base.app.interceptor.action;

import android.os.Bundle;

/**
 * corresponding valid,green channel, without return value
 *
 */
public interface Action {
    /**
     * Runs the action with the given Bundle. No result is returned.
     */
    void call(Bundle arg);
}
