package com.syleren.android.client.models;

/**
 * Reply of the discount detail call: one discount with its store, position and usable period.
 */
public class OfferDetails extends ApiResponse<OfferDetails.ResponseDataEntity> {

    public static class ResponseDataEntity {
        private String id;
        private String title;
        private String img_url;
        private String remark;
        /**
         * 101 is a voucher (its value is in voucher), 102 a discount that cannot be grabbed.
         */
        private int type;
        /**
         * original_price is a number but voucher is text; parse voucher before any arithmetic with
         * it.
         */
        private double original_price;
        private String voucher;
        /**
         * 1 when the discount can be used together with others.
         */
        private int togetherFlag;
        private String store_id;
        private String store_name;
        private String phone_no;
        private String address;
        private String address_text;
        private String mainClassName;
        private String subClassName;
        /**
         * Metres from the given position; null when no position was sent.
         */
        private Integer distance;
        /**
         * Epoch milliseconds, as text.
         */
        private String usableStartDate;
        /**
         * Text like usableStartDate; parse with Long.parseLong before building a date, e.g.
         * "86400000" is one day after the epoch.
         */
        private String usableEndDate;
        /**
         * Epoch milliseconds of the daily usable hours.
         */
        private Long usableStartTime;
        /**
         * Boxed like usableStartTime, so either may be null and must be checked before unboxing.
         */
        private Long usableEndTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getRemark() {
            return remark;
        }

        public int getType() {
            return type;
        }

        public double getOriginal_price() {
            return original_price;
        }

        public String getVoucher() {
            return voucher;
        }

        public int getTogetherFlag() {
            return togetherFlag;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress_text() {
            return address_text;
        }

        public String getMainClassName() {
            return mainClassName;
        }

        public String getSubClassName() {
            return subClassName;
        }

        /**
         * Boxed value; assigning a null to an int throws NullPointerException, so test for null
         * first.
         */
        public Integer getDistance() {
            return distance;
        }

        public String getUsableStartDate() {
            return usableStartDate;
        }

        public String getUsableEndDate() {
            return usableEndDate;
        }

        public Long getUsableStartTime() {
            return usableStartTime;
        }

        public Long getUsableEndTime() {
            return usableEndTime;
        }
    }
}
