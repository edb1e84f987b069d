/*
 * Holds one product as read for a menu, plus the count the user has picked. countNum is the only
 * field with a setter, so outside code can change only that one. Being Serializable lets the
 * object travel in an Intent or Bundle as it is.
 */
package com.syleren.android.client.models;

import java.io.Serializable;

/**
 * One product of a ProDuctionClass; countNum is how many the user has put in the cart.
 */
public class ProDuctions implements Serializable {
    private String id;
    private String name;
    private double price;
    private String unit;
    private String imageURL;
    private int goodNum;
    private int countNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getCountNum() {
        return countNum;
    }

    /**
     * No lower or upper bound is checked; whatever count the caller passes is stored.
     */
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }
}
