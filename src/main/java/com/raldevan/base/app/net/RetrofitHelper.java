/*
 * Builds and caches one Retrofit per base URL, all sharing a single OkHttpClient. That client's
 * interceptor runs on every request: it first redirects the URL when the api.host property is set,
 * then adds the stored token header. Both values are read fresh each time, so changes apply
 * without rebuilding anything. The static helpers shape request bodies: JSON from a map, form maps
 * without null values, and a multipart part for a file.
 */
package com.raldevan.base.app.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldevan.base.app.utils.SpUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂：默认接口地址 BASE_URL，也可指定别的地址。
 * 每个请求带上已登录用户的 token（请求头 "token"）。
 * 设置了系统属性 api.host（如 http://127.0.0.1:8080）时，所有请求都发到这个主机，路径不变。
 */
public class RetrofitHelper {
    public static final String BASE_URL = "https://api.service.example/mz/";
    /** 把所有请求改发到这个主机的系统属性 */
    public static final String API_HOST_PROPERTY = "api.host";
    /**
     * The value comes from the SpUtils key "token" on each request.
     */
    public static final String TOKEN_HEADER = "token";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile RetrofitHelper instance;
    /**
     * volatile for the same double-checked locking as instance, and both share the class lock.
     */
    private static volatile OkHttpClient okHttpClient;

    /**
     * Accessed only inside the synchronized getRetrofit.
     */
    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    private RetrofitHelper() {
    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    public <T> T createApi(Class<T> clazz) {
        return createApi(clazz, BASE_URL);
    }

    public <T> T createApi(Class<T> clazz, String baseUrl) {
        // create builds a new proxy on each call; only the Retrofit itself is cached.
        return getRetrofit(baseUrl).create(clazz);
    }

    /**
     * synchronized so that two threads asking for the same new base URL receive one cached
     * Retrofit instead of building two.
     */
    private synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder();
                                // 改发到 api.host，保留路径和参数
                                String apiHost = System.getProperty(API_HOST_PROPERTY);
                                // An empty, missing or unparsable value leaves the URL as it is,
                                // because HttpUrl.parse returns null for input it cannot read.
                                HttpUrl host = TextUtils.isEmpty(apiHost) ? null : HttpUrl.parse(apiHost);
                                if (host != null) {
                                    builder.url(request.url().newBuilder()
                                            .scheme(host.scheme())
                                            .host(host.host())
                                            .port(host.port())
                                            .build());
                                }
                                // 已登录用户的 token
                                String token = SpUtils.getInstance().getStringValue("token", "");
                                // Without a stored token the header is left out rather than sent
                                // empty. header() replaces any token header the call already set.
                                if (!TextUtils.isEmpty(token)) {
                                    builder.header(TOKEN_HEADER, token);
                                }
                                return chain.proceed(builder.build());
                            })
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * 参数转成 JSON 请求体
     */
    public static RequestBody getRequestBody(Map<String, ?> map) {
        // Gson's default rules apply, so nested maps and lists become JSON objects and arrays.
        return RequestBody.create(JSON, new Gson().toJson(map));
    }

    /**
     * 商城（MzwApi）表单参数：表单不能带 null 值，null 换成空串。
     */
    public static Map<String, String> wapRequest(Map<String, String> map) {
        // Builds a new map, so the caller's map is left untouched.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // For example, {"page": null} becomes {"page": ""}.
            params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return params;
    }

    /**
     * 上传文件的 multipart 参数，文件放在 "file" 里
     */
    public static Map<String, RequestBody> transformRequestBody(String filePath) {
        File file = new File(filePath);
        // Guessed from the file name's extension only; an unknown extension falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        Map<String, RequestBody> bodies = new HashMap<>();
        // The key closes the part name early. Used as a Retrofit multipart part map key,
        // "photo.jpg" yields name="file"; filename="photo.jpg" in the part's Content-Disposition,
        // so the server sees a file upload.
        bodies.put("file\"; filename=\"" + file.getName(), RequestBody.create(mediaType, file));
        return bodies;
    }
}
