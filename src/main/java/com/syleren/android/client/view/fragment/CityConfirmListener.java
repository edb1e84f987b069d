/*
 * Confirming the city dialog copies the located city id and name into the last-location record and
 * saves it. It then sends an ordered CITY_CHANGED broadcast so receivers can react to the new
 * city.
 */
package com.syleren.android.client.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.syleren.android.client.ClientApplication;

class CityConfirmListener implements DialogInterface.OnClickListener {

    final HomeFragment homeFragment;

    CityConfirmListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        ClientApplication.lastLocationInfo.cityId = ClientApplication.locationInfo.cityId;
        ClientApplication.lastLocationInfo.city = ClientApplication.locationInfo.city;
        // Both fields are copied before saving, so the stored id and name always match.
        ClientApplication.saveLocationPrefs();

        // Ordered and with no receiver permission, so receivers get it one at a time by priority.
        Intent intent = new Intent("com.kuandian.android.intent.action.CITY_CHANGED");
        ClientApplication.getAppContext()
                .sendOrderedBroadcast(intent, null);

        dialog.dismiss();
    }

}
