/*
 * Declares a boolean check and a separate doValid step.
 */
package com.raldevan.base.app.interceptor.action;

/**
 * valid Data
 *
 */

public interface Valid {
    boolean check();

    void doValid();
}
