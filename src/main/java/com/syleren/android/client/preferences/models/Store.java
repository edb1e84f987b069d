/*
 * Store model that Android can pass through a Parcel field by field. writeToParcel writes the
 * values in a fixed order, and the Parcel constructor reads them back in that same order. Strings
 * go through NullableParcelString on both sides. A field that is added or moved must change in
 * both places at once, or later values land in the wrong fields. The class is also Serializable.
 */
package com.syleren.android.client.preferences.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.syleren.android.client.util.NullableParcelString;

import java.io.Serializable;

/**
 *  This class is the model class for (s)tore  
 */
public class Store implements Parcelable,KDBaseType,Serializable{
	
	private String category;
	private String location;
	private String storeName;
	/**
	 * The primitive id, star and comment count default to zero and cannot be null.
	 */
	private long storeID;
	private float star;
	private int commentNumber;
	private String phoneNumber;
	private String thumbnailPic;
	private String middlePic;
	private String originalPic;
	private String preCost;
	

	/**
	 * This is the only constructor, so instances come from a Parcel. It must mirror writeToParcel:
	 * long id, name, category, float star, location, int count, phone, cost, then the three
	 * picture strings.
	 */
	public Store(Parcel in) {
		
		storeID=in.readLong();
		storeName=NullableParcelString.readNullableString(in);
		category=NullableParcelString.readNullableString(in);
		star=in.readFloat();
		location=NullableParcelString.readNullableString(in);
		commentNumber=in.readInt();
		phoneNumber=NullableParcelString.readNullableString(in);
		preCost=NullableParcelString.readNullableString(in);
		thumbnailPic=NullableParcelString.readNullableString(in);
		middlePic=NullableParcelString.readNullableString(in);
		originalPic=NullableParcelString.readNullableString(in);
	}

	/**
	 * The creator delegates to the Parcel constructor; newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
		@Override
		public Store createFromParcel(Parcel in) {
			return new Store(in);
		}

		@Override
		public Store[] newArray(int size) {
			return new Store[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so the contents flags are zero.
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

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; the long, float and int are
        // written directly because they cannot be null.
        dest.writeLong(storeID);
        NullableParcelString.writeNullableString(dest, storeName);
        NullableParcelString.writeNullableString(dest, category);
        dest.writeFloat(star);
        NullableParcelString.writeNullableString(dest, location);
        dest.writeInt(commentNumber);
        NullableParcelString.writeNullableString(dest, phoneNumber);
        NullableParcelString.writeNullableString(dest, preCost);
        NullableParcelString.writeNullableString(dest,  thumbnailPic);
        NullableParcelString.writeNullableString(dest, middlePic);
        NullableParcelString.writeNullableString(dest, originalPic);
		
	}
	
	
}
