/*
 * Rebuilds GrabDinner from a Parcel through its protected constructor, and creates GrabDinner
 * arrays of the requested size.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class GrabDinnerCreator implements Parcelable.Creator<GrabDinner> {
    @Override
    public GrabDinner createFromParcel(Parcel source) {
        return new GrabDinner(source);
    }

    @Override
    public GrabDinner[] newArray(int size) {
        return new GrabDinner[size];
    }
}
