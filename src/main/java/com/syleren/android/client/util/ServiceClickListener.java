/*
 * Handles a tap on the service tile at index. Users without the login flag are sent to login.
 * Otherwise location prefs are saved, the popup slides out, and CallServiceResultActivity_ opens
 * for the indexed service with voice false.
 */
package com.syleren.android.client.util;

import android.content.Intent;
import android.view.View;

import com.syleren.android.client.view.CallServiceResultActivity_;
import com.syleren.android.client.view.LoginActivity_;

class ServiceClickListener implements View.OnClickListener {

    final VoiceRecordPopup owner;
    final int index;

    ServiceClickListener(VoiceRecordPopup popup, int index) {
        this.index = index;
        this.owner = popup;
    }


    @Override
    public void onClick(View v) {
        if ( !this.owner.prefs.getBoolean("user_had_login", false) ) {
            Intent intent = new Intent(this.owner.activity, LoginActivity_.class);
            this.owner.activity.startActivity(intent);
        }else{
            this.owner.serviceDetail.saveLocationPrefs();
            this.owner.dismiss();
            Intent intent = new Intent(this.owner.activity, CallServiceResultActivity_.class);
            intent.putExtra("storeId", this.owner.serviceDetail.storeInfo.storeId);
            // index was fixed when the tile was built, so responseData must not shrink while the
            // popup is open.
            intent.putExtra("serviceId", this.owner.serviceResponse.responseData.get(index).id);
            intent.putExtra("serviceName", this.owner.serviceResponse.responseData.get(index).serviceName);
            intent.putExtra("seatTypeName", this.owner.serviceDetail.storeInfo.seatTypeId);
            intent.putExtra("seatNo", this.owner.serviceDetail.storeInfo.tableNo);
            intent.putExtra("voice", false);
            // Started through the fragment, so the result with request code 0 comes back to the
            // fragment's onActivityResult.
            this.owner.serviceDetail.startActivityForResult(intent, 0 );
        }
    }
}
