/*
 * Rebuilds a StoreDetailInfo by reading one string from the parcel and parsing it as JSON with
 * Jackson into the public fields.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class StoreDetailInfoCreator implements Parcelable.Creator<StoreDetailInfo> {
	@Override
	public StoreDetailInfo createFromParcel(Parcel in) {
		// Left null when readValue throws, so a string that fails to parse yields null rather than
		// an exception.
		StoreDetailInfo storeDetailInfo = null;
		ObjectMapper mapper = new ObjectMapper();
		try {
			storeDetailInfo = mapper.readValue(in.readString(),
					StoreDetailInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return storeDetailInfo;
	}

	@Override
	public StoreDetailInfo[] newArray(int size) {
		return new StoreDetailInfo[size];
	}
}
