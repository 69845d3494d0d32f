/*
 * Holds one mall patent listing as seven read-only strings, with both type and type_name kept.
 * price is text, so sorting or comparing prices needs parsing first, and unset fields stay null.
 */
package com.elrivia.app.bean;

/**
 * One mall patent listing (snake_case on the wire).
 */
public class PatentsBean {

    private String id;
    private String no;
    private String title;
    private String price;
    private String type;
    private String type_name;
    private String img;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getImg() {
        return img;
    }
}
