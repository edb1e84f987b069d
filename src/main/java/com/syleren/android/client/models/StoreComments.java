/*
 * Holds one store comment: store, order and user ids, the user's nickname, the text, a rating and
 * a timestamp, all public and nullable.
 */
package com.syleren.android.client.models;

public class StoreComments implements KDBaseType {
	public String id;
	/**
	 * 店铺Id
	 */
	public String store_id;
	/**
	 * 订单Id
	 */
	public String order_id;
	/**
	 * 评论用户Id
	 */
	public String user_id;
	/**
	 * 评论用户昵称
	 */
	public String user_nick_name;
	/**
	 * 评论内容
	 */
	public String comment;
	/**
	 * 评分
	 */
	public Integer rate;
	/**
	 * 时间戳
	 */
	public Long date_time;
};
