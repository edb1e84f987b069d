package com.syleren.android.client.models;

/**
 * Detail view of one dish together with its store. Int fields default to 0 when absent.
 */
public class Dishdetails {

    public String detailImgUrl;//详情图片
    public int sold ;//销量
    public int price;//现价
    public String productionName;//产品名字
    public String productionId;
    public String unit;//产品单位

    /**
     * Plain int with no unit stated here.
     */
    public int distance;//该店铺的距离
    public String distict;
    public int areaId;
    public String storeName;//店铺名字
    public String storeLogoUrl;//店铺logo
    public String storePhoneNo;//店铺号码
    public String productionDesc;//产品简介
    public String img1;//商品图片1
    public String img2;//商品图片2
    public String img3;//商品图片3
    public String storeId;
    public int goodNum;

}
