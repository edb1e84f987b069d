/*
 * Models the shared cart reply of a table as a list of entries. Each entry pairs the person's
 * nickname, phone and avatar URL with the options picked and the dish line itself. Every class
 * here has getters and no setters, so outside code can only read the values.
 */
package com.syleren.android.client.models;

import java.util.List;

/**
 * The shared cart of a table: one entry per dish line, with who added it.
 */
public class ShoppingChart {
    /**
     * Stays null unless filled in, so callers should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nickname;
        private String phone;
        private String headImgUrl;
        /**
         * Reuses the option type of the order details model, so a cart line and an order line
         * describe their options with the same class.
         */
        private List<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean> options;
        /**
         * The dish line; the fields above belong to the person who added it.
         */
        private OrderShoppingCartDetailBean orderShoppingCartDetail;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public List<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean> getOptions() {
            return options;
        }

        public OrderShoppingCartDetailBean getOrderShoppingCartDetail() {
            return orderShoppingCartDetail;
        }

        /**
         * The dish line; isGroup is 1 when options were chosen.
         */
        public static class OrderShoppingCartDetailBean {
            /**
             * Plain values with getters only; qty, price and discountAfterPrice are stored as
             * given, and no total is worked out here.
             */
            private String production_id;
            private String production_name;
            private double price;
            private double discountAfterPrice;
            private int isDiscount;
            private int qty;
            private String unit;
            private String remark;
            private int isGroup;
            private String userId;

            public String getProduction_id() {
                return production_id;
            }

            public String getProduction_name() {
                return production_name;
            }

            public double getPrice() {
                return price;
            }

            public double getDiscountAfterPrice() {
                return discountAfterPrice;
            }

            public int getIsDiscount() {
                return isDiscount;
            }

            public int getQty() {
                return qty;
            }

            public String getUnit() {
                return unit;
            }

            public String getRemark() {
                return remark;
            }

            public int getIsGroup() {
                return isGroup;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
