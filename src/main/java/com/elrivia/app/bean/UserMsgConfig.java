/*
 * Groups two MsgConfig settings, one for trademarks and one for patents; both stay null until set.
 */
package com.elrivia.app.bean;

public class UserMsgConfig {

    private MsgConfig trademark;//商标
    private MsgConfig patent;//专利
    public MsgConfig getPatent() {
        return patent;
    }

    public void setPatent(MsgConfig patent) {
        this.patent = patent;
    }

    public MsgConfig getTrademark() {
        return trademark;
    }

    public void setTrademark(MsgConfig trademark) {
        this.trademark = trademark;
    }


}
