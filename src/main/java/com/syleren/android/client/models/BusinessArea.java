/*
 * Business area record tied to an area through area_id; toString returns the business_area text.
 */
package com.syleren.android.client.models;

public class BusinessArea implements KDBaseType{

    public Integer id;
    public String business_area;
    public int area_id;
    public int hot_area;//是否是热门区域


    @Override
    public String toString() {
        return business_area;
    }
}
