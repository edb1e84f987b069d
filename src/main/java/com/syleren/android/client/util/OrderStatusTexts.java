/*
 * Maps numeric order, payment and pickup status codes to Chinese labels for display.
 */
package com.syleren.android.client.util;

public class OrderStatusTexts {

    // 1 预定未接单 2 预定、普通已接单  3  预定 已取消  4 已付款
    // 5 过期取消；定时筛选， 6 已取餐
    public static String orderStatusName(int orderStatus){
        // Codes outside 1 to 6 match no branch, so null is returned.
        String statusName = null;
        if (orderStatus == 1) statusName = "未接单";
        else if (orderStatus == 2) statusName = "已接单";
        else if (orderStatus == 3) statusName = "已取消";
        else if (orderStatus == 4) statusName = "已付款";
        else if (orderStatus == 5) statusName = "已过期";
        else if (orderStatus == 6) statusName = "已取餐";
        return statusName;
    }

    public static String payStatusName(int payStatus){
        String statusName = null;
        // Any non-zero code, including a negative one, gives the paid label.
        if (payStatus == 0) statusName = "未支付";
        else statusName = "已支付";
        return statusName;
    }

    public static String pickupStatusName(int pickupStatus){
        String statusName= null;
        // As with payment, only 0 means not picked up and every other value gives the picked-up
        // label.
        if (pickupStatus == 0) statusName = "未取餐";
        else statusName = "已取餐";
        return statusName;
    }

}
