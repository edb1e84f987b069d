/*
 * Background task that confirms the order through confirmOrder. On success it sends the order
 * broadcasts first and then finishes the activity, either opening the main screen when
 * noConfirmOrder is set or returning result code 1 to the caller.
 */
package com.syleren.android.client.view.fragment;

import android.content.Context;
import android.content.Intent;

import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.view.MainActivity_;

class OrderDetailFragment$6 implements TaskCallback {

  OrderDetailFragment$6(OrderDetailFragment orderdetailfragment) {
    fragment = orderdetailfragment;
  }
  final OrderDetailFragment fragment;

  public Object doInBackground(Context context) {
    return fragment.orderApi.confirmOrder(fragment.storeId, fragment.orderId);
  }

  public void onError(Context context, Exception exception) {
    // ErrorHandler receives the cause of the exception, not the exception itself.
    new ErrorHandler(context, (Exception) exception.getCause());
  }

  public void onSuccess(Context context, Object obj) {
    fragment.sendOrderBroadcasts();
    if (fragment.noConfirmOrder) {
      fragment.startActivity(new Intent(fragment.getActivity(), MainActivity_.class));
      fragment.getActivity().finish();
    } else {
      fragment.getActivity().setResult(1, null);
      fragment.getActivity().finish();
    }

  }
}
