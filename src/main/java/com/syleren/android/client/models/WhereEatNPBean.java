/*
 * Holds a response made of a code, a message and a list of ResponseDataEntity entries, each of
 * which may carry one nested tEatIntentionEntity, and moves the whole tree through an Android
 * Parcel. Writing goes top down: WhereEatNPBean.writeToParcel writes the list with writeTypedList,
 * each entry writes its own fields and hands its nested entity to writeParcelable. Reading runs
 * the same path through the static CREATOR fields and the protected Parcel constructors. Each
 * Parcel constructor must read exactly the types and order that the matching writeToParcel writes,
 * because a Parcel holds no field names.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WhereEatNPBean implements Parcelable{

    /**
     * Stays null until setResponseData runs or a Parcel is read; null is written and read back as
     * null.
     */
    private List<ResponseDataEntity> responseData;
    private String code;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getResponseData and are written by writeToParcel.
     */
    public void setResponseData(List<ResponseDataEntity> responseData) {
        this.responseData = responseData;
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

    /**
     * Leaves every field null; writing such a bean still works and reads back with every field
     * null.
     */
    public WhereEatNPBean() {
    }

    /**
     * Reads in the order writeToParcel writes: the list first, then code, then msg. Changing one
     * side without the other puts the list's bytes into the strings.
     */
    protected WhereEatNPBean(Parcel in) {
        // Each element is built through ResponseDataEntity.CREATOR; a null list written by
        // writeTypedList comes back as null rather than as an empty list.
        responseData = in.createTypedArrayList(ResponseDataEntity.CREATOR);
        code = in.readString();
        msg = in.readString();
    }

    /**
     * Android looks this field up by its exact name when it rebuilds a bean from a Parcel, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<WhereEatNPBean> CREATOR = new WhereEatNPBeanCreator();

    @Override
    public int describeContents() {
        // Zero means none of the written content holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size and then each entry's fields in turn. For example, a list of 2
        // entries writes 2 followed by the eleven values of each entry.
        dest.writeTypedList(responseData);
        dest.writeString(code);
        dest.writeString(msg);
    }

    /**
     * One entry of the response: ten strings plus an optional tEatIntentionEntity, all copied to
     * and from a Parcel in one fixed order.
     */
    public static class ResponseDataEntity implements Parcelable {

        private String mainClassName;
        private String applyNum;
        private tEatIntentionEntity tEatIntention;
        private String areaName;
        private String address;
        private String cityName;
        private String subClassName;
        private String businessAreaName;
        private String provinceName;
        private String eatPriceName;
        private String eatPriceDetail;

        public void setMainClassName(String mainClassName) {
            this.mainClassName = mainClassName;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        public void settEatIntention(tEatIntentionEntity tEatIntention) {
            this.tEatIntention = tEatIntention;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setSubClassName(String subClassName) {
            this.subClassName = subClassName;
        }

        public void setBusinessAreaName(String businessAreaName) {
            this.businessAreaName = businessAreaName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setEatPriceName(String eatPriceName) {
            this.eatPriceName = eatPriceName;
        }

        public void setEatPriceDetail(String eatPriceDetail) {
            this.eatPriceDetail = eatPriceDetail;
        }

        public String getMainClassName() {
            return mainClassName;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public tEatIntentionEntity gettEatIntention() {
            return tEatIntention;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAddress() {
            return address;
        }

        public String getCityName() {
            return cityName;
        }

        public String getSubClassName() {
            return subClassName;
        }

        public String getBusinessAreaName() {
            return businessAreaName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getEatPriceName() {
            return eatPriceName;
        }

        public String getEatPriceDetail() {
            return eatPriceDetail;
        }

        public ResponseDataEntity() {
        }

        /**
         * Reads the eleven values in the same order as writeToParcel below. The nested entity is
         * third, so it sits between applyNum and areaName on both sides.
         */
        protected ResponseDataEntity(Parcel in) {
            mainClassName = in.readString();
            applyNum = in.readString();
            // The class loader of tEatIntentionEntity lets the Parcel resolve the class name that
            // writeParcelable stored. A null written at the matching write comes back as null, and
            // the cast then yields null.
            tEatIntention = (tEatIntentionEntity) in.readParcelable(tEatIntentionEntity.class.getClassLoader());
            areaName = in.readString();
            address = in.readString();
            cityName = in.readString();
            subClassName = in.readString();
            businessAreaName = in.readString();
            provinceName = in.readString();
            eatPriceName = in.readString();
            eatPriceDetail = in.readString();
        }

        /**
         * This is the creator that createTypedArrayList in the outer constructor uses for every
         * list element.
         */
        public static final Creator<ResponseDataEntity> CREATOR = new ResponseDataEntityCreator.WhereEat();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mainClassName);
            dest.writeString(applyNum);
            // writeParcelable stores the entity's class name before its content, which
            // readParcelable needs to find tEatIntentionEntity.CREATOR. A null entity is written
            // as a null name.
            dest.writeParcelable(tEatIntention, 0);
            dest.writeString(areaName);
            dest.writeString(address);
            dest.writeString(cityName);
            dest.writeString(subClassName);
            dest.writeString(businessAreaName);
            dest.writeString(provinceName);
            dest.writeString(eatPriceName);
            dest.writeString(eatPriceDetail);
        }

        /**
         * Nested detail holding 21 values: 7 ints, 3 longs and 11 strings. Some ids are strings
         * and others are ints, and each keeps its own Parcel type on both sides.
         */
        public static class tEatIntentionEntity implements Parcelable {

            /**
             * The int and long fields default to 0 when unset, while the string fields default to
             * null.
             */
            private int eat_price_id;
            private String budget;
            private long planDate;
            private String area_id;
            private String store_main_class_id;
            private String province_id;
            private String remark;
            private int state;
            private String business_area_id;
            private int number_of_people;
            private String id;
            private int city_id;
            private long update_time;
            private int overdue;
            private int planTime;
            private int is_ok;
            private long create_time;
            private String user_id;
            private String store_sub_class_id;
            private String storeId;
            private String orderId;

            public void setEat_price_id(int eat_price_id) {
                this.eat_price_id = eat_price_id;
            }

            public void setBudget(String budget) {
                this.budget = budget;
            }

            public void setPlanDate(long planDate) {
                this.planDate = planDate;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public void setStore_main_class_id(String store_main_class_id) {
                this.store_main_class_id = store_main_class_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setBusiness_area_id(String business_area_id) {
                this.business_area_id = business_area_id;
            }

            public void setNumber_of_people(int number_of_people) {
                this.number_of_people = number_of_people;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setUpdate_time(long update_time) {
                this.update_time = update_time;
            }

            public void setOverdue(int overdue) {
                this.overdue = overdue;
            }

            public void setPlanTime(int planTime) {
                this.planTime = planTime;
            }

            public void setIs_ok(int is_ok) {
                this.is_ok = is_ok;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setStore_sub_class_id(String store_sub_class_id) {
                this.store_sub_class_id = store_sub_class_id;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            /**
             * Boxes the int field into an Integer, so it never returns null; an unset value comes
             * back as 0.
             */
            public Integer getEat_price_id() {
                return eat_price_id;
            }

            public String getBudget() {
                return budget;
            }

            /**
             * Also boxed, from a long, so the result is never null.
             */
            public Long getPlanDate() {
                return planDate;
            }

            public String getArea_id() {
                return area_id;
            }

            public String getStore_main_class_id() {
                return store_main_class_id;
            }

            public String getProvince_id() {
                return province_id;
            }

            public String getRemark() {
                return remark;
            }

            public int getState() {
                return state;
            }

            public String getBusiness_area_id() {
                return business_area_id;
            }

            public Integer getNumber_of_people() {
                return number_of_people;
            }

            public String getId() {
                return id;
            }

            public int getCity_id() {
                return city_id;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public int getOverdue() {
                return overdue;
            }

            public Integer getPlanTime() {
                return planTime;
            }

            public int getIs_ok() {
                return is_ok;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getStore_sub_class_id() {
                return store_sub_class_id;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getOrderId() {
                return orderId;
            }

            /**
             * Leaves ints and longs at 0 and strings at null until setters run.
             */
            public tEatIntentionEntity() {
            }

            /**
             * Must match writeToParcel value for value and type for type. For example, if
             * readString for budget and readLong for planDate traded places, budget would be read
             * from the long's bytes and every later field would shift.
             */
            protected tEatIntentionEntity(Parcel in) {
                eat_price_id = in.readInt();
                budget = in.readString();
                planDate = in.readLong();
                area_id = in.readString();
                store_main_class_id = in.readString();
                province_id = in.readString();
                remark = in.readString();
                state = in.readInt();
                business_area_id = in.readString();
                number_of_people = in.readInt();
                id = in.readString();
                city_id = in.readInt();
                update_time = in.readLong();
                overdue = in.readInt();
                planTime = in.readInt();
                is_ok = in.readInt();
                create_time = in.readLong();
                user_id = in.readString();
                store_sub_class_id = in.readString();
                storeId = in.readString();
                orderId = in.readString();
            }

            /**
             * Hands reading to TEatIntentionEntityCreator, which calls the protected constructor
             * above. readParcelable in ResponseDataEntity reaches it through the class name that
             * writeParcelable stored.
             */
            public static final Creator<tEatIntentionEntity> CREATOR = new TEatIntentionEntityCreator();

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(eat_price_id);
                dest.writeString(budget);
                // Written as a 64-bit value, so the reading side must use readLong at the same
                // position; readInt would take only half of it and shift every field after it.
                dest.writeLong(planDate);
                dest.writeString(area_id);
                dest.writeString(store_main_class_id);
                dest.writeString(province_id);
                dest.writeString(remark);
                dest.writeInt(state);
                dest.writeString(business_area_id);
                dest.writeInt(number_of_people);
                dest.writeString(id);
                dest.writeInt(city_id);
                dest.writeLong(update_time);
                dest.writeInt(overdue);
                dest.writeInt(planTime);
                dest.writeInt(is_ok);
                dest.writeLong(create_time);
                dest.writeString(user_id);
                dest.writeString(store_sub_class_id);
                dest.writeString(storeId);
                dest.writeString(orderId);
            }
        }
    }
}
