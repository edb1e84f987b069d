/*
 * Holds Parcel creators for two types. The outer class rebuilds ResponseDataEntity through its
 * protected Parcel constructor, and the nested WhereEat does the same for
 * WhereEatNPBean.ResponseDataEntity. Each newArray allocates an array of the requested size for
 * Parcel array reads.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseDataEntityCreator implements Parcelable.Creator<ResponseDataEntity> {
    @Override
    public ResponseDataEntity createFromParcel(Parcel source) {
        return new ResponseDataEntity(source);
    }

    @Override
    public ResponseDataEntity[] newArray(int size) {
        return new ResponseDataEntity[size];
    }

    static final class WhereEat implements Parcelable.Creator<WhereEatNPBean.ResponseDataEntity> {
        @Override
        public WhereEatNPBean.ResponseDataEntity createFromParcel(Parcel in) {
            return new WhereEatNPBean.ResponseDataEntity(in);
        }

        @Override
        public WhereEatNPBean.ResponseDataEntity[] newArray(int size) {
            return new WhereEatNPBean.ResponseDataEntity[size];
        }
    }
}
