/*
 * Claims a discount when the bound view is clicked, and runs the service call off the UI thread
 * through BackgroundTaskRunner. On success it opens the confirmation screen for the row at
 * position and closes the red envelope. It then lowers that row's remaining count in
 * discountResult, drops the row when the count reaches zero, and refreshes the adapter. The
 * position is fixed when the listener is built, so it indexes discountResult's list as it stands
 * at success time.
 */
package com.syleren.android.client.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.view.RobIsOkActivity_;

class DiscountClickListener
    implements android.view.View.OnClickListener
{

    final DiscountListActivity activity;
    final int position;

    DiscountClickListener(DiscountListActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        (new BackgroundTaskRunner(activity, view, new TaskCallback() {

            @Override
            public Object doInBackground(Context context)
            {
                // Sends the activity's userId, selectedStoreId and discountId. The response is
                // stored on the activity and is also returned for the success step.
                activity.discountResponse = activity.discountService.grabDiscount(activity.userId, activity.selectedStoreId, activity.discountId);
                return activity.discountResponse;
            }

            @Override
            public void onError(Context context, Exception exception)
            {
                new ErrorHandler(context, (Exception)exception.getCause());
            }

            @Override
            public void onSuccess(Context context, Object obj)
            {
                // The confirmation screen opens only when the row's discount has a title. Its
                // original price is passed as a string, and request code 0 is used.
                if(activity.discountResult.getResponseData().get(position).getDiscount().getTitle() != null)
                {
                    Intent intent = new Intent(activity, RobIsOkActivity_.class);
                    intent.putExtra("title", activity.discountResult.getResponseData().get(position).getDiscount().getTitle());
                    intent.putExtra("url", activity.discountResult.getResponseData().get(position).getDiscount().getImg_url());
                    intent.putExtra("price", activity.discountResult.getResponseData().get(position).getDiscount().getOriginal_price() + "");
                    activity.startActivityForResult(intent, 0);
                }
                // Clearing envelopeShown here lets ItemClickListener show a new envelope.
                activity.redEnvelopePopup.dismiss();
                activity.envelopeShown = false;
                // remainingAmount is held as a string, so it is parsed, decremented and written
                // back. For example, "3" becomes "2", and "1" becomes "0", which removes the row
                // below. A non-numeric value makes parseInt throw.
                int remaining = Integer.parseInt(activity.discountResult.getResponseData().get(position).getDiscount().getRemainingAmount()) - 1;
                activity.discountResult.getResponseData().get(position).getDiscount().setRemainingAmount(remaining + "");
                // Sold out discounts leave the list
                if(activity.discountResult.getResponseData().get(position).getDiscount().getRemainingAmount().equals("0"))
                    activity.discountResult.getResponseData().remove(position);
                activity.adapter.notifyDataSetChanged();
            }
        })).start();
    }
}
