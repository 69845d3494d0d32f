/*
 * Base screen that fixes the setup order for subclasses: onCreate styles the status bar, inflates
 * the layout from getLayoutId, then calls initView and initData with the same saved state. It also
 * holds one lazily built loading dialog that showDialog and dismissDialog toggle, and onDestroy
 * closes it before teardown.
 */
package com.raldevan.base.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.raldevan.base.app.R;
import com.raldevan.base.app.net.dialog.WaitDialog;
import com.raldevan.base.app.statusbar.StatusBarColorUtil;
import com.raldevan.base.app.utils.AppUtil;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * 针对基础的功能Activity 子类无需做过多的实现
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Created on the first showDialog call and reused afterwards, so the context passed on that
     * first call is the one the dialog keeps.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarBlue(this);
        StatusBarColorUtil.setDarkMode(this);
        setContentView(getLayoutId());
        // initView runs before initData, so views are bound before data loading starts;
        // savedInstanceState is null on a fresh start.
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * 设置状态栏字体为黑色，状态栏背景为白色
     *
     * @param activity 屏幕
     */
    public static void setStatusBarWhite(Activity activity) {
        //状态栏字体黑色，内容延伸到状态栏下
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //状态栏背景颜色
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    /**
     * 设置状态栏字体为黑色，状态栏背景为蓝色
     *
     * @param activity 屏幕
     */
    public static void setStatusBarBlue(Activity activity) {
        //状态栏字体黑色，内容延伸到状态栏下
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //状态栏背景颜色
        activity.getWindow().setStatusBarColor(Color.parseColor("#2449FF"));
    }

    /**
     * 设置状态栏为透明
     *
     * @param activity 屏幕
     */
    public static void setStatusBarTransparent(Activity activity) {
        //状态栏字体黑色，内容延伸到状态栏下
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //状态栏背景颜色
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showDialog(Context context) {
        if (mProgressDialog == null)
            mProgressDialog = WaitDialog.createLoadingDialog(context, "");
        // The isShowing check makes a repeated showDialog call a no-op while the dialog is already
        // visible.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void dismissDialog() {
        // Both checks make this a no-op when the dialog was never created or is already hidden, so
        // onDestroy can call it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 退出当前界面，带右滑退出动画
     *
     * @param activity 要关闭的屏幕
     */
    protected void finishActivity(Activity activity) {
        activity.finish();
        // Called right after finish so the push_right animations replace the default exit
        // transition.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        AppUtil.fixInputMethod(this);
        // Runs before super.onDestroy so the dialog is closed while the activity is still alive.
        dismissDialog();
        super.onDestroy();
    }
}
