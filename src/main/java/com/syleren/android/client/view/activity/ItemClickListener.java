/*
 * Handles taps on list rows. Without the stored login flag it opens the login screen; otherwise it
 * shows the red envelope for the tapped position, unless one is already showing.
 */
package com.syleren.android.client.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.view.LoginActivity_;

class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final DiscountListActivity activity;

    ItemClickListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The flag defaults to false, so a missing preference counts as logged out.
        if(!activity.preferences.getBoolean("user_had_login", false))
        {
            Intent intent = new Intent(activity, LoginActivity_.class);
            activity.startActivity(intent);
        } else
        if(!activity.envelopeShown)
            activity.showRedEnvelope(i);
    }
}
