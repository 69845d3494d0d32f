/*
 * Carries a trademark mall list response: the class map, the default hot words and the brand
 * listings, read through getters only.
 */
package com.elrivia.app.bean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Mall trademark list page. category is keyed by class number.
 */
public class BrandListResult {

    /**
     * LinkedHashMap keeps the classes in the order they were inserted, so the menu follows the
     * order of the response.
     */
    private LinkedHashMap<String, CategoryInfo> category;
    private List<String> default_host_words;
    private List<BrandsBean> brands;

    public LinkedHashMap<String, CategoryInfo> getCategory() {
        return category;
    }

    public List<String> getDefault_host_words() {
        return default_host_words;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }
}
