/*
 * Holds a user id and msg_num; msg_num is a boxed Integer, so unlike an int it can be null.
 */
package com.syleren.android.client.models;

public class RedptInfo {

    public String userId;
    public Integer msg_num;

    public RedptInfo() {
    }

    public RedptInfo(String userId, Integer msg_num) {
        this.userId = userId;
        this.msg_num = msg_num;
    }
}
