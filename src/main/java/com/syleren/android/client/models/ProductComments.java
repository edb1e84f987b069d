/*
 * Holds one product comment as public fields; date_time is a boxed Long that can be null, unlike
 * the int rate, which defaults to 0.
 */
package com.syleren.android.client.models;

public class ProductComments implements KDBaseType {
    public String id;
    public String user_id;
    public String store_id;
    public String product_id;
    public String order_detail_id;
    public String comment;
    public int rate;
    public Long date_time;
    public String user_nick_name;

}
