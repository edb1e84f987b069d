package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for list elements. createTypedArrayList in WhereEatNPBean calls it once per entry.
 */
final class ResponseDataEntityCreator implements Parcelable.Creator<WhereEatNPBean.ResponseDataEntity> {
    @Override
    public WhereEatNPBean.ResponseDataEntity createFromParcel(Parcel in) {
        return new WhereEatNPBean.ResponseDataEntity(in);
    }

    @Override
    public WhereEatNPBean.ResponseDataEntity[] newArray(int size) {
        return new WhereEatNPBean.ResponseDataEntity[size];
    }
}
