/*
 * A store record with public fields plus getters and setters, parcelled the same way as MProduct.
 * writeToParcel turns the whole object into one JSON string with a new ObjectMapper, and
 * MStoreCreator parses that string back into a new MStore. Under Jackson's defaults, both the
 * public fields and the public getter/setter pairs become JSON properties. Renaming either one
 * therefore changes what is written and read. The boxed Integer and Double fields stay null when
 * the JSON lacks them, while the primitive lon and lat default to 0.0.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 门店实体
 * 
 */
public class MStore implements Parcelable ,KDBaseType{
	/**
	 * The store id is a string, while the category ids areaId and storeSubClassId are boxed
	 * Integers.
	 */
	public String storeId;
	public String englishName;

	/**
	 * 营业开始时间
	 */
	public String open_starttime;

	/**
	 * 营业结束时间
	 */
	public String open_endtime;

	/**
	 * 门店名称
	 */
	public String storeName;

	/**
	 * 门店图标
	 */
	public String storeLogo;

	/**
	 * 中心经度
	 */
	public double lon;

	/**
	 * 中心维度
	 */
	public double lat;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * 联系电话
	 */
	public String phoneNo;

	/**
	 * 代表本店是否启用了配送业务 1启用 0 未启用
	 */
	public Integer deliveryOn;

	/**
	 * 配送最大距离 KM[店铺中心点,可定位到最远用户的距离]
	 */
	public Integer deliveryRange;

	/**
	 * 订单配送起步价
	 */
	public Double deliveryMiniPrice;

	/**
	 * 人均消费
	 */
	public Integer perPeopleCost;
	/**
	 * 分类Id
	 */
	public Integer areaId;
	/**
	 * 分类名称
	 */
	public String areaName;

	/**
	 * 店铺详细介绍
	 */
	public String storeDesc;

    /**
     *详情页上的大图
     */
    public String detailImgUrl;

	/**
	 * 图片集合信息
	 */
	public String img1;
	/**
	 * img2 and img3, together with img1, hold up to three image strings. Each is null when the
	 * JSON does not supply it.
	 */
	public String img2;
	public String img3;

    /**
     * 商户二级分类id
     */
    public Integer storeSubClassId;

    /**
     * 商户二级分类名称
     */
    public String storeSubClassName;

	/**
	 * 距离
	 */
	public Double distance;

	/**
	 * goodNum is boxed, so it is null rather than 0 when the value is missing.
	 */
	public Integer goodNum;

	public String getAddress() {
		return address;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public Double getDeliveryMiniPrice() {
		return deliveryMiniPrice;
	}

	/**
	 * Returns null when the value was never set, because the field is a boxed Integer rather than
	 * an int.
	 */
	public Integer getDeliveryOn() {
		return deliveryOn;
	}
	
	public Integer getDeliveryRange() {
		return deliveryRange;
	}

	/**
	 * Returns null when no distance was supplied, because the field is a boxed Double.
	 */
	public Double getDistance() {
		return distance;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * This getter and setStoreDes read and write the storeDesc field under a different name. Under
	 * Jackson defaults, the JSON therefore carries a storeDes property alongside the public
	 * storeDesc field, and both map back to the same field on read.
	 */
	public String getStoreDes() {
		return storeDesc;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setDeliveryMiniPrice(Double deliveryMiniPrice) {
		this.deliveryMiniPrice = deliveryMiniPrice;
	}

	public void setDeliveryOn(Integer deliveryOn) {
		this.deliveryOn = deliveryOn;
	}

	public void setDeliveryRange(Integer deliveryRange) {
		this.deliveryRange = deliveryRange;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setStoreDes(String storeDes) {
		this.storeDesc = storeDes;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

    public Integer getStoreSubClassId() {
        return storeSubClassId;
    }

    public void setStoreSubClassId(Integer storeSubClassId) {
        this.storeSubClassId = storeSubClassId;
    }

    public String getStoreSubClassName() {
        return storeSubClassName;
    }

    public void setStoreSubClassName(String storeSubClassName) {
        this.storeSubClassName = storeSubClassName;
    }

    /**
     * Android finds this field by name when unparcelling. It must read back the single JSON string
     * that writeToParcel writes.
     */
    public static final Creator<MStore> CREATOR = new MStoreCreator();

	@Override
	public int describeContents() {
		// Returns 0 because only a JSON string is written to the Parcel.
		return 0;
	}

	/**
	 * flags is unused. The whole store, including every boxed and primitive field, goes out as one
	 * string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			String productJSON = 	new ObjectMapper().writeValueAsString(this);
			dest.writeString(productJSON);
		} catch (JsonProcessingException e) {

			// On a serialisation failure, the trace is printed and dest receives no string.
			e.printStackTrace();
		}
	}
}
