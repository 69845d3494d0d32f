package com.elrivia.app;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's application under Robolectric (Robolectric uses Test + the manifest's application class when
 * present), making each test's app start like a fresh process on a phone:
 * - the libraries that look at the VM's name (Retrofit, OkHttp) are told they run on Android, so Retrofit
 *   answers a Call's enqueue on the main thread (JVerificationManager.tokenLogin updates views and posts
 *   LoginSuccess from that answer);
 * - the process-wide EventBus starts empty (Robolectric keeps static state between tests, so the screens of
 *   earlier tests, never destroyed, would otherwise still receive events).
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
