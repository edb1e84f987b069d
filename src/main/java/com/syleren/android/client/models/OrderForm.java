/*
 * Carries one order as public fields with no methods, read and written directly; count, state and
 * the is-flags are ints that default to 0, and the strings default to null.
 */
package com.syleren.android.client.models;

public class OrderForm implements KDBaseType {

    public String orderNo;
    public String storeId;
    public String storeName;
    public int count;
    public double price;
    public long createTime;
    public String orderId;
    public int state;
    public String stateText;
    public String typeText;
    public int isAutoPay;
    public int isPaid;
    public int isTakeFood;
    public String storeLogo;
    public String tableName;
    public String seatTypeName;
}
