/*
 * Plain bean for one sync message: an id, client and user ids, a synced marker, a creation time,
 * an int message type and extra text, each read and written through getters and setters without
 * checks.
 */
package com.syleren.android.client.models;

import java.util.Date;

public class SyncMsg 
{

	private String id;
	
	private Integer client_type;            
	
	private Integer mark_sycned;
	
	private String user_id;
	
	private Date create_time;
	
	private int msg_type;
	
	//额外内容
	private String ext_data;
	

	public Integer getClient_type() {
		return client_type;
	}

	public Date getCreate_time() {
		return create_time;
	}

	public String getExt_data() {
		return ext_data;
	}

	public String getId() {
		return id;
	}

	public Integer getMark_sycned() {
		return mark_sycned;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setClient_type(Integer client_type) {
		this.client_type = client_type;
	}

	/**
	 * Stores the Date reference, so later changes to that Date are visible through getCreate_time.
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	public void setExt_data(String ext_data) {
		this.ext_data = ext_data;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMark_sycned(Integer mark_sycned) {
		this.mark_sycned = mark_sycned;
	}

	/**
	 * Takes an Integer but stores an int, so passing null throws NullPointerException.
	 */
	public void setMsg_type(Integer msg_type) {
		this.msg_type = msg_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	


}
