/*
 * Shows a non-cancelable consent dialog from its own layout. Its sentence says the user must agree
 * to the user agreement and privacy policy, and each of those names is a link to its page.
 * showDialog creates a new Dialog on every call and keeps it in the public dialog field. The
 * optional DialogOnclick listener is looked up at click time, so it can be set before or after
 * showing. Both links start AgreementActivity for a result with request code 999.
 */
package com.elrivia.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrivia.app.R;
import com.elrivia.app.activities.AgreementActivity;
import com.raldevan.base.app.utils.IntentUtil;

public class TipRemindDialog2 {

    /**
     * Must be an Activity, because each link's onClick casts it to one.
     */
    private final Context context;
    public Dialog dialog;

    public TipRemindDialog2(Context context) {
        this.context = context;
    }

    public void showDialog() {
        View v = LayoutInflater.from(context).inflate(R.layout.tips_dialog_remind_layout_2, null);// 得到加载view
        dialog = new Dialog(context, R.style.alert_dialog);// 创建自定义样式dialog
        dialog.setContentView(v, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);// 点击外部不可dismiss
        dialog.show();
        // Once shown, the window's content is set again to the same view, without the MATCH_PARENT
        // params passed above.
        dialog.getWindow().setContentView(v);

        TextView cancelTv = v.findViewById(R.id.cancel);
        TextView sureTv = v.findViewById(R.id.sure);
        TextView tv1 = v.findViewById(R.id.tips_1);
        tv1.setText(getClickableSpan());
        // The ClickableSpans only receive taps with LinkMovementMethod set.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button closes the dialog before calling the listener. If no listener is
                // set, the click only dismisses.
                dialog.dismiss();
                if (dialogOnclick != null) {
                    dialogOnclick.cancel();
                }
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogOnclick != null) {
                    dialogOnclick.sure();
                }
            }
        });
    }

    /**
     * Offsets are character indices with an exclusive end. In this text, 12–18 spans 《用户协议》
     * (indices 12 to 17) and 19–25 spans 《隐私政策》 (indices 19 to 24). Rewording the sentence
     * requires recomputing both ranges.
     */
    private SpannableString getClickableSpan() {
        String str = "根据政策要求，您需要同意《用户协议》和《隐私政策》，我们才能为您提供相关服务。";
        SpannableString spanableInfo = new SpannableString(str);//需要显示的文本
        spanableInfo.setSpan(new UnderlineSpan(), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 添加划线效果
        //实现部分文字可点击
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title_key", "用户协议");
                bundle.putBoolean("hideBottom", true);
                bundle.putString("url_key",    "https://app.example/m-dist/#/UserPolicy");
                // Opens AgreementActivity with title_key, hideBottom true and url_key for the user
                // agreement page.
                IntentUtil.startActivityForResult((Activity) context, AgreementActivity.class, bundle, 999);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super here skips ClickableSpan's default link color and underline.
                // The ForegroundColorSpan on the same range provides the color.
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_335CF3)), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前景色


        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title_key", "隐私政策");
                bundle.putBoolean("hideBottom", true);
                bundle.putString("url_key",    "https://app.example/m-dist/#/PrivacyPolicy");
                // Same launch as above, pointed at the privacy policy page, with the same request
                // code 999.
                IntentUtil.startActivityForResult((Activity) context, AgreementActivity.class, bundle, 999);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_335CF3)), 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前景色

        return spanableInfo;
    }

    /**
     * Null until setDialogOnclick is called. While it is null, the buttons only dismiss.
     */
    private TipRemindDialog2.DialogOnclick dialogOnclick;

    public void setDialogOnclick(TipRemindDialog2.DialogOnclick dialogOnclick) {
        this.dialogOnclick = dialogOnclick;
    }

    public interface DialogOnclick {
        void cancel();

        void sure();
    }
}
