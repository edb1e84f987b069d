/*
 * Holds one order as mutable fields with getter and setter pairs and no logic of its own. Values
 * are stored and returned as given, with nothing checked, converted or derived. Totals, states and
 * flags therefore mean whatever the code that fills the bean puts in them. The field types are
 * mixed, which matters when mapping data into the bean: some time fields are longs and others
 * Strings, total_price is a double while discount_total_price is an int, and number_of_people is a
 * String.
 */
package com.syleren.android.client.models;

public class OrderBean {
    private String id;
    private String store_id;
    private String store_name;
    /**
     * total_price keeps fractions but discount_total_price is an int, so a discounted total must
     * arrive as a whole number; a caller casting 12.5 to int stores 12.
     */
    private double total_price;
    private int discount_total_price;
    /**
     * type and state default to 0 when never set, so an unset bean reports the same value as one
     * set to 0.
     */
    private int type;
    private int state;
    private String number_of_people;
    private String comment;
    private int qty;
    private String seat_type_id;
    /**
     * isInPay and isTakeFood are int flags rather than booleans; nothing here restricts their
     * values.
     */
    private int isInPay;
    private int isTakeFood;


    /**
     * create_time, accept_time and time_stamp are longs that default to 0, while arrival_time,
     * finish_time and cancel_time are Strings that default to null. Code that checks whether one
     * of these events happened must test the two kinds differently.
     */
    private long create_time;
    private String phone_no;
    private String arrival_time;
    private long accept_time;
    private String finish_time;
    private String cancel_time;
    private long time_stamp;
    private String waiter_id;
    private String table_no;
    private String delivery_address;
    private String user_id;

    private String addNum;
    /**
     * A boxed Double, so it can be null. It has no getter or setter of its own name and is reached
     * only through getDiscountNum and setDiscountNum.
     */
    private Double defaultDiscount;
    private int isPaid;
    private int isPraise;

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public long getAccept_time() {
        return accept_time;
    }

    public String getAddNum() {
        return addNum;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public String getComment() {
        return comment;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    /**
     * Returns defaultDiscount, which may be null; assigning a null result to a primitive double
     * unboxes it and throws NullPointerException.
     */
    public Double getDiscountNum() {
        return defaultDiscount;
    }

    public int getDiscount_total_price() {
        return discount_total_price;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getId() {
        return id;
    }

    public int getIsInPay() {
        return isInPay;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public int getIsTakeFood() {
        return isTakeFood;
    }

    public String getNumber_of_people() {
        return number_of_people;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public int getQty() {
        return qty;
    }

    public String getSeat_type_id() {
        return seat_type_id;
    }

    public int getState() {
        return state;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getTable_no() {
        return table_no;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWaiter_id() {
        return waiter_id;
    }

    public void setAccept_time(long accept_time) {
        this.accept_time = accept_time;
    }

    public void setAddNum(String addNum) {
        this.addNum = addNum;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    /**
     * Writes defaultDiscount; passing null stores null rather than 0.
     */
    public void setDiscountNum(Double defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    public void setDiscount_total_price(int discount_total_price) {
        this.discount_total_price = discount_total_price;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInPay(int isInPay) {
        this.isInPay = isInPay;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsTakeFood(int isTakeFood) {
        this.isTakeFood = isTakeFood;
    }

    public void setNumber_of_people(String number_of_people) {
        this.number_of_people = number_of_people;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSeat_type_id(String seat_type_id) {
        this.seat_type_id = seat_type_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTable_no(String table_no) {
        this.table_no = table_no;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWaiter_id(String waiter_id) {
        this.waiter_id = waiter_id;
    }
}
