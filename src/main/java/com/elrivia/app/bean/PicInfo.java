package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * One picture. Serializable because picture lists are passed in a Bundle.
 */
public class PicInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
