/*
 * Holds the fields one web page call may carry. Every field is a read-only string, and any field
 * the call does not send stays null, so each reader must check the ones it needs. The fields cover
 * the identifiers reg_no and patent_id, share text and image, a generic title, content, imageUrl,
 * keyString, type and url, and a businessType with its customerDemand.
 */
package com.elrivia.app.bean;

/**
 * Parameters the web page sends with a call.
 */
public class ParamBean {

    private String reg_no;
    private String patent_id;
    private String shareImage;
    private String shareTitle;
    private String title;
    private String content;
    private String imageUrl;
    private String keyString;
    private String type;
    private String url;
    private String businessType;
    private String customerDemand;

    public String getReg_no() {
        return reg_no;
    }

    public String getPatent_id() {
        return patent_id;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKeyString() {
        return keyString;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCustomerDemand() {
        return customerDemand;
    }
}
