/*
 * A Serializable carousel ad. It pairs the image path shown in the rotation with its
 * TAdvertisement details, and adds a detail-page image and a store name. Only the image path and
 * the advertisement have setters; the other two fields are reachable only through getters.
 */
package com.syleren.android.client.models;

import java.io.Serializable;

/**
 * 轮播广告实体类
 */
public class MRollingAD implements Serializable {
    private String imageFullPat;

    private TAdvertisement tAdvertisement;

    /**
     * Page shown when an ad of type 4 is opened.
     */
    private String imageFullpatDetail;
    private String storeName;

    public String getImageFullPat() {
        return this.imageFullPat;
    }

    public String getImageFullpatDetail() {
        return imageFullpatDetail;
    }

    public String getStoreName() {
        return storeName;
    }

    public TAdvertisement gettAdvertisement() {
        return this.tAdvertisement;
    }

    public void setImageFullPat(String imageFullPat) {
        this.imageFullPat = imageFullPat;
    }

    public void settAdvertisement(TAdvertisement tAdvertisement) {
        this.tAdvertisement = tAdvertisement;
    }
}
