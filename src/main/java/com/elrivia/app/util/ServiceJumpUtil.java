/*
 * Maps an integer code to a Bundle of page settings and opens MzkWebViewActivity with it, so that
 * one web-view screen can show many different H5 service pages. There are two independent lookup
 * tables: jumpPatent uses getPatentBundleData and jump uses getBundleData. The same integer means
 * a different entry in each, so callers must pick the method that matches the code they hold. Each
 * table is a switch that writes strings under title_key and url_key, and for some entries also
 * under business_key, share_name_key and share_desc_key. Login state from UserInfoManager is read
 * while the bundle is built and written into the URL of the entries that carry an isLogin
 * parameter.
 */
package com.elrivia.app.util;

import android.app.Activity;
import android.os.Bundle;

import com.elrivia.app.activities.MzkWebViewActivity;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * Holder of static methods with no fields, so every call builds a fresh Bundle and nothing is kept
 * between calls.
 */
public class ServiceJumpUtil {

    public static void jump(Activity activity, int jumpSign) {
        // The bundle is built completely before IntentUtil.startActivity is called, so any login
        // flag it contains reflects the state at this moment.
        IntentUtil.startActivity(activity, MzkWebViewActivity.class, getBundleData(jumpSign));
    }

    /**
     * Same launch as jump, but the code is looked up in the patent table, whose URLs all end with
     * an isLogin flag. For a logged-out user, jumpPatent(activity, 3) yields a URL ending in
     * patentApply?type=2&isLogin=0.
     */
    public static void jumpPatent(Activity activity, int jumpSign) {
        IntentUtil.startActivity(activity, MzkWebViewActivity.class, getPatentBundleData(jumpSign));
    }

    /**
     * Builds the patent-page bundle. Every matched case sets title_key and url_key. Codes 0–4,
     * 6–10, 25, 33, 34 and 333 also set business_key to "2.00", while codes 11 through 19 leave it
     * out, so any reader of this bundle must treat business_key as optional.
     */
    private static Bundle getPatentBundleData(int jumpSign) {
        // Login state is sampled once here, before the switch, and the resulting "1" or "0" string
        // is appended to every patent URL. A login or logout after the bundle is built is not
        // reflected in a URL that has already been passed on.
        String isLoginName = UserInfoManager.getInstance().isLogin() ? "1" : "0";
        Bundle bundle = new Bundle();
        // Case labels are unordered (333, 34, 33 and 25 sit between 4 and 6), which Java allows.
        // Each label may appear only once per switch, so adding a code that is already listed
        // fails to compile. The type query value is chosen per page and does not follow the code:
        // code 3 maps to patentApply type=2, and code 4 maps to patentService type=1.
        switch (jumpSign) {
            // Each case ends in break. Removing one would let the next case overwrite title_key
            // and url_key with its own values, because putString replaces the value already stored
            // under a key.
            case 0:
                bundle.putString("title_key", "发明申请");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=0&isLogin=" + isLoginName);
                break;
            case 1:
                bundle.putString("title_key", "实用申请");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=1&isLogin=" + isLoginName);
                break;
            // Code 2 is the only entry among 0 to 4 that opens the PatentPrice page instead of
            // patentApply or patentService.
            case 2:
                bundle.putString("title_key", "专利年费");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=0&isLogin=" + isLoginName);
                break;
            case 3:
                bundle.putString("title_key", "外观申请");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=2&isLogin=" + isLoginName);
                break;
            case 4:
                bundle.putString("title_key", "布局规划");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentService?type=1&isLogin=" + isLoginName);
                break;
            // Codes 333 and 4 both open the patentService page and differ only in the title and in
            // type=0 versus type=1.
            case 333:
                bundle.putString("title_key", "立项检索");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentService?type=0&isLogin=" + isLoginName);
                break;
            // Codes 34 and 33 open patentApply with type 3 and 4, continuing the type values used
            // by codes 0, 1 and 3 (types 0, 1 and 2).
            case 34:
                bundle.putString("title_key", "专利定制");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=3&isLogin=" + isLoginName);
                break;
            case 33:
                bundle.putString("title_key", "国际申请");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=4&isLogin=" + isLoginName);
                break;
            case 25:
                bundle.putString("title_key", "专利变更、转让");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=4&isLogin=" + isLoginName);
                break;
            case 6:
                bundle.putString("title_key", "对手监测");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentService?type=4&isLogin=" + isLoginName);
                break;
            case 10:
                bundle.putString("title_key", "驳回复审");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=7&isLogin=" + isLoginName);
                break;
            // From here through case 19, no business_key is written, so these bundles hold only
            // title_key and url_key.
            case 11:
                bundle.putString("title_key", "无效答辩");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=0&isLogin=" + isLoginName);
                break;
            case 12:
                bundle.putString("title_key", "无效宣告");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=1&isLogin=" + isLoginName);
                break;
            case 13:
                bundle.putString("title_key", "评价报告");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=2&isLogin=" + isLoginName);
                break;
            case 14:
                bundle.putString("title_key", "权利恢复");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=3&isLogin=" + isLoginName);
                break;
            case 15:
                bundle.putString("title_key", "著录变更");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=6&isLogin=" + isLoginName);
                break;
            case 16:
                bundle.putString("title_key", "专利转让");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=4&isLogin=" + isLoginName);
                break;
            case 17:
                bundle.putString("title_key", "许可备案");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=7&isLogin=" + isLoginName);
                break;
            case 18:
                bundle.putString("title_key", "专利复审");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=5&isLogin=" + isLoginName);
                break;
            case 19:
                bundle.putString("title_key", "审查答复");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=8&isLogin=" + isLoginName);
                break;
            // Codes 7, 9 and 8 come after 19 in the source, but a switch matches by value, so
            // their position has no effect on which case runs.
            case 7:
                bundle.putString("title_key", "风险预警");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentService?type=5&isLogin=" + isLoginName);
                break;
            case 9:
                bundle.putString("title_key", "无效检索");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentService?type=3&isLogin=" + isLoginName);
                break;
            case 8:
                bundle.putString("title_key", "侵权分析");
                bundle.putString("business_key", "2.00");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentService?type=2&isLogin=" + isLoginName);
                break;
        }
        // An unmatched code, such as 5, 20 or any negative number, falls out of the switch, which
        // has no default, and returns an empty, non-null Bundle; jumpPatent still starts the
        // activity with it.
        return bundle;
    }

    /**
     * Builds the bundle for the general table. Unlike the patent table, it reads login state only
     * for code 88; the other URLs carry a type or speed parameter, or none at all. share_name_key
     * and share_desc_key are written only by some cases, so both are optional for whatever reads
     * this bundle.
     */
    private static Bundle getBundleData(int jumpSign) {
        Bundle bundle = new Bundle();
        switch (jumpSign) {
            // Codes 1–5 share the same title_key text and differ in share_name_key and the type
            // parameter. Code n does not always give type n−1: code 3 gives type=4 and code 4
            // gives type=2.
            case 1:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "国内普通商标注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=0");
                break;
            case 2:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "商标原创注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=1");
                break;
            // Code 3 is the only registration entry whose business_key is "11.00" instead of
            // "2.00".
            case 3:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "11.00");
                bundle.putString("share_name_key", "国际商标注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=4");
                break;
            case 4:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "香港商标注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=2");
                break;
            case 5:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "澳门商标注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=3");
                break;
            // Codes 43 to 50 and 81 to 83 put only title_key and url_key; they set no business or
            // share keys.
            case 43:
                bundle.putString("title_key", "专利申请");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=0");
                break;

            case 44:
                bundle.putString("title_key", "国际申请");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/patentApply?type=4");
                break;

            case 45:
                bundle.putString("title_key", "专利综合");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/PatentPrice?type=0");
                break;

            // Codes 46 to 49 all load the same Safeguarding URL with no query, so the four bundles
            // differ only in title_key.
            case 46:
                bundle.putString("title_key", "商标维权");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/Safeguarding");
                break;

            case 47:
                bundle.putString("title_key", "专利维权");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/Safeguarding");
                break;

            case 48:
                bundle.putString("title_key", "电商维权");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/Safeguarding");
                break;

            case 49:
                bundle.putString("title_key", "案件诉讼");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/Safeguarding");
                break;

            // Likewise, codes 50 and 81 to 83 share the CompanyProject URL and differ only in
            // title_key.
            case 50:
                bundle.putString("title_key", "高新企业");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CompanyProject");
                break;

            case 81:
                bundle.putString("title_key", "人才计划");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CompanyProject");
                break;

            case 82:
                bundle.putString("title_key", "双软评估");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CompanyProject");
                break;

            case 83:
                bundle.putString("title_key", "企业综合");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CompanyProject");
                break;

            // Code 84 sets share_name_key to the same text as its title but sets no business_key.
            case 84:
                bundle.putString("title_key", "商标监测");
                bundle.putString("share_name_key", "商标监测");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandMonitor");
                break;

            // Code 101 has no share_name_key or share_desc_key, while codes 10 to 16 below set
            // both. business_key values in this group start at "7.01" and are stored as plain
            // strings; nothing here parses them.
            case 101:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.01");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=0");
                break;
            // From code 10 on, entries also carry share_desc_key, a one-sentence text stored next
            // to share_name_key.
            case 10:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.01");
                bundle.putString("share_name_key", "商标驳回复审");
                bundle.putString("share_desc_key", "注册申请被驳回时，可申请复审。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=1");
                break;
            case 11:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.04");
                bundle.putString("share_name_key", "商标无效宣告");
                bundle.putString("share_desc_key", "商标注册满5年以上，可提出无效宣告申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=3");
                break;
            case 12:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.03");
                bundle.putString("share_name_key", "商标异议答辩");
                bundle.putString("share_desc_key", "商标注册时被他人提出异议的，需提交相关材料确保商标注册成功。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=5");
                break;
            case 13:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.07");
                bundle.putString("share_name_key", "商标撤三申请");
                bundle.putString("share_desc_key", "3年以上未使用的商标，可提出撤销申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=0");
                break;
            case 14:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.03");
                bundle.putString("share_name_key", "商标撤三答辩");
                bundle.putString("share_desc_key", "商标被他人提出撤三申请，需提交相关材料，维护商标权益。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=4");
                break;
            case 15:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.02");
                bundle.putString("share_name_key", "商标异议申请");
                bundle.putString("share_desc_key", "商标初审期内，可针对近似商标提出异议申请，阻止他人注册成功。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=2");
                break;
            case 16:
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.03");
                bundle.putString("share_name_key", "商标异议答辩");
                bundle.putString("share_desc_key", "商标注册时被他人提出异议的，需提交相关材料确保商标注册成功。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandCasev2?type=6");
                break;
            // Code 17 begins the entries whose title_key is a second shared title and whose URLs
            // use BrandChangev2. The type values 0 to 6 are spread over codes 17 to 24 out of
            // numeric order; for example, 22 gives type=6 and 19 gives type=2.
            case 17:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.06");
                bundle.putString("share_name_key", "商标续展");
                bundle.putString("share_desc_key", "若继续保有原商标，需在商标到期前12个月内提出申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=0");
                break;
            case 18:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.11");
                bundle.putString("share_name_key", "商标转让过户");
                bundle.putString("share_desc_key", "商标所有权进行转让（过户）。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=1");
                break;
            case 22:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.10");
                bundle.putString("share_name_key", "商标更正");
                bundle.putString("share_desc_key", "商标注册申报时，填报资料有误，需做填报资料更正。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=6");
                break;
            case 19:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.09");
                bundle.putString("share_name_key", "商标变更");
                bundle.putString("share_desc_key", "注册人名医、等级地址做信息变更。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=2");
                break;
            // Code 24 has no body of its own and falls through into case 23, so both codes produce
            // an identical bundle with type=4.
            case 24:
            case 23:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.14");
                bundle.putString("share_name_key", "商标删减/撤回注册/转让等");
                bundle.putString("share_desc_key", "撤回商标局的申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=4");
                break;
            case 21:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.15");
                bundle.putString("share_name_key", "商标注销");
                bundle.putString("share_desc_key", "商标持有人放弃全部或部分商标权，须向商标局提出商标注销申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=3");
                break;
            case 20:
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.13");
                bundle.putString("share_name_key", "商标许可备案");
                bundle.putString("share_desc_key", "不放弃商标权但允许他人使用商标，应当向商标局提出备案申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandChangev2?type=5");
                break;

            // Codes 6 to 9 share business_key "7.12" and the same share_desc_key text; only
            // share_name_key and the BrandAddCardv2 type differ.
            case 6:
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "注册证书");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandAddCardv2?type=0");
                break;
            case 7:
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "转让证明");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandAddCardv2?type=3");
                break;
            case 8:
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "续展证明");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandAddCardv2?type=2");
                break;
            case 9:
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "变更证明");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandAddCardv2?type=1");
                break;

            // Design entries all use business_key "9.00". Codes 35 to 42 are listed out of order
            // and map to type values that do not follow the code; for example, 37 gives type=0 and
            // 40 gives type=3.
            case 40:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "广告设计");
                bundle.putString("share_desc_key", "店铺装修、运营活动、钻展推广图等电商相关设计。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=3");
                break;
            case 36:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "UI 设计");
                bundle.putString("share_desc_key", "与设计师直接对接，产品绝无版权纠纷。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=4");
                break;
            case 37:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "LOGO 设计");
                bundle.putString("share_desc_key", "产品理念创意设计。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=0");
                break;
            case 35:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "VI 形象设计");
                bundle.putString("share_desc_key", "帮助品牌战略落地，让你更快积累品牌资产。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=1");
                break;
            case 42:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "营销策划");
                bundle.putString("share_desc_key", "提高企业的品牌，产品快速攻占市场。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=7");
                break;
            case 41:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "海报设计");
                bundle.putString("share_desc_key", "电商海报设计等创新设计。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=6");
                break;
            // Code 38 sets no share_desc_key, so Bundle.getString for that key returns null for
            // this entry.
            case 38:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "包装设计");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=2");
                break;
            case 39:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "电商设计");
                bundle.putString("share_desc_key", "塑造品牌IP核心形象，助你占据更多市场。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=4");
                break;

            case 27:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "文学作品");
                bundle.putString("share_desc_key", "文学、音乐、美术、摄影、电影、建筑及汇编等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=2");
                break;
            case 28:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "音乐作品");
                bundle.putString("share_desc_key", "歌曲、音乐、铃声、编曲、曲谱等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=3");
                break;
            case 26:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "美术作品");
                bundle.putString("share_desc_key", "画作、LOGO、漫画、卡通形象、网页等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=1");
                break;
            case 29:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "摄影作品");
                bundle.putString("share_desc_key", "电视剧、宣传片、动画片、电影、综艺节目、短视频等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=4");
                break;
            case 30:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "工程作品");
                bundle.putString("share_desc_key", "工程设计图纸、产品设计图、地图、电路示意图、服装设计图等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=6");
                break;
            case 25:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "软著作品");
                bundle.putString("share_desc_key", "网站、电脑软件、APP、源代码等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=0");
                break;
            case 33:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权转让");
                bundle.putString("share_desc_key", "著作权人将著作权中的全部或部分财产权有偿或无偿地移交给他人。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=10");
                break;
            case 34:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权撤销");
                bundle.putString("share_desc_key", "软件著作权登记受理后，登记申请批准之前可以随时请求撤回申请。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=7");
                break;
            case 31:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权补证");
                bundle.putString("share_desc_key", "著作权证书丢失或破损的，登记人可以申请补发证书。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=8");
                break;
            case 32:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权变更");
                bundle.putString("share_desc_key", "著作权存续期间，权利的主体、权利的内容等发生变化。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=9");
                break;

            // Codes 51 and 52 return to the BrandRegisterv2 page with types 5 and 6, continuing
            // the type values used by codes 1 to 5.
            case 51:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "保障注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=5");
                break;

            case 52:
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "高通注册");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv2?type=6");
                break;

            // Code 53 sets title_key and share_name_key to the same text and points at
            // BrandRegisterv3 rather than v2.
            case 53:
                bundle.putString("title_key", "商标取名");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "商标取名");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandRegisterv3?type=7");
                break;

            // Codes 388 and 399 extend the design group outside the 35–42 range; neither repeats
            // another label in this switch.
            case 388:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "品牌策划");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=5");
                break;

            case 399:
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "画册设计");
                bundle.putString("share_desc_key", "塑造品牌IP核心形象，助你占据更多市场。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/BrandDesignv2?type=4");
                break;

            // Code 88 is the only entry in this table whose URL depends on login state.
            case 88:
                bundle.putString("title_key", "维权监测");
                // The ternary yields the int 1 or 0, which string concatenation turns into "1" or
                // "0", the same text the patent table appends. The login state is read at the
                // moment this case runs.
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/ShowPowerv2?isLogin=" + (UserInfoManager.getInstance().isLogin() ? 1 : 0));
                break;

            case 291:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "影视作品");
                bundle.putString("share_desc_key", "电视剧、宣传片、动画片、电影、综艺节目、短视频等。");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?type=5");
                break;
            // Code 125 is distinguished by a speed=1 parameter instead of type and sets no
            // share_desc_key.
            case 125:
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "加急登记");
                bundle.putString("url_key", "https://h5.ipservice.example/m-dist/#/CopyRightRegisterv2?speed=1");
                break;
        }
        // As in the patent table, there is no default: an unmatched code returns an empty Bundle,
        // and jump still opens the activity with it.
        return bundle;
    }
}
