/*
 * Opens the location activity from the home fragment for a result under request code 1. Starting
 * it on the fragment sends the reply to the fragment's onActivityResult.
 */
package com.syleren.android.client.view.fragment;

import android.content.Intent;
import android.view.View;

import com.syleren.android.client.view.GetLocationActivity_;

class LocationClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    LocationClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(homeFragment.getActivity(),
                GetLocationActivity_.class);
        homeFragment.startActivityForResult(intent, 1);
    }

}
