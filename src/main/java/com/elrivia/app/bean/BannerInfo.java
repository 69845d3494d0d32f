package com.elrivia.app.bean;

/**
 * Home banner. jumpType is "app" or "html"; jumpUrl is a page key or a web address.
 */
public class BannerInfo {

    private String imgUrl;
    private String jumpType;
    private String jumpUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
