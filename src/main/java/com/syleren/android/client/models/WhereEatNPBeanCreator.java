/*
 * Rebuilds WhereEatNPBean objects from a Parcel through the bean's Parcel constructor, and
 * allocates WhereEatNPBean arrays for Parcelable.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class WhereEatNPBeanCreator implements Parcelable.Creator<WhereEatNPBean> {
    @Override
    public WhereEatNPBean createFromParcel(Parcel in) {
        return new WhereEatNPBean(in);
    }

    @Override
    public WhereEatNPBean[] newArray(int size) {
        return new WhereEatNPBean[size];
    }
}
