/*
 * Read-only holder of one mall trademark listing. Every field is a String, price included, so any
 * arithmetic on price needs parsing first.
 */
package com.elrivia.app.bean;

/**
 * One mall trademark listing (snake_case on the wire).
 */
public class BrandsBean {

    private String reg_no;
    private String name;
    private String logo_path;
    private String category_id;
    private String category_name;
    private String price;

    public String getReg_no() {
        return reg_no;
    }

    public String getName() {
        return name;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPrice() {
        return price;
    }
}
