/*
 * Public mutable record of one store's field settings, mostly int values, with string ids and
 * create and update times.
 */
package com.syleren.android.client.models;

public class StoreField {
	public String create_time;
	public String id;
	public int isdeleted;// 是否已删除
	public int orderRemark;
	public int memberInfo;
	public int orderType;
	public int productionRemark;
	public int peopleNum;
	public int state;
	public String storeId;
	public String update_time;
}
