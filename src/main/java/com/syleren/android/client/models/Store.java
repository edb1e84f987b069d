/*
 * Holds a store's id, name, category, star rating, location, comment count, phone, per-person cost
 * and three picture strings, and can travel in an Android Parcel or through Java serialization.
 * The Parcel constructor and writeToParcel form a matched pair: primitives go through Parcel's own
 * read and write calls, while every String goes through NullableParcelString so both sides handle
 * strings the same way. All instance fields are primitives or Strings, so default Java
 * serialization covers them; getters and setters are plain field access.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.syleren.android.client.util.NullableParcelString;

import java.io.Serializable;

public class Store implements Parcelable, KDBaseType, Serializable {
	/** 商铺ID */
	private long storeID;
	/** 商铺名称 */
	private String storeName;
	/** 分类 */
	private String category;
	/** 星级 */
	private float star;
	/** 位置 */
	private String location;
	/** 评论数 */
	private int commentNumber;
	/** 电话号 */
	private String phoneNumber;
	/** 人均消费价格 */
	private String preCost;
	/** 缩略图 */
	private String thumbnailPic;
	/** 中图 */
	private String middlePic;
	/** 原图 */
	private String originalPic;

	/**
	 * Reads in the same order writeToParcel writes: long, three strings, float, string, int, then
	 * five strings. Reordering either side shifts every later field. CREATOR below calls this
	 * constructor to rebuild a Store from a parcel.
	 */
	public Store(Parcel parcel) {
		storeID = parcel.readLong();
		// Each string read must mirror the helper call at the same position in writeToParcel;
		// swapping in a plain readString on one side only would break the pairing.
		storeName = NullableParcelString.readNullableString(parcel);
		category = NullableParcelString.readNullableString(parcel);
		star = parcel.readFloat();
		location = NullableParcelString.readNullableString(parcel);
		commentNumber = parcel.readInt();
		phoneNumber = NullableParcelString.readNullableString(parcel);
		preCost = NullableParcelString.readNullableString(parcel);
		thumbnailPic = NullableParcelString.readNullableString(parcel);
		middlePic = NullableParcelString.readNullableString(parcel);
		originalPic = NullableParcelString.readNullableString(parcel);
	}

	/**
	 * Android's parcel code finds this public static field named CREATOR by reflection; newArray
	 * only allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
		@Override
		public Store createFromParcel(Parcel parcel) {
			return new Store(parcel);
		}

		@Override
		public Store[] newArray(int size) {
			return new Store[size];
		}
	};

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getCategory() {
		return category;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public String getLocation() {
		return location;
	}

	public String getMiddlePic() {
		return middlePic;
	}

	public String getOriginalPic() {
		return originalPic;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPreCost() {
		return preCost;
	}

	public float getStar() {
		return star;
	}

	public long getStoreID() {
		return storeID;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMiddlePic(String middlePic) {
		this.middlePic = middlePic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPreCost(String preCost) {
		this.preCost = preCost;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public void setStoreID(long storeID) {
		this.storeID = storeID;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	/**
	 * The flags argument i is not consulted, so the same data is written in every case. Adding a
	 * field means appending a write here and a read at the same position in the constructor; a new
	 * int written after originalPic but read right after storeID would consume data that belongs
	 * to storeName and shift every later read.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(storeID);
		NullableParcelString.writeNullableString(parcel, storeName);
		NullableParcelString.writeNullableString(parcel, category);
		parcel.writeFloat(star);
		NullableParcelString.writeNullableString(parcel, location);
		parcel.writeInt(commentNumber);
		NullableParcelString.writeNullableString(parcel, phoneNumber);
		NullableParcelString.writeNullableString(parcel, preCost);
		NullableParcelString.writeNullableString(parcel, thumbnailPic);
		NullableParcelString.writeNullableString(parcel, middlePic);
		NullableParcelString.writeNullableString(parcel, originalPic);
	}
}
