/*
 * Ties a seat and table, as string ids and names, to a store and its configuration, welcome data
 * and detail info.
 */
package com.syleren.android.client.models;

public class StoreInfo implements KDBaseType {
	public String seatTypeId;
	public String tableNo;
	public String seatTypeName;
	public String tableName;
	public String state;
	public String orderId;
	public String storeId;
	public String storeName;
	public StoreConfigVO storeConfigVO;
	public StoreWelcome storeWelcome;
	public StoreDetailInfo store;
}
