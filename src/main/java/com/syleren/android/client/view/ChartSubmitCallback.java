/*
 * Submits the order that OrderConfirmActivity assembled and reads and writes that activity's
 * package-private fields. doInBackground sends orderRequest: a new order goes to placeOrder and
 * its OrderBean is kept in orderResult, while an edited order goes to previewOrder and leaves
 * orderResult as it was. onSuccess picks the next screen from templateData, orderResult and the
 * member field, and onError drops the request.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.OrderBean;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.OrderFlags;
import com.syleren.android.client.util.TaskCallback;

class ChartSubmitCallback implements TaskCallback {
    final OrderConfirmActivity activity;
    ChartSubmitCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public Object doInBackground(Context context) {
        // An empty or null editingOrderId means a new order. Only this branch sets orderResult,
        // which onSuccess needs before it can offer payment.
        if (TextUtils.isEmpty(activity.editingOrderId)) {
            ApiResponse response = activity.orderService.placeOrder(activity.userId, activity.orderRequest);

            activity.orderResult = (OrderBean) response.responseData;
        } else {
            activity.orderService.previewOrder(activity.orderRequest);
        }
        return null;
    }

    @Override
    public void onError(Context context, Exception e) {
        // The failed request is discarded. submitOrder builds a fresh one on the next confirm.
        activity.orderRequest = null;
        new ErrorHandler(activity, e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
    }

    @Override
    public void onSuccess(Context context, Object data) {
        if (activity.orderTag.equals("store")) {
            Intent intent3 = new Intent("com.kaidian.android.client.STORE_ORFER_OK");
            activity.sendOrderedBroadcast(intent3, null);
        }

        Intent intent = null;

        if (activity.templateData != null && activity.orderResult != null) {
            // Payment opens directly only when no member number was typed, the template allows
            // only paid orders for this type, and both storeId and the new order id exist. Every
            // other case goes to ComOrderAcitvity.
            if (TextUtils.isEmpty(activity.membersEdit.getText().toString()) && OrderFlags.hasOnlyPaid(activity.templateData, activity.orderType) && activity.storeId != null && activity.orderResult.getId() != null) {
                intent = new Intent(activity, PayActivity_.class);
                intent.putExtra("storeId", activity.storeId);
                intent.putExtra("NoConfirmOrder", true);
                if (OrderFlags.hasOfflinePay(activity.templateData, activity.orderType)) {
                    intent.putExtra("isOfflinePay", true);
                }
                if (OrderFlags.hasOnlinePay(activity.templateData, activity.orderType)) {
                    intent.putExtra("isOnlinePay", true);
                }

                intent.putExtra("orderId", activity.orderResult.getId());
                intent.putExtra("amount", "" + activity.orderResult.getTotal_price());
            } else {
                intent = new Intent(activity, ComOrderAcitvity.class);
            }
        } else {
            intent = new Intent(activity, ComOrderAcitvity.class);
        }

        //当intent不为空的时候
        if (intent != null) {
            // Request code 0 lets OrderConfirmActivity.onActivityResult close this screen when the
            // next one returns result 11.
            activity.startActivityForResult(intent, 0);
        }
    }
}
