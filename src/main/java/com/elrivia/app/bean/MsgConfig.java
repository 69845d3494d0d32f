package com.elrivia.app.bean;

/**
 * Notification setting of one kind: 1 on, 0 off.
 */
public class MsgConfig {

    private int id;
    private int smsRemind;
    private int stationRemind;

    public int getId() {
        return id;
    }

    public int getSmsRemind() {
        return smsRemind;
    }

    public int getStationRemind() {
        return stationRemind;
    }
}
