/*
 * Plain holder for the four parts of a WeChat share: title, description, thumbnail and target web
 * page address. Every field starts as null and is read and written only through its getter and
 * setter, with no checks.
 */
package com.raldevan.base.app.bean;

/**
 * 微信分享内容
 */
public class ShareInfoBean {
    private String title;
    private String description;
    private String thumb;
    private String webPageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
