/*
 * Holds one member-level record as plain fields with getters and setters, and moves it between
 * Android components as a Parcelable. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must handle the nine fields in the same order and with the same types.
 * CREATOR is the hook the platform uses to reach that constructor. The no-argument constructor
 * leaves every field at its default: the strings start null and the ints start at 0.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfoBean implements Parcelable {
    //        content: 内容
//        memberLevelId: 等级ID
//        order_id: 订单
//        update_time 刷新时间
    private int discountNum;
    private String content;
    private String id;
    private String update_time;
    private String memberLevelId;
    private String create_time;
    /**
     * Also an int that defaults to 0, so an unset state cannot be told apart from one set to 0.
     */
    private int state;
    private String store_id;
    private String order_id;

    public MemberInfoBean() {
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDiscountNum() {
        return this.discountNum;
    }

    public String getId() {
        return id;
    }

    public String getMemberLevelId() {
        return memberLevelId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getState() {
        return state;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDiscountNum(int discountNum) {
        this.discountNum = discountNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberLevelId(String memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: int, five Strings, int, two Strings.
     * Swapping any two reads, such as state and create_time, would misread that value and every
     * value after it.
     */
    protected MemberInfoBean(Parcel in) {
        discountNum = in.readInt();
        content = in.readString();
        id = in.readString();
        update_time = in.readString();
        memberLevelId = in.readString();
        create_time = in.readString();
        state = in.readInt();
        store_id = in.readString();
        order_id = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so string fields left unset come back as null after the round
        // trip.
        dest.writeInt(discountNum);
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(update_time);
        dest.writeString(memberLevelId);
        dest.writeString(create_time);
        dest.writeInt(state);
        dest.writeString(store_id);
        dest.writeString(order_id);
    }

    /**
     * Must stay public, static and named CREATOR, because the platform looks it up by that name
     * when it rebuilds the object from a Parcel.
     */
    public static final Creator<MemberInfoBean> CREATOR = new Creator<MemberInfoBean>() {
        @Override
        public MemberInfoBean createFromParcel(Parcel in) {
            return new MemberInfoBean(in);
        }

        @Override
        public MemberInfoBean[] newArray(int size) {
            // Only allocates an array of nulls of the given size; the platform fills it when it
            // reads arrays of this type.
            return new MemberInfoBean[size];
        }
    };
}
