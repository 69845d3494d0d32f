package com.elrivia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldevan.base.app.events.WxLoginEvent;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback page (it must live in <applicationId>.wxapi): WeChat starts it with the answer
 * to a login (SendAuth) or share request. It has no layout and closes at once.
 * <p>
 * An approved login posts WxLoginEvent for the login page that asked (it checks "wx_login_from").
 * The app never calls WeChat's web API itself: the event's unionid slot carries the one-time auth
 * code, which the login page sends to the app's server as "code" (wechatLogin), and the server
 * resolves it to the WeChat user. openId is the one WeChat put in the answer, if any.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Same app id as the pages that send the requests (AccountLoginActivity, BottomShareDialog). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // Calls onReq / onResp when the intent carries a WeChat message.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            MyLog.d("WXEntryActivity handleIntent failed: " + e.getMessage());
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxLoginEvent(authResp.openId, authResp.code));
            } else if (authResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.toastShort("已取消授权");
            } else {
                ToastUtil.toastShort("微信授权失败");
            }
        } else {
            // Share answers: nothing to do beyond closing.
            MyLog.d("WXEntryActivity resp type=" + resp.getType() + " errCode=" + resp.errCode);
        }
        finish();
    }
}
