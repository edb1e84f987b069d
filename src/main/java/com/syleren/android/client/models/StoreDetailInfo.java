/*
 * Carries a store's detail data in public fields and parcels it as one JSON string produced by
 * Jackson, which the separate creator class parses back. Because Jackson reads and writes the
 * public fields, adding a public field changes the JSON in both directions at once.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class StoreDetailInfo implements Parcelable, KDBaseType {

	public static final Creator<StoreDetailInfo> CREATOR = new StoreDetailInfoCreator();

	public String storeId;
	public String storeName;
	// 配送范围
	public Integer deliveryRange;
	// 配送费起送价
	public Double deliveryMiniPrice;
	// 是否开启配送
	public Integer deliveryOn;
	// 店铺二级列表id
	public Integer storeSubClassId;
	// 店铺子分类二级列表名称
	public String storeSubClassName;
	// 所属的区域
	public String areaName;
	// 区域Id
	public Integer areaId;
	// 详情图URL
	public String detailImgUrl;
	// 默认折扣
	public String defaultDiscount;
	// 商店电话
	public String phoneNo;
	// 人均消费
	public int perPeopleCost;
	// 详细地址
	public String address;
	// 经度
	public double lon;
	// 纬度
	public double lat;
	// 距离
	public double distance;
	// 评分
	public double rate;
	// 商品数
	public int goodNum;
	// 1.图片
	public String img1;
	// 2.图片
	public String img2;
	// 3.图片
	public String img3;
	// Logo
	public String storeLogo;
	// 店铺简介
	public String storeDesc;

	/**
	 * Jackson's readValue in the creator needs this no-argument constructor to create the object
	 * before filling its fields.
	 */
	public StoreDetailInfo() {
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			out.writeString(mapper.writeValueAsString(this));
		} catch (JsonProcessingException e) {
			// On a serialization failure the stack trace is printed and nothing is written to the
			// parcel.
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
