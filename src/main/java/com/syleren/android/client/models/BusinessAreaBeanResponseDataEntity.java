/*
 * Business area entry with int id, area_id and validate plus a String business_area name, exposed
 * through plain getters and setters. Int fields read 0 until they are set.
 */
package com.syleren.android.client.models;

public class BusinessAreaBeanResponseDataEntity {

    private int id;
    private String business_area;
    private int area_id;
    private int validate;

    public void setId(int id) {
        this.id = id;
    }

    public void setBusiness_area(String business_area) {
        this.business_area = business_area;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    public int getId() {
        return id;
    }

    public String getBusiness_area() {
        return business_area;
    }

    public int getArea_id() {
        return area_id;
    }

    public int getValidate() {
        return validate;
    }
}
