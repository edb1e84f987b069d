/*
 * Holds the four values of a charge request as text, set one by one through the setters and read
 * back through the getters; no value is checked, and any field never set stays null.
 */
package com.syleren.android.client.models;

/**
 * Body of the charge request; amount is in fen, channel is "alipay" or "wx".
 */
public class PaymentRequest {
    /**
     * Kept as a String, not a number, so the caller's exact text is what this object holds.
     */
    private String amount;
    private String channel;
    private String storeId;
    private String orderId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
