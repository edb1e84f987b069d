/*
 * Makes the price level reply Parcelable so the level list can travel in an Intent. The outer
 * object writes the level list, then code, then msg, and its Parcel constructor reads them back in
 * the same order. Each level writes and reads id, name and detail the same way, one int followed
 * by two strings.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply listing the price levels of a where-to-eat request, Parcelable so the level select screen
 * can receive it.
 */
public class WhereEatLevelBean extends ApiResponse<List<WhereEatLevelBean.ResponseDataEntity>> implements Parcelable {

    public WhereEatLevelBean() {
    }

    protected WhereEatLevelBean(Parcel in) {
        // Rebuilds each level through the entity CREATOR; a null list written by writeTypedList
        // comes back as null rather than empty.
        responseData = in.createTypedArrayList(ResponseDataEntity.CREATOR);
        code = in.readString();
        msg = in.readString();
    }

    /**
     * Looked up by Android under this exact public static name when the object is read from a
     * Parcel.
     */
    public static final Creator<WhereEatLevelBean> CREATOR = new Creator<WhereEatLevelBean>() {
        @Override
        public WhereEatLevelBean createFromParcel(Parcel in) {
            return new WhereEatLevelBean(in);
        }

        @Override
        public WhereEatLevelBean[] newArray(int size) {
            return new WhereEatLevelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must be written first, because the Parcel constructor reads it before the two
        // strings.
        dest.writeTypedList(responseData);
        dest.writeString(code);
        dest.writeString(msg);
    }

    /**
     * One price level: its name and the price range text.
     */
    public static class ResponseDataEntity implements Parcelable {
        private int id;
        private String name;
        private String detail;

        public ResponseDataEntity() {
        }

        protected ResponseDataEntity(Parcel in) {
            // Reads one int then two strings, matching writeToParcel; reading detail before name
            // would swap their values.
            id = in.readInt();
            name = in.readString();
            detail = in.readString();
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

        public String getDetail() {
            return detail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added to this class has to be written here and read in the constructor at
            // the same position.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(detail);
        }
    }
}
