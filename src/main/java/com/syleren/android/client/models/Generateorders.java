/*
 * Holds the request body for placing or changing an order in four parts, each set through its
 * setter before the object is serialized: the order row, the dish lines, the applied discounts and
 * the member info. Nothing is checked or computed here, and every getter returns its field as
 * stored, so a part that was never set stays null. The option and discount records nested here are
 * also the base classes of the matching records in MyOrderDetails, so the request and the detail
 * reply share those field layouts.
 */
package com.syleren.android.client.models;

import java.util.List;

/**
 * Body of the order calls (create, update, add dishes): the order, its dish lines, the discounts
 * applied and the member info. Jackson writes it through the getters.
 */
public class Generateorders {
    /**
     * The one order row; the dish lines and discount rows below each carry their own order_id
     * field next to it.
     */
    private OrderEntity order;
    /**
     * Dish lines in list order; null until setOrderDetails is called, not an empty list.
     */
    private List<OrderDetailsEntity> orderDetails;
    /**
     * Applied discounts; like orderDetails it starts null rather than empty.
     */
    private List<OrderDiscountEntity> orderDiscount;
    /**
     * Member info as a MemberInfoBean, the same type MyOrderDetails returns in its reply.
     */
    private MemberInfoBean memberInfo;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public List<OrderDetailsEntity> getOrderDetails() {
        return orderDetails;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * this body.
     */
    public void setOrderDetails(List<OrderDetailsEntity> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public List<OrderDiscountEntity> getOrderDiscount() {
        return orderDiscount;
    }

    /**
     * As with setOrderDetails, the given list is kept by reference.
     */
    public void setOrderDiscount(List<OrderDiscountEntity> orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * The order row.
     */
    public static class OrderEntity {
        /**
         * Order id, held as a String like every id in this record.
         */
        private String id;
        private String orderNo;
        private String user_id;
        private String store_id;
        private String store_name;
        /**
         * type, state, qty and the two flags at the end are ints, so any left unset read as 0
         * rather than as absent.
         */
        private int type;
        private int state;
        /**
         * Order-level count, held apart from the qty of each dish line; nothing here keeps the two
         * in agreement.
         */
        private int qty;
        /**
         * Total as a double, so a sum such as 0.1 plus 0.2 is stored as 0.30000000000000004 rather
         * than 0.3; round before showing or comparing it.
         */
        private double total_price;
        /**
         * Head count held as text, not a number.
         */
        private String number_of_people;
        /**
         * The arrival, accept, cancel and finish times are Strings, while create_time and
         * time_stamp below are longs, so the two groups are set and read in different types.
         */
        private String arrival_time;
        private String accept_time;
        private String cancel_time;
        private String finish_time;
        private long create_time;
        private long time_stamp;
        private String comment;
        private String delivery_address;
        private String phone_no;
        private String reservedPhoneNo;
        private String nickName;
        /**
         * Seat type and table; table_no and tableId are two separate Strings, and each
         * OrderDetailsEntity carries its own tableId as well.
         */
        private String seat_type_id;
        private String table_no;
        private String tableId;
        /**
         * isPaid and isTakeFood are ints with getIsPaid and getIsTakeFood accessors, not booleans,
         * so under Jackson's getter naming they appear as isPaid and isTakeFood.
         */
        private int isPaid;
        private int isTakeFood;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Under Jackson's getter-based naming the JSON key comes from the getter name, so
         * getUser_id gives user_id and getReservedPhoneNo gives reservedPhoneNo; renaming a getter
         * renames the key the server receives.
         */
        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public String getNumber_of_people() {
            return number_of_people;
        }

        public void setNumber_of_people(String number_of_people) {
            this.number_of_people = number_of_people;
        }

        public String getArrival_time() {
            return arrival_time;
        }

        public void setArrival_time(String arrival_time) {
            this.arrival_time = arrival_time;
        }

        public String getAccept_time() {
            return accept_time;
        }

        public void setAccept_time(String accept_time) {
            this.accept_time = accept_time;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(long time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public String getReservedPhoneNo() {
            return reservedPhoneNo;
        }

        public void setReservedPhoneNo(String reservedPhoneNo) {
            this.reservedPhoneNo = reservedPhoneNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSeat_type_id() {
            return seat_type_id;
        }

        public void setSeat_type_id(String seat_type_id) {
            this.seat_type_id = seat_type_id;
        }

        public String getTable_no() {
            return table_no;
        }

        public void setTable_no(String table_no) {
            this.table_no = table_no;
        }

        public String getTableId() {
            return tableId;
        }

        public void setTableId(String tableId) {
            this.tableId = tableId;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public int getIsTakeFood() {
            return isTakeFood;
        }

        public void setIsTakeFood(int isTakeFood) {
            this.isTakeFood = isTakeFood;
        }
    }

    /**
     * One dish line of the order; list holds the chosen options when isGroup is 1.
     */
    public static class OrderDetailsEntity {
        private String id;
        private String order_id;
        private String production_id;
        private String production_name;
        /**
         * Unit price and price after discount are both kept; nothing here derives one from the
         * other, so the setters must be given both.
         */
        private double price;
        private double discountAfterPrice;
        /**
         * No line total is stored; one is price times qty, for example 12.5 times 2 gives 25.0.
         */
        private int qty;
        private String unit;
        private String remark;
        private int type;
        private int isGroup;
        private int isPraise;
        /**
         * userId, nickname, phone and headImgUrl are the same four person fields that
         * SameSeatCreateOrderBean in MenuBean carries.
         */
        private String userId;
        private String nickname;
        private String phone;
        private String headImgUrl;
        /**
         * This line's own table id, separate from the tableId on OrderEntity.
         */
        private String tableId;
        /**
         * Options of a grouped dish; null until setList is called.
         */
        private List<OptionArrayBean> list;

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

        public void setDiscountAfterPrice(double discountAfterPrice) {
            this.discountAfterPrice = discountAfterPrice;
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

        public void setRemark(String remark) {
            this.remark = remark;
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

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getTableId() {
            return tableId;
        }

        public void setTableId(String tableId) {
            this.tableId = tableId;
        }

        public List<OptionArrayBean> getList() {
            return list;
        }

        /**
         * Keeps the given list by reference.
         */
        public void setList(List<OptionArrayBean> list) {
            this.list = list;
        }

        /**
         * One chosen option as a group id and name plus an option id and name. The OptionArrayBean
         * in MyOrderDetails extends this class with no fields of its own, so any field added or
         * renamed here also changes how the detail reply's options are read.
         */
        public static class OptionArrayBean {
            private String groupId;
            private String groupName;
            private String optionId;
            private String optionName;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getOptionId() {
                return optionId;
            }

            public void setOptionId(String optionId) {
                this.optionId = optionId;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }
        }
    }

    /**
     * A discount applied to the order.
     */
    public static class OrderDiscountEntity {
        /**
         * These five fields are all that OrderDiscountEntityTow in MyOrderDetails has, since it
         * extends this class without adding any.
         */
        private String discount_id;
        private String order_id;
        private String store_id;
        /**
         * Discount type as an int; 0 when never set.
         */
        private int type;
        private String user_discount_index_id;

        public String getDiscount_id() {
            return discount_id;
        }

        public void setDiscount_id(String discount_id) {
            this.discount_id = discount_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUser_discount_index_id() {
            return user_discount_index_id;
        }

        public void setUser_discount_index_id(String user_discount_index_id) {
            this.user_discount_index_id = user_discount_index_id;
        }
    }
}
