/*
 * Opens the search screen from the home fragment and marks where the launch came from by putting 1
 * under CustomerSearchActivity.EXTRA_FROM.
 */
package com.syleren.android.client.view.fragment;

import android.content.Intent;
import android.view.View;

import com.syleren.android.client.view.CustomerSearchActivity;
import com.syleren.android.client.view.SearchActivity_;

class SearchClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    SearchClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onClick(View v) {

        Intent intent = new Intent(homeFragment.getActivity(),
                SearchActivity_.class);
        intent.putExtra(CustomerSearchActivity.EXTRA_FROM,
                1);
        // Started without a request code, so no result comes back to the fragment.
        homeFragment.startActivity(intent);
    }

}
