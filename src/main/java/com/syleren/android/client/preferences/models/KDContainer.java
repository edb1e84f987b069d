/*
 * ArrayList of server models that also carries a type string. The Parcel constructor reads only
 * that string. If it fails, it prints the error instead of throwing, and the list is still built
 * empty.
 */
package com.syleren.android.client.preferences.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public class KDContainer<T extends KDBaseType> extends ArrayList<T> implements Parcelable{
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public KDContainer(){
	}
	
	public KDContainer(Parcel source){
		try {
			String mType = source.readString();
			setmType(mType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the list with the elements of the given collection.
	 */
	public KDContainer(Collection<T> collection){
		super(collection);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
		
	private String mType;
	
	public String getmType() {
		return mType;
	}
	
	public void setmType(String mType) {
		this.mType = mType;
	}

}
