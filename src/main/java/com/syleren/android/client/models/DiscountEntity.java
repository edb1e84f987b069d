/*
 * Holds one discount offer as a plain bean and moves it across Android Parcels one field at a
 * time. The Parcel constructor reads the 32 fields in exactly the order writeToParcel writes them.
 * The shared CREATOR (a DiscountEntityCreator) calls that constructor when a Parcel is unpacked.
 * Each field uses the read call that matches its write call: readString/writeString for the 26
 * strings, readInt/writeInt for the five ints, and readDouble/writeDouble for the one double. The
 * two lists must change together. Adding, removing or retyping a field on one side only moves
 * every later read onto the wrong value.
 */
package com.syleren.android.client.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountEntity implements Parcelable {
    /**
     * Android finds this public static field by name when it rebuilds a DiscountEntity from a
     * Parcel. That includes the nested readParcelable call in ResponseDataEntity, which goes
     * through this same creator.
     */
    public static final Creator<DiscountEntity> CREATOR = new DiscountEntityCreator();
    private String provinceId;
    private String img_url;
    private int placedTop;
    private String usableStartTime;
    private String cityId;
    private String remark;
    private String address_text;
    /**
     * This is the only double field, so it is the only one parcelled with writeDouble and
     * readDouble. The other prices and amounts are kept as strings.
     */
    private double original_price;
    private String businessAreaId;
    private int type;
    private String areaId;
    private String createtime;
    private String id;
    private String store_logo_url;
    private String title;
    /**
     * distance is held as text rather than a number, so it is parcelled with writeString like the
     * ids.
     */
    private String distance;
    private int overdue;
    private String phone_no;
    /**
     * Unlike original_price, this price is a string, so the two prices use different Parcel calls
     * and need different handling before any arithmetic.
     */
    private String discount_price;
    private int togetherFlag;
    private String store_name;
    private String total_amount;
    private String remainingAmount;
    private String usableStartDate;
    private String store_id;
    private String usableEndDate;
    private int limitNum;
    private String discount;
    private String usableEndTime;
    private String subClass;
    private String mainClassId;
    private String voucher;

    /**
     * Leaves every String null, every int 0 and original_price 0.0 until setters fill them in.
     */
    public DiscountEntity() {
    }

    /**
     * Called by CREATOR, and each read must mirror writeToParcel step by step. For example, the
     * third value read is placedTop via readInt because the third value written is
     * writeInt(placedTop). Changing that read to readString would put every field after it on the
     * wrong value. A string written as null reads back as null here.
     */
    protected DiscountEntity(Parcel in) {
        this.provinceId = in.readString();
        this.img_url = in.readString();
        this.placedTop = in.readInt();
        this.usableStartTime = in.readString();
        this.cityId = in.readString();
        this.remark = in.readString();
        this.address_text = in.readString();
        // This must stay readDouble to match writeDouble(original_price). Any other read call
        // would misalign all the reads that follow.
        this.original_price = in.readDouble();
        this.businessAreaId = in.readString();
        // readInt matches writeInt(type). The same pair is used for placedTop, overdue,
        // togetherFlag and limitNum.
        this.type = in.readInt();
        this.areaId = in.readString();
        this.createtime = in.readString();
        this.id = in.readString();
        this.store_logo_url = in.readString();
        this.title = in.readString();
        this.distance = in.readString();
        this.overdue = in.readInt();
        this.phone_no = in.readString();
        this.discount_price = in.readString();
        this.togetherFlag = in.readInt();
        this.store_name = in.readString();
        this.total_amount = in.readString();
        this.remainingAmount = in.readString();
        this.usableStartDate = in.readString();
        this.store_id = in.readString();
        this.usableEndDate = in.readString();
        this.limitNum = in.readInt();
        this.discount = in.readString();
        this.usableEndTime = in.readString();
        this.subClass = in.readString();
        this.mainClassId = in.readString();
        this.voucher = in.readString();
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getPlacedTop() {
        return placedTop;
    }

    public void setPlacedTop(int placedTop) {
        this.placedTop = placedTop;
    }

    public String getUsableStartTime() {
        return usableStartTime;
    }

    public void setUsableStartTime(String usableStartTime) {
        this.usableStartTime = usableStartTime;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress_text() {
        return address_text;
    }

    public void setAddress_text(String address_text) {
        this.address_text = address_text;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public String getBusinessAreaId() {
        return businessAreaId;
    }

    public void setBusinessAreaId(String businessAreaId) {
        this.businessAreaId = businessAreaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_logo_url() {
        return store_logo_url;
    }

    public void setStore_logo_url(String store_logo_url) {
        this.store_logo_url = store_logo_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns the primitive int field boxed as an Integer, so the result is never null even though
     * the return type allows null.
     */
    public Integer getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public int getTogetherFlag() {
        return togetherFlag;
    }

    public void setTogetherFlag(int togetherFlag) {
        this.togetherFlag = togetherFlag;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public String getUsableStartDate() {
        return usableStartDate;
    }

    public void setUsableStartDate(String usableStartDate) {
        this.usableStartDate = usableStartDate;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getUsableEndDate() {
        return usableEndDate;
    }

    public void setUsableEndDate(String usableEndDate) {
        this.usableEndDate = usableEndDate;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getUsableEndTime() {
        return usableEndTime;
    }

    public void setUsableEndTime(String usableEndTime) {
        this.usableEndTime = usableEndTime;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    public String getMainClassId() {
        return mainClassId;
    }

    public void setMainClassId(String mainClassId) {
        this.mainClassId = mainClassId;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and numbers are flattened and no file descriptor is
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceId);
        dest.writeString(this.img_url);
        dest.writeInt(this.placedTop);
        dest.writeString(this.usableStartTime);
        dest.writeString(this.cityId);
        dest.writeString(this.remark);
        dest.writeString(this.address_text);
        dest.writeDouble(this.original_price);
        dest.writeString(this.businessAreaId);
        dest.writeInt(this.type);
        dest.writeString(this.areaId);
        dest.writeString(this.createtime);
        dest.writeString(this.id);
        dest.writeString(this.store_logo_url);
        dest.writeString(this.title);
        dest.writeString(this.distance);
        dest.writeInt(this.overdue);
        dest.writeString(this.phone_no);
        dest.writeString(this.discount_price);
        dest.writeInt(this.togetherFlag);
        dest.writeString(this.store_name);
        dest.writeString(this.total_amount);
        dest.writeString(this.remainingAmount);
        dest.writeString(this.usableStartDate);
        dest.writeString(this.store_id);
        dest.writeString(this.usableEndDate);
        dest.writeInt(this.limitNum);
        dest.writeString(this.discount);
        dest.writeString(this.usableEndTime);
        dest.writeString(this.subClass);
        dest.writeString(this.mainClassId);
        // voucher is the last value written. A new field appended after it must also be read after
        // voucher in the Parcel constructor.
        dest.writeString(this.voucher);
    }
}
