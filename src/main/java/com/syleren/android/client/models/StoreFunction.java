/*
 * Public mutable record of a store's function settings as int values, keyed by store_id, with time
 * strings.
 */
package com.syleren.android.client.models;

public class StoreFunction {
	public String create_time;
	public int delivery_on;
	public int discount;
	public int inAdvance;
	public int isdeleted;
	public int seat;
	public int serviceCall;
	public String store_id;
	public int state;
	public String update_time;
	public int waiterOrder;
}
