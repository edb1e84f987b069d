/*
 * Store model that travels through a Parcel as one JSON string, in the same way as the product
 * model. writeToParcel serializes it with Jackson. The creator reads the string back and returns
 * null if parsing fails. The fields are public and also have accessors, and Jackson merges each
 * field with its getter and setter into one property.
 */
package com.syleren.android.client.preferences.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class MStore implements Parcelable, KDBaseType {
	/**
	 * Creator that Android uses to rebuild stores, and arrays of stores, from a Parcel.
	 */
	public static final Parcelable.Creator<MStore> CREATOR = new Parcelable.Creator<MStore>(){

		@Override
		public MStore createFromParcel(Parcel source) {
			ObjectMapper om = new ObjectMapper();
			try {
				// Expects exactly the one JSON string written by writeToParcel; any other Parcel
				// layout fails to parse.
				return om.readValue(source.readString(), MStore.class);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}		
		}

		@Override
		public MStore[] newArray(int size) {
			return new MStore[size];
		}	
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new mapper is built on each call; a serialization error is only printed.
		ObjectMapper om = new ObjectMapper();
		try {
			dest.writeString(om.writeValueAsString(this));
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	public String storeName;
	public String storeId;
	/**
	 * distance and rate are primitives, so getDistance and getRate box them and never return null,
	 * and both default to 0.
	 */
	public double distance;
	public double rate;
	public String address;
	/**
	 * The boxed fields here and the delivery settings below stay null when the JSON leaves them
	 * out, unlike the double fields.
	 */
	public Integer areaId;
	public String areaName;
	public String phoneNo;
	public Integer storeSubClassId;
	public String storeSubClassName;
    public String storeLogo;
    public Integer deliveryOn;
    public Integer deliveryRange;
    public Double deliveryMiniPrice;

	public String getAddress() {
		return address;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public Double getDeliveryMiniPrice() {
		return deliveryMiniPrice;
	}

	public Integer getDeliveryOn() {
		return deliveryOn;
	}

	public Integer getDeliveryRange() {
		return deliveryRange;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Double getDistance() {
		return distance;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public Double getRate() {
		return rate;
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

	public Integer getStoreSubClassId() {
		return storeSubClassId;
	}

	public String getStoreSubClassName() {
		return storeSubClassName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setDeliveryMiniPrice(Double deliveryMiniPrice) {
		this.deliveryMiniPrice = deliveryMiniPrice;
	}

	public void setDeliveryOn(Integer deliveryOn) {
		this.deliveryOn = deliveryOn;
	}

	public void setDeliveryRange(Integer deliveryRange) {
		this.deliveryRange = deliveryRange;
	}

	/**
	 * Unboxes its argument, so passing null throws a NullPointerException.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * Unboxes its argument, so passing null throws a NullPointerException.
	 */
	public void setRate(Double rate) {
		this.rate = rate;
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

	public void setStoreSubClassId(Integer storeSubClassId) {
		this.storeSubClassId = storeSubClassId;
	}

	public void setStoreSubClassName(String storeSubClassName) {
		this.storeSubClassName = storeSubClassName;
	}
	
}
