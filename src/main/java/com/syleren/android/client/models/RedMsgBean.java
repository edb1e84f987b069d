/*
 * Pairs a public userDiscount int with a private RedptInfo reached through getUserMsg and
 * setUserMsg.
 */
package com.syleren.android.client.models;

public class RedMsgBean {

    public int userDiscount;

    private RedptInfo userMsg;

    public RedptInfo getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(RedptInfo userMsg) {
        this.userMsg = userMsg;
    }
}
