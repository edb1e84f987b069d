/*
 * Holds the details of one advertisement: its type, its province, city and area ids, its
 * coordinates and image, and the ids of the store, product or discounts it refers to. It keeps a
 * final link to an owning MRollingAD that the constructor sets once. Values are read through
 * getters and filled through setters or by JSON binding.
 */
package com.syleren.android.client.models;

public class TAdvertisement {
    /**
     * 广告类型 0:比赛列表，1:门店详情， 2商品详情
     */
	private int ad_type;
    /**
     * area_id, city_id and province_id are ints and default to 0 when unset. store_id and
     * production_id are strings and default to null.
     */
    private int area_id;
    private int city_id;
    private String id;
    private String img_url;
    /**
     * lat and lon are primitive doubles, so they read as 0.0 when never set.
     */
    private double lat;
    private double lon;
    private String production_id;
    private int province_id;
    private String store_id;
    /**
     * Slot of the ad on the home page (1 to 4).
     */
    private int sort;
    private String store_discounts_id;
    private String system_discounts_id;

    /**
     * Final, so the owning rolling ad is fixed for the object's whole lifetime. It has no getter
     * and is package-visible only.
     */
    final MRollingAD rollingAd;

    /**
     * Used when the ad is read from JSON; it has no owning rolling ad then.
     */
    public TAdvertisement() {
        this(null);
    }

    /**
     * Only records ad as the owner and does not call settAdvertisement on it. Linking the rolling
     * ad back to this object is left to the caller.
     */
    public TAdvertisement(MRollingAD ad){
        this.rollingAd = ad;
    }

    /**
     * Returns the raw int with no range check, so values other than those listed in the field note
     * pass through unchanged.
     */
    public int getAd_type() {
        return ad_type;
    }

    public int getArea_id() {
        return area_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getProduction_id() {
        return production_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public int getSort() {
        return sort;
    }

    public String getStore_discounts_id() {
        return store_discounts_id;
    }

    public String getSystem_discounts_id() {
        return system_discounts_id;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setProduction_id(String production_id) {
        this.production_id = production_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

}
