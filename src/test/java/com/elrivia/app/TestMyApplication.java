package com.elrivia.app;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.raldevan.base.app.net.RetrofitHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The app's application under Robolectric (Robolectric uses Test + the manifest's application class when
 * present), making each test's app start like a fresh process on a phone:
 * - the libraries that look at the VM's name (Retrofit, OkHttp) are told they run on Android, so Retrofit
 *   answers a Call's enqueue on the main thread (JVerificationManager.tokenLogin updates views and posts
 *   LoginSuccess from that answer);
 * - the process-wide EventBus starts empty (Robolectric keeps static state between tests, so the screens of
 *   earlier tests, never destroyed, would otherwise still receive events);
 * - Glide starts afresh and fetches web pictures with the app's own OkHttp client, so they come from the
 *   host in api.host, path kept, as the app's requests do (the app itself configures no Glide);
 * - the phone's network reaches this machine alone: a call elsewhere (the WeChat SDK's check of a shared
 *   page) goes to a closed loopback port and fails at once, looking up no name.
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
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.getHost().equals("127.0.0.1") || uri.getHost().equals("localhost")
                        ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("localhost", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        super.onCreate();
        Glide.tearDown();
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(RetrofitHelper.getOkHttpClient()));
    }
}
