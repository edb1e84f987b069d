/*
 * Wraps a response made of a code, a message and a list of ResponseDataEntity items. writeToParcel
 * writes the typed list first, then code, then msg, and the Parcel constructor reads them back in
 * that same order. Each list element is rebuilt through ResponseDataEntity.CREATOR.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GrabDinner implements Parcelable {
    public static final Creator<GrabDinner> CREATOR = new GrabDinnerCreator();
    private List<ResponseDataEntity> responseData;
    private String code;
    private String msg;

    public GrabDinner() {
    }

    protected GrabDinner(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given a null list, so
        // responseData can come back null instead of empty.
        this.responseData = in.createTypedArrayList(ResponseDataEntity.CREATOR);
        this.code = in.readString();
        this.msg = in.readString();
    }

    public List<ResponseDataEntity> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<ResponseDataEntity> responseData) {
        this.responseData = responseData;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(responseData);
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }
}
