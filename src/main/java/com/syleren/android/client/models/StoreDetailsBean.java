/*
 * Wraps a store-detail response as a code string, a message string and a nested ResponseDataEntity
 * holding the store's fields, and lets both levels travel through an Android Parcel. The outer
 * writeToParcel hands the nested object to Parcel.writeParcelable, which records its class and
 * then calls the nested writeToParcel; the protected Parcel constructor reverses this with
 * readParcelable and then reads the two strings. Each level's CREATOR is an instance of a separate
 * package-private creator class that calls the matching protected constructor. Getters and setters
 * do plain assignment and return with no checks.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreDetailsBean implements Parcelable {

	private String code;
	private ResponseDataEntity responseData;
	private String msg;

	/**
	 * Leaves code, msg and responseData null; they are then filled through the setters.
	 */
	public StoreDetailsBean() {
	}


	public String getCode() {
		return code;
	}

	public ResponseDataEntity getResponseData() {
		return responseData;
	}

	public String getMsg() {
		return msg;
	}


	public void setCode(String code) {
		this.code = code;
	}

	public void setResponseData(ResponseDataEntity responseData) {
		this.responseData = responseData;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nested object goes first, then code, then msg; the Parcel constructor reads in this
		// same order, so moving one line without the other puts values in the wrong fields. A null
		// responseData is written as a null marker and read back as null.
		dest.writeParcelable(responseData, 0);
		dest.writeString(code);
		dest.writeString(msg);
	}

	/**
	 * Protected, yet the creator class can call it because it sits in the same package.
	 */
	protected StoreDetailsBean(Parcel in) {
		// The class loader of ResponseDataEntity lets readParcelable find that class from the name
		// written with it and use its CREATOR.
		responseData = in.readParcelable(ResponseDataEntity.class.getClassLoader());
		code = in.readString();
		msg = in.readString();
	}

	/**
	 * Android's parcel code looks up this public static field named CREATOR by reflection;
	 * renaming or removing it breaks unparceling of this type.
	 */
	public static final Creator<StoreDetailsBean> CREATOR = new StoreDetailsBeanCreator();

	/**
	 * 店铺详情数据
	 */
	public static class ResponseDataEntity implements Parcelable {

		/**
		 * 29 fields: 18 String, 9 int and 2 double, and writeToParcel and the Parcel constructor
		 * both follow this declaration order. Ints stay 0 and strings null until a setter runs,
		 * and both parcel without special handling.
		 */
		private String storeSubClassName;
		/**
		 * area_id (String) and areaId (int) are separate fields, each set, read and parceled on
		 * its own.
		 */
		private String area_id;
		private String store_main_class_id;
		private int deliveryRange;
		private String storeDesc;
		private int open_starttime;
		private String storeLogo;
		private int areaId;
		private int perPeopleCost;
		private String city_id;
		private int deliveryMiniPrice;
		private String detailImgUrl;
		/**
		 * distance is a String here and goes through writeString, unlike lat and lon, which go as
		 * doubles.
		 */
		private String distance;
		private int goodNum;
		private double lat;
		private String img2;
		private String img1;
		private double lon;
		private int deliveryOn;
		private String storeName;
		private int province_id;
		private String business_area_id;
		private String phoneNo;
		private String storeSubClassId;
		private String areaName;
		private String address;
		private String storeId;
		private String img3;
		private int open_endtime;

		/**
		 * Setters assign directly with no validation; the parceled form reflects whatever was last
		 * set.
		 */
		public void setStoreSubClassName(String storeSubClassName) {
			this.storeSubClassName = storeSubClassName;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public void setStore_main_class_id(String store_main_class_id) {
			this.store_main_class_id = store_main_class_id;
		}

		public void setDeliveryRange(int deliveryRange) {
			this.deliveryRange = deliveryRange;
		}

		public void setStoreDesc(String storeDesc) {
			this.storeDesc = storeDesc;
		}

		public void setOpen_starttime(int open_starttime) {
			this.open_starttime = open_starttime;
		}

		public void setStoreLogo(String storeLogo) {
			this.storeLogo = storeLogo;
		}

		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}

		public void setPerPeopleCost(int perPeopleCost) {
			this.perPeopleCost = perPeopleCost;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public void setDeliveryMiniPrice(int deliveryMiniPrice) {
			this.deliveryMiniPrice = deliveryMiniPrice;
		}

		public void setDetailImgUrl(String detailImgUrl) {
			this.detailImgUrl = detailImgUrl;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setGoodNum(int goodNum) {
			this.goodNum = goodNum;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setImg2(String img2) {
			this.img2 = img2;
		}

		public void setImg1(String img1) {
			this.img1 = img1;
		}

		public void setLon(double lon) {
			this.lon = lon;
		}

		public void setDeliveryOn(int deliveryOn) {
			this.deliveryOn = deliveryOn;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public void setProvince_id(int province_id) {
			this.province_id = province_id;
		}

		public void setBusiness_area_id(String business_area_id) {
			this.business_area_id = business_area_id;
		}

		public void setPhoneNo(String phoneNo) {
			this.phoneNo = phoneNo;
		}

		public void setStoreSubClassId(String storeSubClassId) {
			this.storeSubClassId = storeSubClassId;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setImg3(String img3) {
			this.img3 = img3;
		}

		public void setOpen_endtime(int open_endtime) {
			this.open_endtime = open_endtime;
		}

		/**
		 * Getters return the stored value as is; primitive fields never return null.
		 */
		public String getStoreSubClassName() {
			return storeSubClassName;
		}

		public String getArea_id() {
			return area_id;
		}

		public String getStore_main_class_id() {
			return store_main_class_id;
		}

		public int getDeliveryRange() {
			return deliveryRange;
		}

		public String getStoreDesc() {
			return storeDesc;
		}

		public int getOpen_starttime() {
			return open_starttime;
		}

		public String getStoreLogo() {
			return storeLogo;
		}

		public int getAreaId() {
			return areaId;
		}

		public int getPerPeopleCost() {
			return perPeopleCost;
		}

		public String getCity_id() {
			return city_id;
		}

		public int getDeliveryMiniPrice() {
			return deliveryMiniPrice;
		}

		public String getDetailImgUrl() {
			return detailImgUrl;
		}

		public String getDistance() {
			return distance;
		}

		public int getGoodNum() {
			return goodNum;
		}

		public double getLat() {
			return lat;
		}

		public String getImg2() {
			return img2;
		}

		public String getImg1() {
			return img1;
		}

		public double getLon() {
			return lon;
		}

		public int getDeliveryOn() {
			return deliveryOn;
		}

		public String getStoreName() {
			return storeName;
		}

		public int getProvince_id() {
			return province_id;
		}

		public String getBusiness_area_id() {
			return business_area_id;
		}

		public String getPhoneNo() {
			return phoneNo;
		}

		public String getStoreSubClassId() {
			return storeSubClassId;
		}

		public String getAreaName() {
			return areaName;
		}

		public String getAddress() {
			return address;
		}

		public String getStoreId() {
			return storeId;
		}

		public String getImg3() {
			return img3;
		}

		public int getOpen_endtime() {
			return open_endtime;
		}

		/**
		 * Used to build an instance field by field through the setters; the Parcel constructor
		 * below is the other path.
		 */
		public ResponseDataEntity() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes all 29 fields as 18 strings, 9 ints and 2 doubles in declaration order; flags is
		 * not used. Each write needs a read of the same type at the same position in the Parcel
		 * constructor: if lat were moved before goodNum here only, goodNum would be read from
		 * lat's bytes and every later field would shift.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(storeSubClassName);
			dest.writeString(area_id);
			dest.writeString(store_main_class_id);
			dest.writeInt(deliveryRange);
			dest.writeString(storeDesc);
			dest.writeInt(open_starttime);
			dest.writeString(storeLogo);
			dest.writeInt(areaId);
			dest.writeInt(perPeopleCost);
			dest.writeString(city_id);
			dest.writeInt(deliveryMiniPrice);
			dest.writeString(detailImgUrl);
			dest.writeString(distance);
			dest.writeInt(goodNum);
			dest.writeDouble(lat);
			dest.writeString(img2);
			dest.writeString(img1);
			dest.writeDouble(lon);
			dest.writeInt(deliveryOn);
			dest.writeString(storeName);
			dest.writeInt(province_id);
			dest.writeString(business_area_id);
			dest.writeString(phoneNo);
			dest.writeString(storeSubClassId);
			dest.writeString(areaName);
			dest.writeString(address);
			dest.writeString(storeId);
			dest.writeString(img3);
			dest.writeInt(open_endtime);
		}

		/**
		 * Reads in exactly the order writeToParcel writes; the nested creator reaches it from the
		 * same package even though it is protected.
		 */
		protected ResponseDataEntity(Parcel in) {
			storeSubClassName = in.readString();
			area_id = in.readString();
			store_main_class_id = in.readString();
			deliveryRange = in.readInt();
			storeDesc = in.readString();
			open_starttime = in.readInt();
			storeLogo = in.readString();
			areaId = in.readInt();
			perPeopleCost = in.readInt();
			city_id = in.readString();
			deliveryMiniPrice = in.readInt();
			detailImgUrl = in.readString();
			distance = in.readString();
			goodNum = in.readInt();
			lat = in.readDouble();
			img2 = in.readString();
			img1 = in.readString();
			lon = in.readDouble();
			deliveryOn = in.readInt();
			storeName = in.readString();
			province_id = in.readInt();
			business_area_id = in.readString();
			phoneNo = in.readString();
			storeSubClassId = in.readString();
			areaName = in.readString();
			address = in.readString();
			storeId = in.readString();
			img3 = in.readString();
			open_endtime = in.readInt();
		}

		/**
		 * Found by reflection under this exact name when the outer readParcelable rebuilds
		 * responseData.
		 */
		public static final Creator<ResponseDataEntity> CREATOR = new StoreDetailsBeanResponseDataEntityCreator();
	}
}
