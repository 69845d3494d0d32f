/*
 * Hands the application Context to ProjectInit before anything else runs. It then tracks every
 * Activity in a static list from its created callback to its destroyed callback. exitApp walks
 * that list and finishes each Activity still open.
 */
package com.raldevan.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldevan.base.app.app.ProjectInit;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存应用 Context，记录打开着的 Activity，exitApp() 全部关闭。
 */
public class BaseApplication extends Application {
    /**
     * Filled by onActivityCreated and emptied by onActivityDestroyed, and it holds strong
     * references until then.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that utilities reading ProjectInit's context work as soon as any Activity
        // is created.
        ProjectInit.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 退出应用：关闭所有打开着的 Activity
     */
    public static void exitApp() {
        // Iterates over a copy so that removals made by onActivityDestroyed cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once rather than waiting for each destroy callback; the later remove calls
        // find nothing and List.remove just returns false.
        activities.clear();
    }
}
