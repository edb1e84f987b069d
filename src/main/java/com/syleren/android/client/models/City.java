package com.syleren.android.client.models;

/**
 * City entry of the /v1/cities list; the id is what the location and search calls send as cityId.
 */
public class City implements KDBaseType {

    /**
     * Boxed, so a city without an id reads as null, not 0.
     */
    public Integer id;
    public String city;

    public String getCity() {
        return city;
    }

}
