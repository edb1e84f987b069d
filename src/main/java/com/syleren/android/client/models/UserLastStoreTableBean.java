package com.syleren.android.client.models;

/**
 * Reply naming the store and table the user last sat at.
 */
public class UserLastStoreTableBean extends ApiResponse<UserLastStoreTableBean.ResponseDataEntity> {

    public static class ResponseDataEntity {
        private String store_id;
        private String seat_type_id;
        /**
         * table_no is text like the two ids; all three are null unless the reply sets them.
         */
        private String table_no;

        public String getStore_id() {
            return store_id;
        }

        public String getSeat_type_id() {
            return seat_type_id;
        }

        public String getTable_no() {
            return table_no;
        }
    }
}
