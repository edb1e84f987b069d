/*
 * Product model that crosses a Parcel as one JSON string. writeToParcel serializes the whole
 * object with Jackson, and the creator parses that string back into a new instance. Each side
 * builds a fresh ObjectMapper on every call. A serialization error is only printed and nothing is
 * written, and a parse error makes the creator return null.
 */
package com.syleren.android.client.preferences.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * This class represents one product in detail
 */
public class MProduct implements Parcelable, KDBaseType {

	public static final Parcelable.Creator<MProduct> CREATOR = new Parcelable.Creator<MProduct>(){

		@Override
		public MProduct createFromParcel(Parcel source) {
			ObjectMapper om = new ObjectMapper();
			try {
				// Reads the single string that writeToParcel stored and maps it back onto the
				// public fields.
				return om.readValue(source.readString(), MProduct.class);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}		
		}

		@Override
		public MProduct[] newArray(int size) {
			return new MProduct[size];
		}	
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ObjectMapper om = new ObjectMapper();
		try {
			dest.writeString(om.writeValueAsString(this));
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
	
	public String productionName;
	public String productionId;
	public String productionDesc;
	public String producationImg;
	public double price;
	public double rate;
	public int sold;
	public double distance;
	public int areaId;
	public String storePhoneNo;
	public String storeName;
	public String storeId;
	public String distict;
	
}
