/*
 * Lets the user switch SMS and in-station reminders on or off, separately for patent and trademark
 * notices. getNetData asks MessageSettingPresent for the current configuration with an empty map.
 * getUserMsgConfig keeps the response in msgConfig and sets the four switches from its 0/1 flags.
 * Listeners are attached in initView, before any configuration exists, and read msgConfig when
 * toggled. Until a full configuration has loaded, a toggle only shows a toast. After that, each
 * toggle sends one update holding the config id and just the flag that changed.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.elrivia.app.R;
import com.elrivia.app.bean.MsgConfig;
import com.elrivia.app.bean.UserMsgConfig;
import com.elrivia.app.mvp.present.MessageSettingPresent;
import com.elrivia.app.mvp.view.MessageSettingView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.ToastUtil;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

/**
 * 消息设置
 */

public class MessageSettingActivity extends MvpActivity<MessageSettingView, MessageSettingPresent> implements MessageSettingView {

    private SwitchButton patentMessage;
    private SwitchButton patentPush;
    private SwitchButton brandMessage;
    private SwitchButton brandPush;

    /**
     * Stays null until a response carrying both a patent and a trademark part is accepted. The
     * listeners rely on it for the config ids.
     */
    private UserMsgConfig msgConfig;//用户消息配置

    @Override
    protected void initView(Bundle savedInstanceState) {
        patentMessage = (SwitchButton) findViewById(R.id.patent_message_btn);
        patentPush = (SwitchButton) findViewById(R.id.patent_push_btn);
        brandMessage = (SwitchButton) findViewById(R.id.brand_message_btn);
        brandPush = (SwitchButton) findViewById(R.id.brand_push_btn);
        initChangeListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getNetData() {
        getPresent().getUserMsgConfig(this, new HashMap<>());
    }

    @Override
    public MessageSettingPresent createPresent() {
        return new MessageSettingPresent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting_layout;
    }


    /**
     * Nothing happens on success. The switch the user moved already shows the new state.
     */
    @Override
    public void updateMsgConfSuccess() {

    }

    @Override
    public void getUserMsgConfig(UserMsgConfig response) {
        // All three parts must be present. Otherwise a toast appears and msgConfig keeps its
        // earlier value, which is null on the first load.
        if (response != null && response.getPatent() != null && response.getTrademark() != null) {
            msgConfig = response;
            MsgConfig patent = response.getPatent();
            int smsRemind = patent.getSmsRemind();//0:关闭，1开启
            int stationRemind = patent.getStationRemind();
            boolean isChecked = false;
            // Only the value 1 counts as on, so 0 or any other number leaves the switch off. The
            // station flag drives the push switch and the SMS flag drives the message switch.
            if (stationRemind == 1) {
                isChecked = true;
            }
            patentPush.setChecked(isChecked);
            boolean isChecked2 = false;
            if (smsRemind == 1) {
                isChecked2 = true;
            }
            patentMessage.setChecked(isChecked2);

            MsgConfig trademark = response.getTrademark();
            int smsRemind2 = trademark.getSmsRemind();//0:关闭，1开启
            int stationRemind2 = trademark.getStationRemind();
            boolean isTrademarkCheckedOfPush = false;
            if (stationRemind2 == 1) {
                isTrademarkCheckedOfPush = true;
            }
            brandPush.setChecked(isTrademarkCheckedOfPush);
            boolean isTrademarkCheckedOfMsg = false;
            if (smsRemind2 == 1) {
                isTrademarkCheckedOfMsg = true;
            }
            brandMessage.setChecked(isTrademarkCheckedOfMsg);
        } else {
            ToastUtil.toastShort("获取配置信息失败");
        }
    }

    private void initChangeListener() {
        // The message switch maps to smsRemind. It passes an empty stationRemind so that
        // updateMsgConf leaves that key out of the request.
        patentMessage.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (msgConfig != null && msgConfig.getPatent() != null) {
                    MsgConfig patent = msgConfig.getPatent();
                    if (isChecked) {
                        updateMsgConf(patent.getId(), "1", "");
                    } else {
                        updateMsgConf(patent.getId(), "0", "");
                    }
                } else {
                    ToastUtil.toastShort("获取配置信息失败");
                }

            }
        });
        // The push switch maps to stationRemind and leaves smsRemind empty.
        patentPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (msgConfig != null && msgConfig.getPatent() != null) {
                    MsgConfig patent = msgConfig.getPatent();
                    if (isChecked) {
                        updateMsgConf(patent.getId(), "", "1");
                    } else {
                        updateMsgConf(patent.getId(), "", "0");
                    }
                } else {
                    ToastUtil.toastShort("获取配置信息失败");
                }
            }
        });
        // The brand switches send the trademark config's id instead of the patent id. Otherwise
        // they follow the same SMS/station split.
        brandMessage.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (msgConfig != null && msgConfig.getPatent() != null) {
                    MsgConfig trademark = msgConfig.getTrademark();
                    if (isChecked) {
                        updateMsgConf(trademark.getId(), "1", "");
                    } else {
                        updateMsgConf(trademark.getId(), "0", "");
                    }
                } else {
                    ToastUtil.toastShort("获取配置信息失败");
                }
            }
        });
        brandPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (msgConfig != null && msgConfig.getPatent() != null) {
                    MsgConfig trademark = msgConfig.getTrademark();
                    if (isChecked) {
                        updateMsgConf(trademark.getId(), "", "1");
                    } else {
                        updateMsgConf(trademark.getId(), "", "0");
                    }
                } else {
                    ToastUtil.toastShort("获取配置信息失败");
                }

            }
        });

    }

    /**
     * Empty flag strings are dropped from the map, so only the changed setting is sent. For
     * example, updateMsgConf(7, "1", "") yields {smsRemind="1", id=7}, with id boxed as an
     * Integer.
     */
    private void updateMsgConf(int id, String smsRemind, String stationRemind) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(smsRemind)) {
            map.put("smsRemind", smsRemind);
        }
        if (!TextUtils.isEmpty(stationRemind)) {
            map.put("stationRemind", stationRemind);
        }
        map.put("id", id);
        getPresent().updateMsgConf(this, map);
    }
}
