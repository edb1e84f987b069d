/*
 * Models the reply of one order's detail call as a response wrapper around ResponseDataEntity.
 * Nearly every field has only a getter, so values come from parsing the reply; setOrderDetails and
 * a few setters on dish lines are the only ways to change the data afterwards. The option and
 * discount rows reuse the Generateorders records by inheritance, so the request and the reply
 * share their field layout.
 */
package com.syleren.android.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the order detail call: the order, its dish lines, discounts, pending add-dish requests,
 * member info and payments.
 */
public class MyOrderDetails extends ApiResponse<MyOrderDetails.ResponseDataEntity> {

    public static class ResponseDataEntity {
        private OrderEntity order;
        private List<OrderDetailsEntity> orderDetails;
        private List<OrderDiscountEntity> orderDiscount;
        private List<AddApplyEntity> addApply;
        private MemberInfoBean memberInfo;
        /**
         * Held as a String, unlike the MemberInfoBean above it.
         */
        private String confirmMemberInfo;
        /**
         * One online payment record but a list of offline ones; each stays null when the reply
         * leaves it out.
         */
        private PayRecord onlinePayRecord;
        private List<PayRecord> offlinePayRecord;
        private String storeName;
        private String storeLogoUrl;
        /**
         * Seat type and table by name, while OrderEntity carries the tableId.
         */
        private String seat_type_name;
        private String tableName;

        public OrderEntity getOrder() {
            return order;
        }

        public List<OrderDetailsEntity> getOrderDetails() {
            return orderDetails;
        }

        /**
         * The only setter on ResponseDataEntity; it keeps the given list by reference.
         */
        public void setOrderDetails(List<OrderDetailsEntity> orderDetails) {
            this.orderDetails = orderDetails;
        }

        public List<OrderDiscountEntity> getOrderDiscount() {
            return orderDiscount;
        }

        public List<AddApplyEntity> getAddApply() {
            return addApply;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public String getConfirmMemberInfo() {
            return confirmMemberInfo;
        }

        public PayRecord getOnlinePayRecord() {
            return onlinePayRecord;
        }

        public List<PayRecord> getOfflinePayRecord() {
            return offlinePayRecord;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreLogoUrl() {
            return storeLogoUrl;
        }

        public String getSeat_type_name() {
            return seat_type_name;
        }

        public String getTableName() {
            return tableName;
        }

        /**
         * The order row; the price fields beyond OrderBean are the discounts taken off the total.
         */
        public static class OrderEntity extends OrderBean {
            private String orderNo;
            private String nickName;
            private String headImg;
            private String reservedPhoneNo;
            private String tableId;
            private String takeFoodCode;
            /**
             * isAutoPay and isNoticeUserTakeFood are int flags, 0 when absent.
             */
            private int isAutoPay;
            private int isNoticeUserTakeFood;
            /**
             * The four discount amounts are doubles, so subtracting them from a total can leave
             * float error, for example 10.0 minus 9.9 gives 0.09999999999999964.
             */
            private double storeCouponsPrice;
            private double storeDiscountPrice;
            private double memberDiscountPrice;
            private double otherDiscountMoney;

            public String getOrderNo() {
                return orderNo;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getReservedPhoneNo() {
                return reservedPhoneNo;
            }

            public String getTableId() {
                return tableId;
            }

            public String getTakeFoodCode() {
                return takeFoodCode;
            }

            public int getIsAutoPay() {
                return isAutoPay;
            }

            public int getIsNoticeUserTakeFood() {
                return isNoticeUserTakeFood;
            }

            public double getStoreCouponsPrice() {
                return storeCouponsPrice;
            }

            public double getStoreDiscountPrice() {
                return storeDiscountPrice;
            }

            public double getMemberDiscountPrice() {
                return memberDiscountPrice;
            }

            public double getOtherDiscountMoney() {
                return otherDiscountMoney;
            }
        }

        /**
         * One dish line; isPraise is 1 when the user praised the dish.
         */
        public static class OrderDetailsEntity {
            /**
             * A separate class from Generateorders.OrderDetailsEntity: it adds isDiscount, has no
             * tableId and keeps its options in an ArrayList.
             */
            private String id;
            private String order_id;
            private String production_id;
            private String production_name;
            private double price;
            /**
             * Getter only, with no setter; the value comes from the reply.
             */
            private double discountAfterPrice;
            /**
             * Int flag, 0 when absent.
             */
            private int isDiscount;
            private int qty;
            private String unit;
            private String remark;
            private int type;
            private int isGroup;
            private int isPraise;
            private String userId;
            private String nickname;
            private String phone;
            private String headImgUrl;
            private ArrayList<OptionArrayBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getProduction_id() {
                return production_id;
            }

            public void setProduction_id(String production_id) {
                this.production_id = production_id;
            }

            public String getProduction_name() {
                return production_name;
            }

            public void setProduction_name(String production_name) {
                this.production_name = production_name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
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

            public void setQty(int qty) {
                this.qty = qty;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getRemark() {
                return remark;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getIsGroup() {
                return isGroup;
            }

            public void setIsGroup(int isGroup) {
                this.isGroup = isGroup;
            }

            /**
             * Spelled getisPraise and setisPraise with a lowercase i, unlike getIsGroup; callers
             * must use that exact spelling.
             */
            public int getisPraise() {
                return isPraise;
            }

            public void setisPraise(int isPraise) {
                this.isPraise = isPraise;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            /**
             * null when the reply has no options for the line, so check before iterating.
             */
            public ArrayList<OptionArrayBean> getList() {
                return list;
            }

            public void setList(ArrayList<OptionArrayBean> list) {
                this.list = list;
            }

            /**
             * A chosen option of the dish, the same record the order calls send.
             */
            public static class OptionArrayBean extends Generateorders.OrderDetailsEntity.OptionArrayBean {
            }
        }

        /**
         * A discount applied to the order: the discount itself and its order_discount row.
         */
        public static class OrderDiscountEntity {
            /**
             * The discount record, a DiscountEntity, paired with the row below that links it to
             * this order.
             */
            private DiscountEntity discountView;
            private OrderDiscountEntityTow orderDiscount;

            public DiscountEntity getDiscountView() {
                return discountView;
            }

            public OrderDiscountEntityTow getOrderDiscount() {
                return orderDiscount;
            }

            /**
             * Adds nothing to Generateorders.OrderDiscountEntity, so it has exactly discount_id,
             * order_id, store_id, type and user_discount_index_id.
             */
            public static class OrderDiscountEntityTow extends Generateorders.OrderDiscountEntity {
            }
        }

        /**
         * A dish that a table mate asked to add, waiting for confirmation.
         */
        public static class AddApplyEntity {
            /**
             * The dish id arrives as pid here rather than as production_id as on dish lines.
             */
            private String pid;
            private String production_name;
            private double price;
            private int qty;
            private String remark;
            private int isGroup;
            /**
             * Typed as the dish-line OptionArrayBean, so these options have the same fields as
             * dish-line options and, through them, the Generateorders option record.
             */
            private List<OrderDetailsEntity.OptionArrayBean> options;
            /**
             * The same four person fields as on dish lines.
             */
            private String userId;
            private String nickname;
            private String phone;
            private String headImgUrl;

            public String getPid() {
                return pid;
            }

            public String getProduction_name() {
                return production_name;
            }

            public double getPrice() {
                return price;
            }

            public int getQty() {
                return qty;
            }

            public String getRemark() {
                return remark;
            }

            public int getIsGroup() {
                return isGroup;
            }

            public List<OrderDetailsEntity.OptionArrayBean> getOptions() {
                return options;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }

    /**
     * A payment of the order: its channel name and amount.
     */
    public static class PayRecord {
        /**
         * The same record serves the single online payment and each offline one.
         */
        private String name;
        /**
         * Amount as a double; adding offline amounts such as 0.1 and 0.2 gives
         * 0.30000000000000004, so round before comparing with a total.
         */
        private double price;

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
