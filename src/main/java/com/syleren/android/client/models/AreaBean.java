/*
 * Parcelable wrapper holding a list of AreaBeanResponseDataEntity plus code and msg strings.
 * writeToParcel writes the list, then code, then msg. The Parcel constructor reads them back in
 * that same order, rebuilding the list through the entity's CREATOR.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AreaBean implements Parcelable{

    private List<AreaBeanResponseDataEntity> responseData;
    private String code;
    private String msg;

    public AreaBean()
    {

    }
    /**
     * Reads must mirror writeToParcel exactly: the list, then code, then msg. Reordering either
     * side shifts every later value. A null list written by writeTypedList comes back as null.
     */
    protected AreaBean(Parcel in) {
        responseData = in.createTypedArrayList(AreaBeanResponseDataEntity.CREATOR);
        code = in.readString();
        msg = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays of them from a Parcel; it simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };

    public void setResponseData(List<AreaBeanResponseDataEntity> responseData) {
        this.responseData = responseData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AreaBeanResponseDataEntity> getResponseData() {
        return responseData;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract that the Parcel constructor depends on.
        dest.writeTypedList(responseData);
        dest.writeString(code);
        dest.writeString(msg);
    }


}
