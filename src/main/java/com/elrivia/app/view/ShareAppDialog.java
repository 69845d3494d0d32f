/*
 * Shows a full-width dialog with a QR code for the app download link, drawn with the app logo. The
 * code is built off the main thread and placed in qr_image when ready. The dialog is not
 * cancelable, so close_image is the way out that is shown.
 */
package com.elrivia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrivia.app.R;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.QRCodeUtil;
import com.raldevan.base.app.utils.ToastUtil;

public class ShareAppDialog extends Dialog {

    private ImageView qrImage;

    /**
     * Kept so the background task can load the logo resource.
     */
    private Context context;

    public ShareAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.d("=============");
        setContentView(R.layout.share_app_dialog_layout);
        // The back key and outside touches do not close the dialog.
        setCancelable(false);
        // A transparent background lets the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        qrImage = findViewById(R.id.qr_image);

        findViewById(R.id.close_image).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... args) {
                String downUrl = "https://download.example/app/app-release";
                // Runs in doInBackground, off the main thread. The 800 and 0.2F arguments are
                // passed to QRCodeUtil unchanged.
                return QRCodeUtil.createQRCodeBitmap(downUrl, 800,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo), 0.2F);
            }

            @Override
            protected void onPostExecute(Bitmap bmp) {
                // onPostExecute runs on the main thread, so qrImage can be updated here. A null
                // bitmap shows a failure toast instead.
                if (bmp != null) {
                    qrImage.setImageBitmap(bmp);
                } else {
                    ToastUtil.toastShort( "生成中文二维码失败");
                }
            }
        }.execute();
    }
}
