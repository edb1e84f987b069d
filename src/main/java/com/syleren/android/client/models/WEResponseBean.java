/*
 * Holds a nested tree of data so Android can pass it between components as a Parcel. The top holds
 * a code string, a message string and a list of entries; each entry holds a distance int, one
 * detail object and a list of item objects. Each level implements Parcelable the same way:
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through the static CREATOR, reads them back in that same order. Writing the outer object
 * recurses into the nested types through writeTypedList and writeParcelable. So any field added at
 * any level must be written and read at the same position.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WEResponseBean  implements Parcelable{

    private String code;
    private String msg;
    /**
     * Starts as an empty list so a new object returns a list rather than null, but setResponseData
     * and the Parcel constructor replace it, and either can leave it null.
     */
    private List<ResponseDataEntity> responseData = new ArrayList<ResponseDataEntity>();

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getResponseData and are what writeToParcel writes.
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

    public WEResponseBean() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes: the typed list first, then code, then msg; changing
     * the order on only one side would shift every later value into the wrong field.
     */
    protected WEResponseBean(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as the empty list the
        // field starts with.
        responseData = in.createTypedArrayList(ResponseDataEntity.CREATOR);
        code = in.readString();
        msg = in.readString();
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel; newArray(3), for example, returns an array of three null slots.
     */
    public static final Creator<WEResponseBean> CREATOR = new Creator<WEResponseBean>() {
        @Override
        public WEResponseBean createFromParcel(Parcel in) {
            return new WEResponseBean(in);
        }

        @Override
        public WEResponseBean[] newArray(int size) {
            return new WEResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each entry writes itself through its own writeToParcel, so this one call flattens the
        // whole nested tree below the top level.
        parcel.writeTypedList(responseData);
        parcel.writeString(code);
        parcel.writeString(msg);
    }

    /**
     * One element of responseData: a distance int, one detail object and a list of items,
     * parcelled in that order.
     */
    public static class ResponseDataEntity implements Parcelable {

        private int distance;
        private intentionApplyShowViewEntity intentionApplyShowView;
        /**
         * Has no initializer, so it stays null until setList or the Parcel constructor sets it.
         */
        private List<listEntity> list;

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setIntentionApplyShowView(intentionApplyShowViewEntity intentionApplyShowView) {
            this.intentionApplyShowView = intentionApplyShowView;
        }

        public void setList(List<listEntity> list) {
            this.list = list;
        }

        public int getDistance() {
            return distance;
        }

        public intentionApplyShowViewEntity getIntentionApplyShowView() {
            return intentionApplyShowView;
        }

        public List<listEntity> getList() {
            return list;
        }

        public ResponseDataEntity() {
        }

        protected ResponseDataEntity(Parcel in) {
            distance = in.readInt();
            // The detail class's loader is passed so readParcelable can find its CREATOR; a null
            // written by writeParcelable comes back as null.
            intentionApplyShowView = in.readParcelable(intentionApplyShowViewEntity.class.getClassLoader());
            list = in.createTypedArrayList(listEntity.CREATOR);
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(distance);
            // Flag 0 is passed, so the detail object writes its fields through its own
            // writeToParcel with no extra flags.
            parcel.writeParcelable(intentionApplyShowView, 0);
            parcel.writeTypedList(list);
        }

        /**
         * Flat record of strings, ints and one long, read and written one field at a time.
         */
        public static class intentionApplyShowViewEntity implements Parcelable{

            private String id;
            private String title;
            private String storeLogoImg;
            private int original_price;
            private long create_time;
            private String store_id;
            private String intention_id;
            private int offer;
            private int overdue;
            private int isAccept;
            private String explains;

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setStoreLogoImg(String storeLogoImg) {
                this.storeLogoImg = storeLogoImg;
            }

            public void setOriginal_price(int original_price) {
                this.original_price = original_price;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setIntention_id(String intention_id) {
                this.intention_id = intention_id;
            }

            public void setOffer(int offer) {
                this.offer = offer;
            }

            public void setOverdue(int overdue) {
                this.overdue = overdue;
            }

            public void setIsAccept(int isAccept) {
                this.isAccept = isAccept;
            }

            public void setExplains(String explains) {
                this.explains = explains;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStoreLogoImg() {
                return storeLogoImg;
            }

            public int getOriginal_price() {
                return original_price;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getIntention_id() {
                return intention_id;
            }

            public int getOffer() {
                return offer;
            }

            public int getOverdue() {
                return overdue;
            }

            public int getIsAccept() {
                return isAccept;
            }

            public String getExplains() {
                return explains;
            }

            public intentionApplyShowViewEntity() {
            }

            protected intentionApplyShowViewEntity(Parcel in) {
                id = in.readString();
                title = in.readString();
                storeLogoImg = in.readString();
                original_price = in.readInt();
                // create_time is a long, so readLong here must pair with writeLong; reading it as
                // an int would shift every later field.
                create_time = in.readLong();
                store_id = in.readString();
                intention_id = in.readString();
                offer = in.readInt();
                // isAccept is read before overdue, unlike the field declarations, because
                // writeToParcel writes them in this order. Both are ints, so a mismatch would swap
                // their values without raising an error.
                isAccept = in.readInt();
                overdue = in.readInt();
                explains = in.readString();
            }

            public static final Creator<intentionApplyShowViewEntity> CREATOR = new Creator<intentionApplyShowViewEntity>() {
                @Override
                public intentionApplyShowViewEntity createFromParcel(Parcel in) {
                    return new intentionApplyShowViewEntity(in);
                }

                @Override
                public intentionApplyShowViewEntity[] newArray(int size) {
                    return new intentionApplyShowViewEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(id);
                parcel.writeString(title);
                parcel.writeString(storeLogoImg);
                parcel.writeInt(original_price);
                parcel.writeLong(create_time);
                parcel.writeString(store_id);
                parcel.writeString(intention_id);
                parcel.writeInt(offer);
                // Must keep the same order as the reads in the Parcel constructor, including
                // isAccept before overdue.
                parcel.writeInt(isAccept);
                parcel.writeInt(overdue);
                parcel.writeString(explains);
            }
        }

        /**
         * One item in an entry's list: six strings and two ints, in the same order in the Parcel
         * constructor and in writeToParcel.
         */
        public static class listEntity implements Parcelable {

            private String id;
            private String unit;
            private int price;
            private String pid;
            private String production_name;
            private String productionImg;
            private String production_id;
            private int qty;

            public void setId(String id) {
                this.id = id;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setProduction_name(String production_name) {
                this.production_name = production_name;
            }

            public void setProductionImg(String productionImg) {
                this.productionImg = productionImg;
            }

            public void setProduction_id(String production_id) {
                this.production_id = production_id;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }

            public String getId() {
                return id;
            }

            public String getUnit() {
                return unit;
            }

            public int getPrice() {
                return price;
            }

            public String getPid() {
                return pid;
            }

            public String getProduction_name() {
                return production_name;
            }

            public String getProductionImg() {
                return productionImg;
            }

            public String getProduction_id() {
                return production_id;
            }

            public int getQty() {
                return qty;
            }

            public listEntity() {
            }

            /**
             * Reads the strings and ints in exactly the order writeToParcel writes them. For
             * example, a new field added after qty needs a write after writeInt(qty) and a read
             * after readInt here.
             */
            protected listEntity(Parcel in) {
                id = in.readString();
                unit = in.readString();
                price = in.readInt();
                pid = in.readString();
                production_name = in.readString();
                productionImg = in.readString();
                production_id = in.readString();
                qty = in.readInt();
            }

            public static final Creator<listEntity> CREATOR = new Creator<listEntity>() {
                @Override
                public listEntity createFromParcel(Parcel in) {
                    return new listEntity(in);
                }

                @Override
                public listEntity[] newArray(int size) {
                    return new listEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(id);
                parcel.writeString(unit);
                parcel.writeInt(price);
                parcel.writeString(pid);
                parcel.writeString(production_name);
                parcel.writeString(productionImg);
                parcel.writeString(production_id);
                parcel.writeInt(qty);
            }
        }
    }
}
