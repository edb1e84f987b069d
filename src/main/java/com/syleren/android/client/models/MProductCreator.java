/*
 * Turns the JSON string stored by MProduct.writeToParcel back into an MProduct using a fresh
 * ObjectMapper. If parsing throws an IOException, it prints the trace and returns null in place of
 * a product.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class MProductCreator implements Parcelable.Creator<MProduct> {
    @Override
    public MProduct createFromParcel(Parcel source) {
        MProduct product;
        try {
            product = new ObjectMapper().readValue(source.readString(), MProduct.class);
        } catch (IOException e) {
            e.printStackTrace();
            product = null;
        }

        return product;
    }

    @Override
    public MProduct[] newArray(int size) {
        return new MProduct[size];
    }
}
