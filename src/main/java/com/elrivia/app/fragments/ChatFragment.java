/*
 * Builds a consultation screen where eight tip views each open a bottom-sheet dialog that collects
 * a phone number. initView gives each tip a MyOnClick carrying positions 1 to 8, and showDialog
 * turns that position into a consultation category. Confirming the dialog sends two requests
 * through contactUs, which packs a map and hands it to the presenter made by createPresent. The
 * hot-call path asks for the CALL_PHONE permission before callPhone dials. onActivityResult reads
 * the "type" and "content" extras only for result code 200.
 */
package com.elrivia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.elrivia.app.R;
import com.elrivia.app.mvp.present.ChatPresent;
import com.elrivia.app.mvp.view.ChatView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.statusbar.StatusBarUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 咨询页面
 */
public class ChatFragment extends MvpFragment<ChatView, ChatPresent> implements ChatView {

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_main_layout;
    }

    @Override
    protected void initView(View view) {
        // Makes the placeholder view full width and as tall as the device status bar; the layout
        // params used here are RelativeLayout ones.
        view.findViewById(R.id.statusBar_view).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));

        view.findViewById(R.id.tips_1).setOnClickListener(new MyOnClick(1));
        view.findViewById(R.id.tips_2).setOnClickListener(new MyOnClick(2));
        view.findViewById(R.id.tips_3).setOnClickListener(new MyOnClick(3));
        view.findViewById(R.id.tips_4).setOnClickListener(new MyOnClick(4));
        view.findViewById(R.id.tips_5).setOnClickListener(new MyOnClick(5));
        view.findViewById(R.id.tips_6).setOnClickListener(new MyOnClick(6));
        view.findViewById(R.id.tips_7).setOnClickListener(new MyOnClick(7));
        view.findViewById(R.id.tips_8).setOnClickListener(new MyOnClick(8));
    }

    /**
     * Holds a 1-based position fixed at construction, so one listener class serves all eight tips
     * and showDialog can tell them apart.
     */
    private class MyOnClick extends OnMultiClickListener {
        private final int position;

        public MyOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onMultiClick(View v) {
            showDialog(position);
        }
    }

    /**
     * The anonymous callback captures position, so the category is chosen when the user confirms,
     * not when the dialog opens.
     */
    private void showDialog(int position) {
        new MyBottomSheetDialog().showConsult(getActivity(), new MyBottomSheetDialog.OnCallBack() {
            @Override
            public void onSure(String phone) {
                // Each case sends two requests with the same customerDemand whose businessType
                // differs only by the -商标 or -专利 suffix. For example, tips_3 sends "知产交易咨询-商标" and
                // then "知产交易咨询-专利", both with demand "知产交易咨询". A position outside 1 to 8 sends
                // nothing.
                switch (position) {
                    case 1:
                        contactUs("知产申请咨询-商标", "知产申请咨询", phone);
                        contactUs("知产申请咨询-专利", "知产申请咨询", phone);
                        break;
                    case 2:
                        contactUs("海外知产咨询-商标", "海外知产咨询", phone);
                        contactUs("海外知产咨询-专利", "海外知产咨询", phone);
                        break;
                    case 3:
                        contactUs("知产交易咨询-商标", "知产交易咨询", phone);
                        contactUs("知产交易咨询-专利", "知产交易咨询", phone);
                        break;
                    case 4:
                        contactUs("商标综合咨询-商标", "商标综合咨询", phone);
                        contactUs("商标综合咨询-专利", "商标综合咨询", phone);
                        break;
                    case 5:
                        contactUs("版权文创咨询-商标", "版权文创咨询", phone);
                        contactUs("版权文创咨询-专利", "版权文创咨询", phone);
                        break;
                    case 6:
                        contactUs("知产维权咨询-商标", "知产维权咨询", phone);
                        contactUs("知产维权咨询-专利", "知产维权咨询", phone);
                        break;
                    case 7:
                        contactUs("品牌设计咨询-商标", "品牌设计咨询", phone);
                        contactUs("品牌设计咨询-专利", "品牌设计咨询", phone);
                        break;
                    case 8:
                        contactUs("其他服务咨询-商标", "其他服务咨询", phone);
                        contactUs("其他服务咨询-专利", "其他服务咨询", phone);
                        break;
                }
            }

            @Override
            public void hotCall(String phone) {
                // Permission is requested first because ACTION_CALL in callPhone needs CALL_PHONE.
                XXPermissions.with(getActivity()).permission(Permission.CALL_PHONE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // The number is dialed only when every requested permission was granted.
                        if (allGranted) {
                            callPhone(phone);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // The toast is shown whether or not the user chose not to be asked again.
                        ToastUtil.toastShort("拨打电话权限被禁止，请去应用设置打开权限");
                    }
                });
            }
        });
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d("===onActivityResult=========>:" + resultCode + "=======data===>" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled, and a null intent returns before its extras are read.
        if (resultCode == 200) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            String type = bundle.getString("type");
            String content = bundle.getString("content");
            MyLog.d("===type==>:" + type);
            MyLog.d("===content==>:" + content);
        }
    }

    @Override
    public ChatPresent createPresent() {
        return new ChatPresent();
    }

    // 调用系统的电话权限拨打电话
    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call directly instead of opening the dialer with the number
        // filled in.
        Intent callPhone = new Intent(Intent.ACTION_CALL);
        // The raw number is prefixed with the tel: scheme to form the call URI.
        callPhone.setData(android.net.Uri.parse("tel:" + phoneNum));
        startActivity(callPhone);
    }

    public void contactUs(String businessType, String customerDemand, String phone) {
        // A fresh map is built on every call, so the two requests sent per confirmation never
        // share state.
        HashMap<String, Object> map = new HashMap<>();
        map.put("businessType", businessType);
        // channelSource is always "APP". The other three fields come from the caller.
        map.put("channelSource", "APP");
        map.put("customerDemand", customerDemand);
        map.put("phone", phone);
        // The activity is passed to the presenter together with the request map.
        getPresent().contactUs(getActivity(), map);
    }
}
