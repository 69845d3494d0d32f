/*
 * Carries one message with id, title, type, time and body read-only. Only readStatus can be
 * changed, so a caller can mark the message read in place without building a new object.
 */
package com.elrivia.app.bean;

/**
 * One message. readStatus 0 means unread.
 */
public class MessageBean {

    private String id;
    private String title;
    private String type;
    private String messageTime;
    private String content;
    private int readStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getContent() {
        return content;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
