/*
 * Builds a web-view URL for a mall item and opens MallWebViewActivity with it. A type of "Brand"
 * selects the trademark detail page, keyed by reg_no. Any other type, including null, selects the
 * patent page, keyed by patent_id. Both branches add isLogin as "1" or "0" from the current login
 * state, write the URL back into the bean, and put the title, type, URL and bean in the bundle.
 */
package com.elrivia.app.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.elrivia.app.bean.MallDetailBean;
import com.elrivia.app.mall.MallWebViewActivity;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.utils.HttpUrlUtil;
import com.raldevan.base.app.utils.IntentUtil;

public class MallDetailJumpUtil {

    public static void jumpMailDetail(Activity activity, MallDetailBean data) {
        Bundle bundle = new Bundle();
        // TextUtils.equals is null-safe, so a bean with a null type takes the patent branch.
        if (TextUtils.equals(data.getType(), "Brand")) {
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("reg_no", data.getId());
            param.put("isLogin", !UserInfoManager.getInstance().isLogin() ? "0" : "1");
            bundle.putString("title_key", "商标详情");
            bundle.putString("type_key", "Brand");
            String  url = "https://app.example/m-dist/#/BrandDetail?" + HttpUrlUtil.asUrlParams(param);
            // The bean passed in is changed here, so after the call the caller's object also
            // carries the generated URL.
            data.setUrl(url);
            bundle.putString("url_key", url);
            bundle.putSerializable("data_key", data);
        } else {
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("patent_id", data.getId());
            param.put("isLogin", !UserInfoManager.getInstance().isLogin() ? "0" : "1");
            bundle.putString("title_key", "专利详情");
            bundle.putString("type_key", "Patent");
            String  url = "https://app.example/m-dist/#/PatentDetai?" + HttpUrlUtil.asUrlParams(param);
            data.setUrl(url);
            bundle.putString("url_key", url);
            bundle.putSerializable("data_key", data);
        }
        // The activity reads the "title_key", "type_key", "url_key" and "data_key" entries, so
        // these keys must stay the same on both sides.
        IntentUtil.startActivity(activity, MallWebViewActivity.class, bundle);
    }
}
