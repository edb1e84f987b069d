/*
 * Mutable bean of twenty-one String properties: ids for province, city, area, business area,
 * store, store classes, user, order and the record itself, plus budget, eat_price_id,
 * number_of_people, planDate, planTime, status fields, remark and two timestamps. Each getter
 * returns its field and each setter stores the argument unchanged. Nothing here parses, validates
 * or sets defaults, so any property never set reads as null.
 */
package com.syleren.android.client.models;

/**
 * The class holds no logic beyond field access, so any conversion or checking of these values has
 * to happen in the code that fills or reads it.
 */
public class AddWhereEatBean {

    /**
     * Every field is a String, even numeric-looking ones such as budget and number_of_people, so
     * callers must parse them and must handle null or non-numeric text themselves.
     */
    private String area_id;
    private String budget;
    private String business_area_id;
    private String city_id;
    /**
     * create_time and update_time are plain text; no date or time format is enforced here, and the
     * same holds for planDate and planTime.
     */
    private String create_time;
    private String eat_price_id;
    private String id;
    /**
     * is_ok, overdue and state are strings as well, and nothing here restricts them to a fixed set
     * of values.
     */
    private String is_ok;
    private String number_of_people;
    /**
     * orderId, planDate, planTime and storeId use camel case while the other fields use
     * underscores; the accessor names copy each spelling, so bean-property tools see the names
     * exactly as written.
     */
    private String orderId;
    private String overdue;
    private String planDate;
    private String planTime;
    private String province_id;
    private String remark;
    private String state;
    private String storeId;
    private String store_main_class_id;
    private String store_sub_class_id;
    private String update_time;
    private String user_id;

    public String getArea_id() {
        return area_id;
    }

    public String getBudget() {
        return budget;
    }

    public String getBusiness_area_id() {
        return business_area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEat_price_id() {
        return eat_price_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_ok() {
        return is_ok;
    }

    public String getNumber_of_people() {
        return number_of_people;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOverdue() {
        return overdue;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStore_main_class_id() {
        return store_main_class_id;
    }

    public String getStore_sub_class_id() {
        return store_sub_class_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters accept null or empty text and overwrite the previous value without any check.
     */
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setBusiness_area_id(String business_area_id) {
        this.business_area_id = business_area_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEat_price_id(String eat_price_id) {
        this.eat_price_id = eat_price_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_ok(String is_ok) {
        this.is_ok = is_ok;
    }

    public void setNumber_of_people(String number_of_people) {
        this.number_of_people = number_of_people;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStore_main_class_id(String store_main_class_id) {
        this.store_main_class_id = store_main_class_id;
    }

    public void setStore_sub_class_id(String store_sub_class_id) {
        this.store_sub_class_id = store_sub_class_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
