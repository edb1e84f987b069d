/*
 * Broadcast receiver that passes every received intent, whatever its action or extras, to
 * onCityChanged; AnnotatedHomeFragment registers it for CITY_CHANGED.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangedReceiver
        extends BroadcastReceiver {

    final AnnotatedHomeFragment fragment;

    CityChangedReceiver(AnnotatedHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onCityChanged();
    }
}
