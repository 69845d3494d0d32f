/*
 * Shows a bottom sheet with two buttons that share a web page to WeChat, one to a chat session and
 * one to the timeline. getInstance builds the sheet for an activity and registers the app with the
 * WeChat SDK; onBindData stores the share content and shows the sheet. A click dismisses the sheet
 * and loads a thumbnail. The thumbnail comes from the bundled app logo when the bean has no thumb
 * URL, or from that URL on a background thread. A WXWebpageObject message is then sent, with the
 * scene chosen by the clicked button's id. If the content or the thumbnail is missing, a toast is
 * shown instead of sending.
 */
package com.elrivia.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrivia.app.R;
import com.raldevan.base.app.bean.ShareInfoBean;
import com.raldevan.base.app.utils.ImageUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BottomShareDialog implements View.OnClickListener {

    /**
     * The activity is used for the sheet, the WeChat API and Glide loads, and is held for the
     * instance's whole life.
     */
    private final Activity context;
    private IWXAPI iwxapi;
    /**
     * Set by onBindData. Until it is set, clicks only dismiss the sheet, because initNetWorkImage
     * returns early.
     */
    private ShareInfoBean shareInfoBean;
    private RadioButton mRgVx;
    private RadioButton mRgFriend;
    /**
     * Each instance keeps its own dialog, so no static field holds it, or its activity, once the
     * activity is closed.
     */
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * initDialog must run before setBehaviorCallback, which looks up the sheet view inside
     * mBottomSheetDialog.
     */
    private BottomShareDialog(Activity context) {
        this.context = context;
        initDialog(context);
        regToWx();
        setBehaviorCallback();
    }

    /**
     * Builds a new instance on every call rather than reusing one.
     */
    public synchronized static BottomShareDialog getInstance(Activity context) {
        // Callers must keep the returned object to call onBindData. Another call creates a
        // separate sheet and registers with WeChat again.
        return new BottomShareDialog(context);
    }

    private void initDialog(Context context) {
        mBottomSheetDialog = new BottomSheetDialog(context);
        // The view is inflated without a parent; setContentView then places it inside the sheet
        // container.
        View vDialog = LayoutInflater.from(context).inflate(R.layout.popwindow_bottom_share, null, false);
        // After setContentView the view's parent is the sheet container. Its background is made
        // transparent so the layout's own background shows.
        mBottomSheetDialog.setContentView(vDialog);
        ((ViewGroup) (vDialog.getParent())).setBackgroundResource(android.R.color.transparent);
        mRgVx = vDialog.findViewById(R.id.rb_vx);
        mRgFriend = vDialog.findViewById(R.id.rb_friend);
        // Both buttons share this listener, and onClick tells them apart by view id.
        mRgFriend.setOnClickListener(this);
        mRgVx.setOnClickListener(this);
        setBehaviorCallback();

    }

    public void onBindData(ShareInfoBean shareInfoBean) {
        // Each call replaces the previous content and shows the sheet again.
        this.shareInfoBean = shareInfoBean;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.show();
        }
    }

    private void regToWx() {
        // registerApp must use the same app id as createWXAPI before sendReq can reach WeChat.
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * bottomSheet的监听事件
     */
    private void setBehaviorCallback() {
        // design_bottom_sheet is the Material BottomSheetDialog's own sheet container. The lookup
        // only works once setContentView has run.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When the sheet is dragged fully hidden, the dialog is dismissed and the
                // behaviour is reset to collapsed, so a later show() does not open already hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                    //当隐藏的时候设置为BottomSheetBehavior.STATE_COLLAPSED
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before loading starts, whether or not the share later succeeds.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
        int i = v.getId();
        // The button id travels through the image load and later picks the WeChat scene.
        if (i == R.id.rb_vx) {//分享给微信的好友
            initNetWorkImage(context,R.id.rb_vx);
        } else if (i == R.id.rb_friend) {//分享到微信的朋友圈
            initNetWorkImage(context,R.id.rb_friend);
        }
    }

    /**
     * 加载网络Bitmap
     *
     * @param activity
     */
    private void initNetWorkImage(final Activity activity, final int i) {
        // Without bound content the method returns silently, without a toast.
        if (shareInfoBean == null) return;
        // An empty or null thumb URL falls back to the bundled app logo, delivered on Glide's
        // target callback.
        if(TextUtils.isEmpty(shareInfoBean.getThumb())){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Glide.with(activity).asBitmap()
                    .load(R.mipmap.app_logo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    toVXSharePhoto(resource, i);
                }
            });

        }else {
            // Glide's submit().get() blocks, so the thumb URL is fetched on the AsyncTask's
            // background thread at 150x150.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(activity)
                                .asBitmap()
                                .load(shareInfoBean.getThumb())
                                .submit(150, 150)
                                .get();
                    } catch (Exception e) {
                        // A failed load leaves bitmap null, which toVXSharePhoto reports with a
                        // toast.
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // onPostExecute runs on the main thread, so the send and any toast happen
                    // there.
                    toVXSharePhoto(bitmap, i);
                }
            }.execute();
        }
    }


    /**
     * 微信好友/朋友圈分享（网页）
     *
     * @param bmp
     */
    private void toVXSharePhoto(final Bitmap bmp, int i) {
        // A null bitmap comes from a failed thumbnail load; both cases stop before building a
        // request.
        if (shareInfoBean == null || bmp == null) {
            ToastUtil.toastShort("分享的内容为空");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfoBean.getWebPageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfoBean.getTitle();
        msg.description = shareInfoBean.getDescription();
        // The thumbnail is passed to WeChat as a byte array built from the loaded bitmap.
        msg.thumbData = ImageUtil.bmpToByteArray(bmp, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // i is one of the two button ids that onClick forwards, and it maps to a chat-session
        // share or a timeline share.
        if (i == R.id.rb_vx) {//微信好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (i == R.id.rb_friend) {//微信朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }

    /**
     * 构造请求唯一标志
     *
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // The transaction is the type prefix followed by the current time in milliseconds, or just
        // the time when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
