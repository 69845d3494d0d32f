/*
 * Application class that only runs BaseApplication's startup in onCreate.
 */
package com.elrivia.app;

import com.raldevan.base.app.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
