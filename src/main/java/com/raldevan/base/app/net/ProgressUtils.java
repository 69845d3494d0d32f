/*
 * Wraps a stream so a loading dialog shows while it is subscribed and closes when it completes,
 * fails or is disposed. A new dialog is created each time the transformer is applied.
 */
package com.raldevan.base.app.net;

import android.app.Activity;
import android.app.Dialog;

import com.raldevan.base.app.net.dialog.WaitDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * 请求期间显示加载框
 */
public class ProgressUtils {

    public static <T> ObservableTransformer<T, T> applyProgressBar(Activity activity) {
        return upstream -> {
            Dialog dialog = WaitDialog.createLoadingDialog(activity, "");
            // Set in doFinally. If the stream ends before the posted show runs, the show is
            // skipped so the dialog is not left open.
            AtomicBoolean finished = new AtomicBoolean(false);
            // 订阅可能发生在 io 线程，显示和关闭都回到主线程
            return upstream
                    .doOnSubscribe(disposable -> activity.runOnUiThread(() -> {
                        // The show is also skipped when the activity is finishing, so no dialog is
                        // opened on an activity that is going away.
                        if (!finished.get() && !activity.isFinishing()) {
                            dialog.show();
                        }
                    }))
                    .doFinally(() -> {
                        finished.set(true);
                        activity.runOnUiThread(() -> {
                            // Dismissed only when it is showing, because the show may have been
                            // skipped or Back may already have closed it.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                    });
        };
    }
}
