/*
 * One entry of a GrabDinner list, made of an index id, a nested DiscountEntity and a read flag.
 * writeToParcel writes the id, then the discount via writeParcelable, then isRead, and the Parcel
 * constructor reads them back in that order. Equality compares only user_discount_index_id. Two
 * entries with the same id are therefore equal whatever their discount or read state.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseDataEntity implements Parcelable {
    public static final Creator<ResponseDataEntity> CREATOR = new ResponseDataEntityCreator();
    private String user_discount_index_id;
    private DiscountEntity discount;
    private int isRead;

    public ResponseDataEntity() {
    }

    protected ResponseDataEntity(Parcel in) {
        this.user_discount_index_id = in.readString();
        // readParcelable uses the DiscountEntity class loader to find that class's CREATOR. A null
        // discount written by writeParcelable reads back as null.
        this.discount = in.readParcelable(DiscountEntity.class.getClassLoader());
        this.isRead = in.readInt();
    }

    public String getUser_discount_index_id() {
        return user_discount_index_id;
    }

    public void setUser_discount_index_id(String user_discount_index_id) {
        this.user_discount_index_id = user_discount_index_id;
    }

    public DiscountEntity getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountEntity discount) {
        this.discount = discount;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        // obj must be exactly of class ResponseDataEntity. An instance of a subclass passed in
        // returns false.
        if(obj.getClass() == ResponseDataEntity.class){
            return ((ResponseDataEntity )obj).user_discount_index_id.equals(this.user_discount_index_id);
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_discount_index_id);
        // flags is passed on so the nested discount is written with the same write flags as this
        // entry.
        dest.writeParcelable(this.discount, flags);
        dest.writeInt(this.isRead);
    }
}
