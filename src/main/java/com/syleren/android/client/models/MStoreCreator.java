/*
 * Parses the JSON string that MStore.writeToParcel stored back into an MStore using a new
 * ObjectMapper. If parsing throws an IOException, it prints the trace and returns null instead of
 * a store.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class MStoreCreator implements Parcelable.Creator<MStore> {
    @Override
    public MStore createFromParcel(Parcel source) {
        MStore store;
        try {
            store = new ObjectMapper().readValue(source.readString(), MStore.class);
        } catch (IOException e) {
            e.printStackTrace();
            store = null;
        }
        return store;
    }

    @Override
    public MStore[] newArray(int size) {
        return new MStore[size];
    }
}
