/*
 * Rebuilds a StoreDetailsBean from a parcel through its protected Parcel constructor and allocates
 * typed arrays of it.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreDetailsBeanCreator implements Parcelable.Creator<StoreDetailsBean> {
	@Override
	public StoreDetailsBean createFromParcel(Parcel in) {
		return new StoreDetailsBean(in);
	}

	@Override
	public StoreDetailsBean[] newArray(int size) {
		return new StoreDetailsBean[size];
	}
}
