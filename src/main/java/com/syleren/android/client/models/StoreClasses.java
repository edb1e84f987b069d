/*
 * Wraps the store class list reply and makes it Parcelable, so the main classes with their nested
 * sub classes can pass between screens in an Intent. writeToParcel writes the list, then code,
 * then msg, and the Parcel constructor reads them back in that same order. Each entry writes id,
 * name and its sub class list, and rebuilds itself the same way through its own CREATOR, one level
 * per nesting.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply listing the store main classes with their sub classes, Parcelable so the select screens
 * can receive it.
 */
public class StoreClasses extends ApiResponse<List<StoreClasses.ResponseDataEntity>> implements Parcelable {

    public StoreClasses() {
    }

    protected StoreClasses(Parcel in) {
        // Reads must follow writeToParcel's order exactly: list, code, msg; swapping the two
        // string reads would put each value in the other field.
        responseData = in.createTypedArrayList(ResponseDataEntity.CREATOR);
        code = in.readString();
        msg = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<StoreClasses> CREATOR = new Creator<StoreClasses>() {
        @Override
        public StoreClasses createFromParcel(Parcel in) {
            return new StoreClasses(in);
        }

        @Override
        public StoreClasses[] newArray(int size) {
            return new StoreClasses[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(responseData);
        dest.writeString(code);
        dest.writeString(msg);
    }

    /**
     * One store class; a sub class has the same shape and no subClasses of its own.
     */
    public static class ResponseDataEntity implements Parcelable {
        private int id;
        private String name;
        /**
         * writeTypedList writes a null list as length -1, and createTypedArrayList turns that back
         * into null, so a null subClasses survives the round trip.
         */
        private List<ResponseDataEntity> subClasses;

        public ResponseDataEntity() {
        }

        protected ResponseDataEntity(Parcel in) {
            id = in.readInt();
            name = in.readString();
            // Uses this entity's own CREATOR, so each sub class is rebuilt by this same
            // constructor, recursing as deep as the written tree.
            subClasses = in.createTypedArrayList(CREATOR);
        }

        public static final Creator<ResponseDataEntity> CREATOR = new Creator<ResponseDataEntity>() {
            @Override
            public ResponseDataEntity createFromParcel(Parcel in) {
                return new ResponseDataEntity(in);
            }

            @Override
            public ResponseDataEntity[] newArray(int size) {
                return new ResponseDataEntity[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ResponseDataEntity> getSubClasses() {
            return subClasses;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order id, name, subClasses must match the Parcel constructor; a new field has
            // to be added at the same spot in both.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeTypedList(subClasses);
        }
    }
}
