package com.elrivia.app.bean;

/**
 * Goods or service line of a trademark.
 */
public class GoodsServiceBean {

    private String similarGroup;
    private String goodsChineseName;

    public String getSimilarGroup() {
        return similarGroup;
    }

    public String getGoodsChineseName() {
        return goodsChineseName;
    }
}
