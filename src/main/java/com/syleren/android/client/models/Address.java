/*
 * Address record with phone number, address text, user id and id, all strings with plain getters
 * and setters. It is declared both Parcelable and KDBaseType. The constructor takes no arguments
 * and leaves every field null.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable,KDBaseType {
    private String phone_no;
    private String address_text;
    private String user_id;
    private String id;

    public Address(){

    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getAddress_text() {
        return address_text;
    }

    public void setAddress_text(String address_text) {
        this.address_text = address_text;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
    
}
