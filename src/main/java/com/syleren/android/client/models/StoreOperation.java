/*
 * Carries one store's operation settings as public fields and lets Android pass them between
 * components through a Parcel. writeToParcel writes the fifteen fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR hands incoming parcels to
 * StoreOperationCreator, which calls that constructor.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreOperation implements Parcelable {

    public String id;
    public String create_time;
    public String update_time;
    public int state;
    public int isdeleted;
    public int addProduction;
    public int subtractProduction;
    public int refund;
    public int noticeTakeFood;
    public String storeId;
    public int orderType;
    public int sameSeatCreateOrder;
    public int onlyPaid;
    public int offlinePay;
    public int onlinePay;

    public StoreOperation(){
    }

    /**
     * Reads must mirror writeToParcel exactly, for strings and ints alike; adding or moving a
     * field on one side only shifts every later value and corrupts the rebuilt object.
     */
    protected StoreOperation(Parcel in) {
        id = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        state = in.readInt();
        isdeleted = in.readInt();
        addProduction = in.readInt();
        subtractProduction = in.readInt();
        refund = in.readInt();
        noticeTakeFood = in.readInt();
        storeId = in.readString();
        orderType = in.readInt();
        sameSeatCreateOrder = in.readInt();

        onlyPaid = in.readInt();
        offlinePay = in.readInt();
        onlinePay = in.readInt();

    }

    public static final Creator<StoreOperation> CREATOR = new StoreOperationCreator();

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeInt(state);
        dest.writeInt(isdeleted);

        dest.writeInt(addProduction);
        dest.writeInt(subtractProduction);
        dest.writeInt(refund);
        dest.writeInt(noticeTakeFood);
        dest.writeString(storeId);

        dest.writeInt(orderType);
        dest.writeInt(sameSeatCreateOrder);

        dest.writeInt(onlyPaid);
        dest.writeInt(offlinePay);
        dest.writeInt(onlinePay);
    }
}
