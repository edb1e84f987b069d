package com.syleren.android.client.models;

import java.util.List;

/**
 * Reply listing the state log of one order, one entry per step.
 */
public class OrderProgressBean extends ApiResponse<List<OrderProgressBean.ResponseDataEntity>> {

    public static class ResponseDataEntity {
        private String name;
        private String context;
        /**
         * Primitive long, so a step sent without create_time reads as 0 rather than null.
         */
        private long create_time;

        public String getName() {
            return name;
        }

        public String getContext() {
            return context;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
