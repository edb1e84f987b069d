/*
 * A product record whose public fields Jackson fills and reads. It is parcelled as a single JSON
 * string rather than field by field. writeToParcel serialises the whole object with a new
 * ObjectMapper, and MProductCreator parses that string back into a new MProduct. As a result, any
 * property Jackson can see travels through the Parcel without its own read call.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class MProduct  implements Parcelable ,KDBaseType{
	/**
	 * 商品id
	 */
	public String productionId;
	/**
	 * 商品名称
	 */
	public String productionName;

	/**
	 * 商品英文名称
	 */
	public String english_name;
	/**
	 * 市场价
	 */
	public Double originalPrice;
	/**
	 * 货币图标
	 */
	public String unit;
	public String open_endtime;
	public String open_starttime;
	public String productionDesc;
	public double rate;
	public Double people_avg_cost;
	/**
	 * 该商品的所属城市
	 */
	public String distict;
	public int areaId;
	/**代表本店是否启用了配送业务 1启用  0 未启用*/
	
	public Integer can_delivery;
	/**
	 * 订单配送起步价
	 */
	public Double delivery_mini_price;
	public int goodNum;
	public double price;
	public int sold;

	public String detailImgUrl;
	public String img1;
	public String img2;
	public String img3;
	
	public String storeLogoUrl;
	
	
	/**
	 * 门店的id
	 */
	public String storeId;
	
	
	/**
	 * 门店名称
	 */
	public String storeName;
	
	public String storePhoneNo;
	public Double distance;

	/**
	 * Android finds this field by name when unparcelling. It must read back the one JSON string
	 * that writeToParcel writes.
	 */
	public static final Creator<MProduct> CREATOR = new MProductCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			// If Jackson throws, the trace is printed and no string is written to dest.
			String productJSON = 	new ObjectMapper().writeValueAsString(this);
			dest.writeString(productJSON); 
		} catch (JsonProcessingException e) {

			e.printStackTrace();
		}
		
	}

}
