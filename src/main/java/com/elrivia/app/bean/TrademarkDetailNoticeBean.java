/*
 * Plain data holder for one notice on a trademark's detail: an image URL plus the notice's data,
 * name and number. All four are strings with no defaults or checks, so each stays null until its
 * setter runs.
 */
package com.elrivia.app.bean;

public class TrademarkDetailNoticeBean {


    private String imgUrl;
    private String noticeData;
    private String noticeName;
    private String noticeNumber;

    public String getNoticeData() {
        return noticeData;
    }

    public void setNoticeData(String noticeData) {
        this.noticeData = noticeData;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeNumber() {
        return noticeNumber;
    }

    public void setNoticeNumber(String noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
