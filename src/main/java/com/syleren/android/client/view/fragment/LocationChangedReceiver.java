/*
 * Broadcast receiver that passes every received intent to onLocationChanged, which asks whether to
 * switch cities; AnnotatedHomeFragment registers it for LOCATION_CHANGED.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationChangedReceiver
        extends BroadcastReceiver {

    final AnnotatedHomeFragment fragment;

    LocationChangedReceiver(AnnotatedHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onLocationChanged();
    }
}
