/*
 * Click handler that asks the server to apply the first add for the order, using storeId, orderId
 * and firstAddApplyPid, and refreshes the order when the request succeeds.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

class OrderDetailFragment$10 implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OrderDetailFragment$10(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }

    public void onClick(View view) {
        // If any of the three ids is null, the click does nothing.
        if (((OrderDetailFragment) (fragment)).storeId == null || fragment.orderId == null || fragment.firstAddApplyPid == null) {
            return;
        } else {
            (new BackgroundTaskRunner(fragment.getActivity(), view, new TaskCallback() {

                public Object doInBackground(Context context) {
                    // Kept in apiResponse so the fragment holds the latest response.
                    fragment.apiResponse = fragment.orderApi.applyFirstAdd(fragment.storeId, fragment.orderId, fragment.firstAddApplyPid);
                    return fragment.apiResponse;
                }

                public void onError(Context context, Exception exception) {
                    // ErrorHandler receives the exception's cause rather than the exception
                    // itself, and the context is cast to Activity.
                    new ErrorHandler((Activity) context, (Exception) exception.getCause());
                }

                public void onSuccess(Context context, Object obj) {
                    fragment.refreshOrder();
                }
            })).start();
            return;
        }
    }
}
