/*
 * Rebuilds DiscountEntity objects from a Parcel by calling their protected Parcel constructor, and
 * allocates DiscountEntity arrays of the requested size.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscountEntityCreator implements Parcelable.Creator<DiscountEntity> {
    @Override
    public DiscountEntity createFromParcel(Parcel source) {
        return new DiscountEntity(source);
    }

    @Override
    public DiscountEntity[] newArray(int size) {
        return new DiscountEntity[size];
    }
}
