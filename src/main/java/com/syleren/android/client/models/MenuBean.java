/*
 * Carries the web menu's cart into the app: Gson fills meg from JSON, and the Parcelable methods
 * move it between components. The parcel holds meg alone, written as one Serializable, so the
 * whole graph under meg, dish lines and table-mate records included, has to be serializable for
 * writeToParcel to succeed. The Parcel constructor and writeToParcel must stay in step.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cart the web menu hands to the app (read by Gson from its JSON): the table and orderer in
 * meg, with one line per chosen dish. Parcelable so it can travel in a Bundle; meg is written as
 * a Serializable.
 */
public class MenuBean implements Parcelable {

    private MegBean meg;

    /**
     * No-argument constructor so Gson can create the object before filling meg.
     */
    public MenuBean() {
    }

    /**
     * Reads back exactly what writeToParcel wrote: one Serializable, cast to MegBean; a null meg
     * comes back as null.
     */
    protected MenuBean(Parcel in) {
        meg = (MegBean) in.readSerializable();
    }

    /**
     * Parcelable requires this public static CREATOR field; without it, unparcelling a MenuBean
     * fails.
     */
    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel in) {
            return new MenuBean(in);
        }

        @Override
        public MenuBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new MenuBean[size];
        }
    };

    public MegBean getMeg() {
        return meg;
    }

    public void setMeg(MegBean meg) {
        this.meg = meg;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; a field added to MenuBean is lost in the round trip unless it is
        // written here and read in the Parcel constructor in the same order.
        dest.writeSerializable(meg);
    }

    /**
     * The table and the orderer; createFlag is 1 when the order is shared by the table.
     */
    public static class MegBean implements Serializable {
        private String tableId;
        private String phone;
        /**
         * An int flag, 0 when the JSON leaves it out.
         */
        private int createFlag;
        private String headImgUrl;
        private String nickname;
        private String storeLogo;
        private ArrayList<OrderDetailsArrayBean> orderDetailsArray;

        public String getTableId() {
            return tableId;
        }

        public void setTableId(String tableId) {
            this.tableId = tableId;
        }

        /**
         * phone, headImgUrl and nickname have setters but no getters; Gson fills fields directly,
         * so they are still read from JSON.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getCreateFlag() {
            return createFlag;
        }

        public void setCreateFlag(int createFlag) {
            this.createFlag = createFlag;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Getter only; the value comes from the JSON through Gson.
         */
        public String getStoreLogo() {
            return storeLogo;
        }

        public ArrayList<OrderDetailsArrayBean> getOrderDetailsArray() {
            return orderDetailsArray;
        }

        public void setOrderDetailsArray(ArrayList<OrderDetailsArrayBean> orderDetailsArray) {
            this.orderDetailsArray = orderDetailsArray;
        }

        /**
         * One dish line, the NewMenuBean line plus who at the table ordered it.
         */
        public static class OrderDetailsArrayBean extends NewMenuBean.MegBean {
            /**
             * Who added this line; null when the JSON has no such object.
             */
            private SameSeatCreateOrderBean sameSeatCreateOrder;

            public SameSeatCreateOrderBean getSameSeatCreateOrder() {
                return sameSeatCreateOrder;
            }

            public void setSameSeatCreateOrder(SameSeatCreateOrderBean sameSeatCreateOrder) {
                this.sameSeatCreateOrder = sameSeatCreateOrder;
            }

            /**
             * The table mate who put the dish in a shared order.
             */
            public static class SameSeatCreateOrderBean implements Serializable {
                private String nickname;
                private String headImgUrl;
                private String userId;
                private String phone;

                /**
                 * Empty constructor next to the four-argument one, so the record can also be
                 * created first and filled field by field.
                 */
                public SameSeatCreateOrderBean() {
                }

                public SameSeatCreateOrderBean(String nickname, String headImgUrl, String userId, String phone) {
                    this.nickname = nickname;
                    this.headImgUrl = headImgUrl;
                    this.userId = userId;
                    this.phone = phone;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHeadImgUrl() {
                    return headImgUrl;
                }

                public void setHeadImgUrl(String headImgUrl) {
                    this.headImgUrl = headImgUrl;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }
}
