/*
 * Area record whose toString returns the area text, or null when it is unset.
 */
package com.syleren.android.client.models;

public class Area implements KDBaseType {

    public Integer id;
    public Integer city_id;
    public String area;

    @Override
    public String toString() {
        return area;
    }

}
