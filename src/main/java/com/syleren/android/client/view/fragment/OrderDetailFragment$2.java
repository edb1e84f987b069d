/*
 * Background task that marks the order as praised through praiseOrder. On success it sets
 * hasPraised and then redraws the icon; on failure the exception's cause goes to ErrorHandler.
 */
package com.syleren.android.client.view.fragment;

import android.content.Context;

import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class OrderDetailFragment$2 implements TaskCallback {

  OrderDetailFragment$2(OrderDetailFragment orderdetailfragment) {
    fragment = orderdetailfragment;
  }
  final OrderDetailFragment fragment;

  public Object doInBackground(Context context) {
    return fragment.orderApi.praiseOrder(fragment.storeId, fragment.orderId);
  }

  public void onError(Context context, Exception exception) {
    new ErrorHandler(context, (Exception) exception.getCause());
  }

  public void onSuccess(Context context, Object obj) {
    fragment.hasPraised = true;
    fragment.setPraisedIcon();
  }
}
