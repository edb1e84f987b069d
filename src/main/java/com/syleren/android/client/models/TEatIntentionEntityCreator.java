/*
 * Rebuilds tEatIntentionEntity objects from a Parcel by calling the entity's Parcel constructor,
 * and allocates arrays of that type for Android's Parcelable machinery.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

final class TEatIntentionEntityCreator implements Parcelable.Creator<WhereEatNPBean.ResponseDataEntity.tEatIntentionEntity> {
    @Override
    public WhereEatNPBean.ResponseDataEntity.tEatIntentionEntity createFromParcel(Parcel in) {
        return new WhereEatNPBean.ResponseDataEntity.tEatIntentionEntity(in);
    }

    @Override
    public WhereEatNPBean.ResponseDataEntity.tEatIntentionEntity[] newArray(int size) {
        // Only allocates the array, so every slot starts out null.
        return new WhereEatNPBean.ResponseDataEntity.tEatIntentionEntity[size];
    }
}
