/*
 * Plain bean linking an audio file path to a store, user, seat type and table number, plus an id
 * and creation time, all exposed through getters and setters that do no checking.
 */
package com.syleren.android.client.models;

import java.util.Date;

public class TUserAudio {

	private String id;
	/** 店铺Id */
	private String storeId;

	/** 用户Id */
	private String userId;
	/** 座位id */
	private String seat_type_id;
	/** 音频文件地址 */
	private String audioPath;
	/** 座位号 */
	private String table_no;

	/**
	 * The Date is kept by reference in both directions, so mutating the object passed to
	 * setCreate_time or returned by getCreate_time changes this record's time.
	 */
	private Date create_time;

	public String getAudioPath() {
		return audioPath;
	}

	public Date getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getSeat_type_id() {
		return seat_type_id;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getTable_no() {
		return table_no;
	}

	public String getUserId() {
		return userId;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSeat_type_id(String seat_type_id) {
		this.seat_type_id = seat_type_id;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setTable_no(String table_no) {
		this.table_no = table_no;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
