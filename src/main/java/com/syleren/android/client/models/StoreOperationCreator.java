/*
 * Rebuilds StoreOperation objects from a Parcel through its protected constructor and allocates
 * arrays of them for Android's Parcelable machinery.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreOperationCreator implements Parcelable.Creator<StoreOperation> {
    @Override
    public StoreOperation createFromParcel(Parcel in) {
        return new StoreOperation(in);
    }
    @Override
    public StoreOperation[] newArray(int size) {
        return new StoreOperation[size];
    }
}
