package com.syleren.android.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's notices. The list starts empty, so a screen can show a new instance
 * before the first page arrives.
 */
public class UsersNews extends ApiResponse<List<UsersNews.ResponseDataEntity>> {

    public UsersNews() {
        // Only this constructor guarantees a non-null list; a value set later from a reply can
        // still be null.
        responseData = new ArrayList<ResponseDataEntity>();
    }

    public static class ResponseDataEntity {
        private String title;
        private String content;
        /**
         * Notice kind, e.g. 11 for a reply to a where-to-eat request.
         */
        private int type;
        /**
         * The id the notice is about (an order or an eat intention), depending on type.
         */
        private String ext_data;
        private String storeId;
        /**
         * Primitive long, so a notice without create_time reads as 0.
         */
        private long create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getExt_data() {
            return ext_data;
        }

        public String getStoreId() {
            return storeId;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
