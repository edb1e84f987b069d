/*
 * Carries one order's praise request: the order and user ids plus a list of dish lines, each with
 * its product, unit price, quantity and praise flag. Callers fill it through the setters.
 * setOrderDetails stores the given list itself, not a copy, so later changes to that list show up
 * here.
 */
package com.syleren.android.client.models;

import java.util.List;

/**
 * Body of the praise request of an order: every dish line with its praise flag.
 */
public class PraiseOrderDetails {
    private String order_id;
    private String user_id;
    /**
     * Null until setOrderDetails is called, since no list is created here.
     */
    private List<PraiseDetail> orderDetails;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<PraiseDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<PraiseDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * One dish line; praise_flag is 1 when the user praised it.
     */
    public static class PraiseDetail {
        /**
         * Each field has a matching getter and setter; nothing is derived or checked, so the
         * caller must keep the flag and quantity values consistent.
         */
        private String id;
        private String order_no;
        private String production_id;
        private String production_name;
        /**
         * A double, so totals built from price and qty can carry binary rounding, e.g. 0.1 * 3
         * gives 0.30000000000000004 rather than 0.3.
         */
        private double price;
        /**
         * Count of this dish in the line; multiplied by price it gives the line amount.
         */
        private int qty;
        private int praise_flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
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

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getPraise_flag() {
            return praise_flag;
        }

        public void setPraise_flag(int praise_flag) {
            this.praise_flag = praise_flag;
        }
    }
}
