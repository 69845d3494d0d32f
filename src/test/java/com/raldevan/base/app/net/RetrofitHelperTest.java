package com.raldevan.base.app.net;

import static org.junit.Assert.assertEquals;

import com.raldevan.base.app.app.ProjectInit;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    interface PingApi {
        @GET("mzkquery/ping")
        Observable<Response<String>> ping();
    }

    private HttpServer server;
    private volatile String requestPath;

    @Before
    public void setUp() throws Exception {
        ProjectInit.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":\"pong\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.host");
        server.stop(0);
    }

    @Test
    public void apiHostSendsCallOnOtherBaseUrlToLocalHostKeepingPath() {
        Response<String> response = RetrofitHelper.getInstance()
                .createApi(PingApi.class, "http://example.invalid/mz/")
                .ping()
                .blockingFirst();

        assertEquals("/mz/mzkquery/ping", requestPath);
        assertEquals("200", response.getCode());
        assertEquals("pong", response.getData());
    }
}
