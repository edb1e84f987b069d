/*
 * When the user confirms the dialog, broadcasts a CHEANGE_ORDER action through the activity and
 * then opens MainActivity_. The dialog and button arguments are not read.
 */
package com.syleren.android.client.view;

import android.content.DialogInterface;
import android.content.Intent;

class ChangeOrderDialogListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;
    ChangeOrderDialogListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent();
        intent.setAction("CHEANGE_ORDER");
        activity.sendBroadcast(intent);
        activity.startActivity(new Intent(activity, MainActivity_.class));
    }
}
