/*
 * Builds a loading dialog from a layout and a style but does not show it. The message row is
 * hidden when msg is null or empty.
 */
package com.raldevan.base.app.net.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldevan.base.app.R;

/**
 * 加载框
 */
public class WaitDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_net_loading_dialog, null);
        TextView msgTv = view.findViewById(R.id.base_net_loading_msg);
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
        }
        Dialog dialog = new Dialog(context, R.style.base_net_loading_dialog);
        dialog.setContentView(view);
        // Back can close it but a touch outside cannot. ProgressUtils checks isShowing before
        // dismissing, so a dialog already closed by Back is not dismissed again.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
