/*
 * Plain mutable record of one service request at a store: who asked, from which seat, for which
 * service, its state, and who answered and when. Each field starts null and is reached only
 * through its getter and setter, which assign and return without checks or defaults.
 */
package com.syleren.android.client.models;

import java.util.Date;

public class ServiceCall {
	/**创建时间*/
	private Date create_time;
	/**主键*/
	private String id;
	/**回复时间*/
	private Date response_time;
	/**回复用户id*/
	private String response_user_id;
	/**回复用户昵称*/
	private String response_user_nickname;
	/**座位号*/
	private String seat_no;
	/**桌位类型*/
	private String seat_type_name;
	/**服务名称*/
	private String service_name;
	/**状态*/
	private Integer state;
	/**所在商铺id*/
	private String store_id;
	/**创建时间戳*/
	private Date timestamp;
	/**用户id*/
	private String user_id;
	/**用户昵称*/
	private String user_nick_name;
	/**用户联系方式*/
	private String user_phone_no;
	/**
	 * Returns the stored Date object itself, so changing it through the returned reference changes
	 * this record too; the same holds for the other Date getters.
	 */
	public Date getCreate_time() {
		return create_time;
	}
	public String getId() {
		return id;
	}
	public Date getResponse_time() {
		return response_time;
	}
	public String getResponse_user_id() {
		return response_user_id;
	}
	public String getResponse_user_nickname() {
		return response_user_nickname;
	}
	public String getSeat_no() {
		return seat_no;
	}
	public String getSeat_type_name() {
		return seat_type_name;
	}
	public String getService_name() {
		return service_name;
	}
	/**
	 * state is a boxed Integer and may be null; unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getState() {
		return state;
	}
	public String getStore_id() {
		return store_id;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_nick_name() {
		return user_nick_name;
	}
	public String getUser_phone_no() {
		return user_phone_no;
	}
	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes the caller makes to
	 * that Date show up here.
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setResponse_time(Date response_time) {
		this.response_time = response_time;
	}
	public void setResponse_user_id(String response_user_id) {
		this.response_user_id = response_user_id;
	}
	public void setResponse_user_nickname(String response_user_nickname) {
		this.response_user_nickname = response_user_nickname;
	}
	public void setSeat_no(String seat_no) {
		this.seat_no = seat_no;
	}
	public void setSeat_type_name(String seat_type_name) {
		this.seat_type_name = seat_type_name;
	}
	public void setService_name(String service_name) {
		this.service_name = service_name;
	}
	/**
	 * Accepts null, which leaves the state unset.
	 */
	public void setState(Integer state) {
		this.state = state;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_nick_name(String user_nick_name) {
		this.user_nick_name = user_nick_name;
	}
	public void setUser_phone_no(String user_phone_no) {
		this.user_phone_no = user_phone_no;
	}
	
	
}
