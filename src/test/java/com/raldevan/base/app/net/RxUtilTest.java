/*
 * Checks that RxUtil.handleResult turns both a refused server answer and a transport error into
 * one onFailed call, with onSuccess never reached. Each test builds an Observable, composes it
 * with the transformer and subscribes a Recorder, whose fields keep the last values passed to
 * onSuccess and onFailed. The server answers are JSON strings parsed with Gson into
 * Response<String>. The tests run under Robolectric.
 */
package com.raldevan.base.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    /** Records what handleResult hands to the observer. */
    private static class Recorder extends DefaultObserver<String> {
        String data;
        String code;
        String msg;

        @Override
        public void onSuccess(String response) {
            data = response;
        }

        @Override
        public void onFailed(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * The Disposable is ignored, since each test only reads the Recorder's fields after its
         * source has emitted.
         */
        @Override
        public void subscribe(Disposable d) {
        }
    }

    private static Response<String> parse(String json) {
        // The anonymous TypeToken subclass keeps the generic argument at run time, so Gson reads
        // the data field as a String rather than an untyped value.
        return new Gson().fromJson(json, new TypeToken<Response<String>>() {}.getType());
    }

    private static Recorder run(Observable<Response<String>> source) {
        Recorder recorder = new Recorder();
        source.compose(RxUtil.handleResult()).subscribe(recorder);
        return recorder;
    }

    @Test
    public void refusedCodeReachesOnFailedWithCodeAndMsg() {
        Recorder r = run(Observable.just(parse("{\"code\":500,\"msg\":\"验证码错误\",\"data\":null}")));
        assertNull(r.data);
        // The numeric code 500 in the JSON reaches onFailed as the string "500".
        assertEquals("500", r.code);
        assertEquals("验证码错误", r.msg);
    }

    @Test
    public void transportFailureReachesOnFailed() {
        // The error source emits no Response at all, so the code and message checked below come
        // from the transformer's handling of the exception, not from a server answer.
        Recorder r = run(Observable.error(new ConnectException("Connection refused")));
        assertNull(r.data);
        assertEquals(ApiException.CODE_NET_ERROR, r.code);
        assertEquals("网络连接失败，请稍后重试", r.msg);
    }
}
