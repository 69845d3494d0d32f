/*
 * Holds six text fields of one mall item. Only id and type have getters; no, logo, name and url
 * can be set but are never read by a method of this class, and any field left unset stays null.
 */
package com.elrivia.app.bean;

import java.io.Serializable;

/**
 * What a mall detail page needs. Serializable because it is passed in a Bundle.
 */
public class MallDetailBean implements Serializable {

    private String id;
    private String no;
    private String logo;
    private String name;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
