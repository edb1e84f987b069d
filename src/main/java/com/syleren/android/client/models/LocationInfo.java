/*
 * Holds a position as latitude and longitude, plus the city name and a numeric city id.
 */
package com.syleren.android.client.models;

public class LocationInfo {
    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 所在的城市
     */
    public String city;

    public int cityId;
}
