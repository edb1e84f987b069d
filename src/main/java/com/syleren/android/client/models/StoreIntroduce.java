/*
 * Holds one store's descriptive data as a plain mutable bean: location and area ids, coordinates,
 * delivery and pricing figures, contact text, classification ids and image references. Every field
 * is private and is reached only through a matching getter and setter. No validation, conversion
 * or derived value is applied, so whatever a setter receives is returned unchanged. Numeric fields
 * read as 0 and reference fields as null until set. Several fields are typed Object, so callers
 * must check the runtime type before using them.
 */
package com.syleren.android.client.models;

public class StoreIntroduce {

    private String address;
    /**
     * Kept separate from area_id: setting either one leaves the other untouched, so code that
     * reads one of them must be fed through its own setter.
     */
    private int areaId;
    private String areaName;
    private int area_id;
    private int business_area_id;
    private int city_id;
    private int defaultDiscount;
    private int deliveryMiniPrice;
    private int deliveryOn;
    private int deliveryRange;
    private int goodNum;
    /**
     * An unset coordinate reads as 0.0, which cannot be told apart from a genuine zero value, so
     * these two fields alone cannot show whether a position was ever set.
     */
    private double lat;
    private double lon;
    /**
     * Declared as Object, so any value can be stored here; readers must test the runtime type with
     * instanceof before casting, or a ClassCastException follows.
     */
    private Object open_endtime;
    private Object open_starttime;
    private int perPeopleCost;
    private String phoneNo;
    private int province_id;
    private String storeDesc;
    private String storeId;
    private String storeLogo;
    private String storeName;
    private int storeSubClassId;
    private String storeSubClassName;
    private int store_main_class_id;
    private String detailImgUrl;
    /**
     * distance and hotSalesList are also typed Object and follow the same casting rule as the
     * opening-time fields.
     */
    private Object distance;
    private Object hotSalesList;
    /**
     * img1 is a String while img2 and img3 are Object, so the three image slots cannot be handled
     * through one common type without a cast.
     */
    private String img1;
    private Object img2;
    private Object img3;

    public String getAddress() {
        return address;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getArea_id() {
        return area_id;
    }

    public int getBusiness_area_id() {
        return business_area_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getDefaultDiscount() {
        return defaultDiscount;
    }

    public int getDeliveryMiniPrice() {
        return deliveryMiniPrice;
    }

    public int getDeliveryOn() {
        return deliveryOn;
    }

    public int getDeliveryRange() {
        return deliveryRange;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Returns the stored reference itself, with no copy or parsing, so the caller sees exactly
     * what was last set, possibly null.
     */
    public Object getOpen_endtime() {
        return open_endtime;
    }

    public Object getOpen_starttime() {
        return open_starttime;
    }

    public int getPerPeopleCost() {
        return perPeopleCost;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreSubClassId() {
        return storeSubClassId;
    }

    public String getStoreSubClassName() {
        return storeSubClassName;
    }

    public int getStore_main_class_id() {
        return store_main_class_id;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public Object getDistance() {
        return distance;
    }

    public Object getHotSalesList() {
        return hotSalesList;
    }

    public String getImg1() {
        return img1;
    }

    public Object getImg2() {
        return img2;
    }

    public Object getImg3() {
        return img3;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Writes only areaId; area_id keeps its previous value.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Writes only area_id; areaId keeps its previous value.
     */
    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setBusiness_area_id(int business_area_id) {
        this.business_area_id = business_area_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setDefaultDiscount(int defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    public void setDeliveryMiniPrice(int deliveryMiniPrice) {
        this.deliveryMiniPrice = deliveryMiniPrice;
    }

    public void setDeliveryOn(int deliveryOn) {
        this.deliveryOn = deliveryOn;
    }

    public void setDeliveryRange(int deliveryRange) {
        this.deliveryRange = deliveryRange;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    /**
     * No range check is made, so any double, including NaN, is stored as given.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOpen_endtime(Object open_endtime) {
        this.open_endtime = open_endtime;
    }

    public void setOpen_starttime(Object open_starttime) {
        this.open_starttime = open_starttime;
    }

    public void setPerPeopleCost(int perPeopleCost) {
        this.perPeopleCost = perPeopleCost;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreSubClassId(int storeSubClassId) {
        this.storeSubClassId = storeSubClassId;
    }

    public void setStoreSubClassName(String storeSubClassName) {
        this.storeSubClassName = storeSubClassName;
    }

    public void setStore_main_class_id(int store_main_class_id) {
        this.store_main_class_id = store_main_class_id;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    /**
     * Accepts any object or null; the type it holds depends only on what the caller passes.
     */
    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public void setHotSalesList(Object hotSalesList) {
        this.hotSalesList = hotSalesList;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(Object img2) {
        this.img2 = img2;
    }

    public void setImg3(Object img3) {
        this.img3 = img3;
    }
}
