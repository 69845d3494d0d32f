package com.elrivia.app;

/**
 * The app's application under Robolectric (Robolectric uses Test + the manifest's application class when
 * present). It tells the libraries that look at the VM's name (Retrofit, OkHttp) that they run on Android,
 * as on a phone: Retrofit then answers a Call's enqueue on the main thread (JVerificationManager.tokenLogin
 * updates views and posts LoginSuccess from that answer).
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        super.onCreate();
    }
}
