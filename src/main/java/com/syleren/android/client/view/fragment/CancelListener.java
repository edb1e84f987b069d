/*
 * Dialog button handler whose only effect is to dismiss the dialog it was clicked on.
 */
package com.syleren.android.client.view.fragment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final HomeFragment homeFragment;

    CancelListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
    }

}
