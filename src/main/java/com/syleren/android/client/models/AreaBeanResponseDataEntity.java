/*
 * Parcelable area entry with int city_id, id and state plus a String area name. writeToParcel and
 * the Parcel constructor both use the order city_id, id, area, state, and CREATOR links the two
 * when Android or AreaBean rebuilds the entry. The no-argument constructor leaves the ints at 0
 * and area null.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaBeanResponseDataEntity implements Parcelable{

    private int city_id;
    private int id;
    private String area;
    private int state;

    public AreaBeanResponseDataEntity()
    {

    }
    /**
     * Read order must match writeToParcel field for field, because a Parcel has no keys and a
     * mismatch would silently put, for example, id into city_id.
     */
    protected AreaBeanResponseDataEntity(Parcel in) {
        city_id = in.readInt();
        id = in.readInt();
        area = in.readString();
        state = in.readInt();
    }

    /**
     * AreaBean passes this CREATOR to createTypedArrayList, so each list element is rebuilt
     * through it.
     */
    public static final Creator<AreaBeanResponseDataEntity> CREATOR = new Creator<AreaBeanResponseDataEntity>() {
        @Override
        public AreaBeanResponseDataEntity createFromParcel(Parcel in) {
            return new AreaBeanResponseDataEntity(in);
        }

        @Override
        public AreaBeanResponseDataEntity[] newArray(int size) {
            return new AreaBeanResponseDataEntity[size];
        }
    };

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getArea() {
        return area;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints and one string are written in a fixed order that the constructor above
        // mirrors.
        dest.writeInt(city_id);
        dest.writeInt(id);
        dest.writeString(area);
        dest.writeInt(state);
    }
}
