/*
 * Holds a response of code, message and a list of business-area entries, and passes it between
 * Android components as a Parcelable. writeToParcel writes the list with writeTypedList, then
 * code, then msg. The Parcel constructor reads them back in that same order and uses
 * ResponseDataEntity.CREATOR to rebuild each entry. The entry's own writeToParcel and constructor
 * must therefore stay matched as well.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RusinessAreaBean implements Parcelable {
    private List<ResponseDataEntity> responseData;
    private String code;
    private String msg;

    public RusinessAreaBean() {
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResponseDataEntity> getResponseData() {
        return responseData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseData(List<ResponseDataEntity> responseData) {
        this.responseData = responseData;
    }

    protected RusinessAreaBean(Parcel in) {
        // createTypedArrayList returns null when the list was written as null, so a null
        // responseData stays null after the round trip.
        responseData = in.createTypedArrayList(ResponseDataEntity.CREATOR);
        code = in.readString();
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: list first, then code, then msg.
        dest.writeTypedList(responseData);
        dest.writeString(code);
        dest.writeString(msg);
    }

    /**
     * Must stay public, static and named CREATOR so the platform can find it when it rebuilds the
     * bean.
     */
    public static final Parcelable.Creator<RusinessAreaBean> CREATOR = new Parcelable.Creator<RusinessAreaBean>() {
        @Override
        public RusinessAreaBean createFromParcel(Parcel in) {
            return new RusinessAreaBean(in);
        }

        @Override
        public RusinessAreaBean[] newArray(int size) {
            return new RusinessAreaBean[size];
        }
    };

    /**
     * One business area; the ints id, area_id and validate default to 0 and business_area to null.
     */
    public static class ResponseDataEntity implements Parcelable {
        private int id;
        private int area_id;
        private String business_area;
        private int validate;

        /**
         * Leaves every field at its default for code that fills entries through the setters.
         */
        public ResponseDataEntity() {
        }

        public int getArea_id() {
            return area_id;
        }

        public String getBusiness_area() {
            return business_area;
        }

        public int getId() {
            return id;
        }

        public int getValidate() {
            return validate;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public void setBusiness_area(String business_area) {
            this.business_area = business_area;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setValidate(int validate) {
            this.validate = validate;
        }

        /**
         * Reads int, int, String, int in the order writeToParcel writes them; any mismatch would
         * misread this entry and every later element of the list.
         */
        protected ResponseDataEntity(Parcel in) {
            id = in.readInt();
            area_id = in.readInt();
            business_area = in.readString();
            validate = in.readInt();
        }

        /**
         * Passed to createTypedArrayList in the outer constructor to rebuild each list element.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes each element's fields in the order its Parcel constructor reads them;
            // writeTypedList calls this once per element of the list.
            dest.writeInt(id);
            dest.writeInt(area_id);
            dest.writeString(business_area);
            dest.writeInt(validate);
        }
    }
}
