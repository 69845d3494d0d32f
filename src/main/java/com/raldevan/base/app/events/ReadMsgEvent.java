/*
 * Wraps a single id string that is set once in the constructor and never changed.
 */
package com.raldevan.base.app.events;

public class ReadMsgEvent {

    private String id;

    public ReadMsgEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
