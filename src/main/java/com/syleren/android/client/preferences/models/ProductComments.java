/*
 * One comment on a product, with snake_case field names; date_time is a boxed Long, and rate is a
 * primitive int that defaults to 0.
 */
package com.syleren.android.client.preferences.models;

public class ProductComments implements KDBaseType{ 

	
		public String id;
	    public String user_id;
	    public String store_id;
	    public String order_detail_id;
	    public Long date_time;
	    public String user_nick_name;
	    public String comment;
	    public String product_id;
	    public int rate;
	
	
}
