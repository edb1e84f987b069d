/*
 * One comment on a store; here rate is a boxed Integer, so it can be null when absent.
 */
package com.syleren.android.client.preferences.models;

public class StoreComments implements KDBaseType{ 

	
		public String id;
	    public String user_id;
	    public String store_id;
	    public String order_id;
	    public Long date_time;;
	    public String user_nick_name;;
	    public String comment;
	    public Integer rate;
	
	
}
