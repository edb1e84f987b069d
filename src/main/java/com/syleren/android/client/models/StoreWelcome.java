/*
 * Groups a store's welcome image path, title, content and timestamps as public strings.
 */
package com.syleren.android.client.models;

public class StoreWelcome {
        public String store_id;
        public String img_path;
        public String title;
        public String content;
        public String create_time;
        public String update_time;
}
