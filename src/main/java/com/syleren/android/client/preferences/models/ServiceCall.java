/*
 * Plain bean for a service call record, with private fields, one getter and one setter each, and
 * no logic. Field and accessor names use snake_case, so a name-based JSON mapper would expect keys
 * such as store_id. It holds the caller, the responder and the times involved, plus seat details.
 */
package com.syleren.android.client.preferences.models;

import java.util.Date;

public class ServiceCall {
	private String id;
    private String store_id;
    private String user_id;
    private String service_name;
    /**
     * The Date fields take their JSON form from the mapper's date settings, not from this class.
     */
    private Date timestamp;
    private String user_phone_no;
    private String user_nick_name;
    private String response_user_id;
    private String response_user_nickname;
    private Date response_time;
    private Date create_time;
    /**
     * Boxed, so an absent state reads as null rather than 0; the meaning of its values is not
     * defined here.
     */
    private Integer state;
    private String seat_no;
    private String seat_type_name;
	public String getId() {
		return id;
	}
	public String getStore_id() {
		return store_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getService_name() {
		return service_name;
	}
	/**
	 * Returns the stored Date object itself, so changing it changes this record too.
	 */
	public Date getTimestamp() {
		return timestamp;
	}
	public String getUser_phone_no() {
		return user_phone_no;
	}
	public String getUser_nick_name() {
		return user_nick_name;
	}
	public String getResponse_user_id() {
		return response_user_id;
	}
	public String getResponse_user_nickname() {
		return response_user_nickname;
	}
	public Date getResponse_time() {
		return response_time;
	}
	public Date getCreate_time() {
		return create_time;
	}
	public Integer getState() {
		return state;
	}
	public String getSeat_no() {
		return seat_no;
	}
	public String getSeat_type_name() {
		return seat_type_name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setService_name(String service_name) {
		this.service_name = service_name;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public void setUser_phone_no(String user_phone_no) {
		this.user_phone_no = user_phone_no;
	}
	public void setUser_nick_name(String user_nick_name) {
		this.user_nick_name = user_nick_name;
	}
	public void setResponse_user_id(String response_user_id) {
		this.response_user_id = response_user_id;
	}
	public void setResponse_user_nickname(String response_user_nickname) {
		this.response_user_nickname = response_user_nickname;
	}
	public void setResponse_time(Date response_time) {
		this.response_time = response_time;
	}
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setSeat_no(String seat_no) {
		this.seat_no = seat_no;
	}
	public void setSeat_type_name(String seat_type_name) {
		this.seat_type_name = seat_type_name;
	}
    
    
	}
