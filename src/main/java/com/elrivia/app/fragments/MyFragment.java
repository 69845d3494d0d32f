package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrivia.app.R;
import com.elrivia.app.activities.AgreementActivity;
import com.elrivia.app.activities.CustomerServiceActivity;
import com.elrivia.app.activities.MessageCenterActivity;
import com.elrivia.app.activities.MessageSettingActivity;
import com.elrivia.app.activities.ModifyPassWordActivity;
import com.elrivia.app.activities.MzkWebViewActivity;
import com.elrivia.app.activities.UserInfoEditActivity;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.bean.UserInfo;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MyPresent;
import com.elrivia.app.mvp.view.MyView;
import com.elrivia.app.view.ShareAppDialog;
import com.raldevan.base.app.events.ChangeBottomTabEvent;
import com.raldevan.base.app.events.EditUserInfoEvent;
import com.raldevan.base.app.events.LoginOut;
import com.raldevan.base.app.events.LoginSuccess;
import com.raldevan.base.app.events.ReadMsgEvent;
import com.raldevan.base.app.image.GlideRoundTransform;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.statusbar.StatusBarUtil;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.SpUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Profile tab. Network replies first update the cached user in UserInfoManager and then call
 * setData, which redraws the header only from that cache.
 */
public class MyFragment extends MvpFragment<MyView, MyPresent> implements View.OnClickListener, MyView {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    private TextView nick_name, phone, address_tv;
    private ImageView avatar;
    private TextView message_num;
    private LinearLayout cancellation_layout, login_out_layout, user_phone_layout,modify_pw_layout;

    @Override
    protected int getLayoutId() {
        // This registration is paired with the unregister in onDestroy. The subscribers below stay
        // active from layout creation until the fragment is destroyed, even while the tab is not
        // shown.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mine_main_layout;
    }

    @Override
    protected void initView(View view) {
        // The spacer view gets exactly the status bar height, so the header starts below the
        // status bar.
        view.findViewById(R.id.statusBar_view).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        RelativeLayout message_center_layout = view.findViewById(R.id.message_center_layout);
        message_num = view.findViewById(R.id.message_num);
        message_center_layout.setOnClickListener(this);
        address_tv = view.findViewById(R.id.address_tv);
        user_phone_layout = view.findViewById(R.id.user_phone_layout);
        view.findViewById(R.id.trademark_layout).setOnClickListener(this);
        view.findViewById(R.id.patent_layout).setOnClickListener(this);
        view.findViewById(R.id.message_layout).setOnClickListener(this);
        view.findViewById(R.id.kefu_layout).setOnClickListener(this);
        view.findViewById(R.id.common_problem_layout).setOnClickListener(this);
        view.findViewById(R.id.user_private_layout).setOnClickListener(this);
        view.findViewById(R.id.user_layout).setOnClickListener(this);
        view.findViewById(R.id.user_share_layout).setOnClickListener(this);
        cancellation_layout = view.findViewById(R.id.cancellation_layout);
        cancellation_layout.setOnClickListener(this);
        login_out_layout = view.findViewById(R.id.login_out_layout);
        login_out_layout.setOnClickListener(this);

        modify_pw_layout=view.findViewById(R.id.modify_pw_layout);
        modify_pw_layout.setOnClickListener(this);

        phone = view.findViewById(R.id.phone);
        nick_name = view.findViewById(R.id.nick_name);
        avatar = view.findViewById(R.id.avatar);
        LinearLayout user_info_layout = view.findViewById(R.id.user_info_layout);
        user_info_layout.setOnClickListener(this);
    }

    @Override
    public MyPresent createPresent() {
        return new MyPresent();
    }

    @Override
    public void getNetData() {
        // setData shows the cached user right away. If a refreshed user arrives,
        // getUserInfo(LoginUserResponse) redraws the header again.
        getUserInfo();
        unReadMessageTotal();
        setData();
    }

    @Subscribe
    public void loginSuccess(LoginSuccess loginSuccess) {
        setData();
        unReadMessageTotal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is queried again on every resume, so the badge reflects messages read on other
        // screens.
        unReadMessageTotal();
    }

    @Subscribe
    public void loginOutSuccess(LoginOut loginSuccess) {
        setData();
        // The badge is cleared directly, because a count request only updates it when a user id is
        // present.
        message_num.setVisibility(View.GONE);
    }

    @Subscribe
    public void editInfo(EditUserInfoEvent event) {
        // setData shows the current cache immediately, and the refetched user redraws the header
        // when it arrives.
        getUserInfo();
        setData();
    }

    @Subscribe
    public void readMsgEvent(ReadMsgEvent event) {
        unReadMessageTotal();
    }

    private void setData() {
        // If the user is logged in but no user is cached, this returns without touching the views,
        // so their previous contents stay.
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo == null) {
                return;
            }
            address_tv.setText(AppUtil.isNullString(userInfo.getCity()));
            phone.setText(AppUtil.isNullString(PhoneUtils.blurPhone(userInfo.getPhone())));
            nick_name.setText(AppUtil.isNullString(userInfo.getName()));
            Glide.with(getActivity()).load(userInfo.getUnitLogo()).placeholder(R.drawable.touxiang).transform(new GlideRoundTransform(getActivity())).into(avatar);
            login_out_layout.setVisibility(View.VISIBLE);
            cancellation_layout.setVisibility(View.VISIBLE);
            modify_pw_layout.setVisibility(View.VISIBLE);
            user_phone_layout.setVisibility(View.VISIBLE);
        } else {
            nick_name.setText("请登录～");
            phone.setText("");
            address_tv.setText(AppUtil.isNullString(""));
            avatar.setImageResource(R.drawable.touxiang);
            login_out_layout.setVisibility(View.GONE);
            cancellation_layout.setVisibility(View.GONE);
            modify_pw_layout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the phone row's space, so the header height does
            // not change on logout.
            user_phone_layout.setVisibility(View.INVISIBLE);
        }
    }


    public void getUserInfo() {
        // With no stored token there is nothing to refresh. No request is sent and the view keeps
        // its current state.
        String token = SpUtils.getInstance().getStringValue("token", "");

        if (TextUtils.isEmpty(token)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);

        getPresent().refreshToken(getActivity(), hashMap);

    }

    public void unReadMessageTotal() {

        // Without a user id no request is sent, and the badge keeps its last state.
        String userId = UserInfoManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, String> commonParamsMaps = new HashMap<>();
        commonParamsMaps.put("userId", userId);
        getPresent().unReadMessageTotal(getActivity(), commonParamsMaps);

    }


    @Override
    public void getUserInfo(LoginUserResponse response) {
        // A null reply is ignored, so the cached user and the view stay as they were.
        if (response == null) {
            return;
        }
        UserInfoManager.getInstance().loginSuccess(response);
        setData();
    }

    @Override
    public void getUserInfoFailed() {
        // A failed refresh drops the cached user, so the view falls back to the logged-out layout.
        // No LoginOut event is posted from here.
        UserInfoManager.getInstance().clearUsInfo();
        setData();
    }

    @Override
    public void unReadMessageTotal(double data) {
        if (data <= 0) {
            message_num.setVisibility(View.GONE);
        } else {
            message_num.setVisibility(View.VISIBLE);
            String num;
            if (data > 99) {
                num = "99+";
            } else {
                num = (long) data + "";
            }
            message_num.setText(num);
        }
    }

    @Override
    public void onClick(View v) {
        // This is read once per click. While logged out, gated items open the one-key login
        // instead of their target and pass it an empty bundle.
        boolean isLogin = UserInfoManager.getInstance().isLogin();

        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.trademark_layout:
            case R.id.patent_layout:
                if (isLogin) {
                    EventBus.getDefault().post(new ChangeBottomTabEvent(1,0));
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }
                break;
            case R.id.cancellation_layout:
                if (isLogin) {
                    Bundle bundle1=new Bundle();
                    bundle1.putBoolean("isHide",true);
                    bundle1.putString("url_key","https://h5.example/m-dist/#/DelectAccount2");
                    IntentUtil.startActivity(getActivity(), MzkWebViewActivity.class,bundle1);
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }
                break;
            case R.id.message_center_layout: //消息中心
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), MessageCenterActivity.class);
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }

                break;
            case R.id.message:
            case R.id.message_layout:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), MessageSettingActivity.class);
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }
                break;
            case R.id.kefu:
            case R.id.kefu_layout:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), CustomerServiceActivity.class);
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }
                break;
            case R.id.login_out_layout:
                // The cache is cleared before posting, so every LoginOut subscriber, including
                // loginOutSuccess here, already sees the logged-out state. This item is not gated
                // because the row is only visible while logged in.
                UserInfoManager.getInstance().clearUsInfo();
                EventBus.getDefault().post(new LoginOut());
                break;

            case R.id.modify_pw_layout:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), ModifyPassWordActivity.class);
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }
                break;
            case R.id.user_info_layout:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), UserInfoEditActivity.class);
                } else {
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
                }
                break;

            case R.id.common_problem_layout:
                bundle.putString("title_key", "常见问题");
                bundle.putBoolean("hideBottom", true);
                bundle.putString("url_key", "https://h5.example/m-dist/#/CommonQuestion");
                IntentUtil.startActivityForResult(getActivity(), AgreementActivity.class, bundle, 999);
                break;
            case R.id.user_layout:
                bundle.putString("title_key", "用户协议");
                bundle.putBoolean("hideBottom", true);
                bundle.putString("url_key", "https://h5.example/m-dist/#/UserPolicy");
                IntentUtil.startActivityForResult(getActivity(), AgreementActivity.class, bundle, 999);
                break;
            case R.id.user_private_layout:
                bundle.putString("title_key", "隐私政策");
                bundle.putBoolean("hideBottom", true);
                bundle.putString("url_key", "https://h5.example/m-dist/#/PrivacyPolicy");
                IntentUtil.startActivityForResult(getActivity(), AgreementActivity.class, bundle, 999);
                break;
            case R.id.user_share_layout:
                new ShareAppDialog(getActivity()).show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
