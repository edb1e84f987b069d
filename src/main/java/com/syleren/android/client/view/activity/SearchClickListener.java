/*
 * Opens the search screen for a result. The intent carries EXTRA_FROM 0 and uses request code 1,
 * which differs from the 0 that DiscountClickListener uses for its confirmation screen.
 */
package com.syleren.android.client.view.activity;

import android.content.Intent;
import android.view.View;

import com.syleren.android.client.view.CustomerSearchActivity;
import com.syleren.android.client.view.SearchActivity_;

class SearchClickListener
    implements View.OnClickListener
{

    final DiscountListActivity activity;

    SearchClickListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, SearchActivity_.class);
        intent.putExtra(CustomerSearchActivity.EXTRA_FROM, 0);
        activity.startActivityForResult(intent, 1);
    }
}
