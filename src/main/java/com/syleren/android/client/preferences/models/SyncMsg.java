/*
 * Bean for one pending sync message, with private fields, a getter and a setter each, and no
 * logic. The shared static list filters these entries by msg_type and removes them by id, so those
 * two fields decide how an entry is handled there.
 */
package com.syleren.android.client.preferences.models;

import java.util.Date;

public class SyncMsg {
	private String id;
    private String user_id;
    private Integer client_type;
    /**
     * Boxed; a null type throws when the filter helper unboxes it to compare with an int.
     */
    private Integer msg_type;
    private Date create_time;
    private String ext_data;
    private Integer mark_sycned;
	public String getId() {
		return id;
	}
	public String getUser_id() {
		return user_id;
	}
	public Integer getClient_type() {
		return client_type;
	}
	public Integer getMsg_type() {
		return msg_type;
	}
	public Date getCreate_time() {
		return create_time;
	}
	public String getExt_data() {
		return ext_data;
	}
	public Integer getMark_sycned() {
		return mark_sycned;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setClient_type(Integer client_type) {
		this.client_type = client_type;
	}
	public void setMsg_type(Integer msg_type) {
		this.msg_type = msg_type;
	}
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public void setExt_data(String ext_data) {
		this.ext_data = ext_data;
	}
	public void setMark_sycned(Integer mark_sycned) {
		this.mark_sycned = mark_sycned;
	}
    
    
    
    

}
