/*
 * An ArrayList of KDBaseType items that also carries a type string, mType, and implements
 * Parcelable. It can be created empty, as a copy of a collection, or from a Parcel.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 服务器返回的Json列表类型
 * 
 * @param <T>
 *            KDBaseType的继承类
 */
public class KDContainer<T extends KDBaseType> extends ArrayList<T> implements
		Parcelable {

	private String mType;

	public KDContainer() {

	}

	public KDContainer(Parcel in) {
		try {
			// If reading mType throws, the trace is printed and the exception is swallowed. mType
			// then stays null and the list stays empty.
			mType = in.readString();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	
/**
 * Copies the elements of array in its iteration order. mType stays null.
 */
public KDContainer(Collection<T> array){
	super(array);
}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}


	

}
