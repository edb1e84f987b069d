package com.syleren.android.client.models;

/**
 * Extra data of a JPush message, read by Gson; type selects the screen the message opens.
 */
public class PushBean {
    /**
     * A primitive int, so a message without type reads as 0; handle that value when choosing the
     * screen.
     */
    private int type;
    private String title;
    private String user_id;
    private String storeId;
    /**
     * The id the message is about, e.g. the order id.
     */
    private String extData;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getExtData() {
        return extData;
    }
}
