package com.elrivia.app.bean;

import java.util.List;

/**
 * Pictures the web page asks to show, and the one to start at.
 */
public class MallImage {

    private List<String> images;
    private int index;

    public List<String> getImages() {
        return images;
    }

    public int getIndex() {
        return index;
    }
}
