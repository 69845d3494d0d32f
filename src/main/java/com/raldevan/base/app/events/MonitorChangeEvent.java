/*
 * Carries a string id with two integer codes; all three are set only through the constructor, and
 * no setters exist.
 */
package com.raldevan.base.app.events;

public class MonitorChangeEvent {
    private String id;
    private int type;
    private int option;

    public MonitorChangeEvent(String id, int type, int option) {
        this.id = id;
        this.type = type;
        this.option = option;
    }

    public int getOption() {
        return option;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
