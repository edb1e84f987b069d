/*
 * Parcel creator for the nested ResponseDataEntity: createFromParcel hands the parcel to that
 * class's protected constructor, and newArray returns a null-filled array of the requested size.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreDetailsBeanResponseDataEntityCreator implements Parcelable.Creator<StoreDetailsBean.ResponseDataEntity> {
	@Override
	public StoreDetailsBean.ResponseDataEntity createFromParcel(Parcel in) {
		return new StoreDetailsBean.ResponseDataEntity(in);
	}

	@Override
	public StoreDetailsBean.ResponseDataEntity[] newArray(int size) {
		return new StoreDetailsBean.ResponseDataEntity[size];
	}
}
