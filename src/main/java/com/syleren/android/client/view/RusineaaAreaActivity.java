/*
 * Builds a list screen from a RusinessAreaBean passed in the launching intent and returns the
 * tapped entry to the caller. onCreate reads the bean, attaches the list adapter and installs a
 * click listener. The click handler indexes the same bean's response data by list position, then
 * finishes with result code 2.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.RusinessAreaBean;

public class RusineaaAreaActivity extends BaseActivity {

    private ListView listView;
    RusinessAreaBean areaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rusineaa_area);
        showSimpleTitleBarWithBack("区域选择");

        listView = (ListView) findViewById(R.id.location_list);

        // The bean must be stored in the extras under the key "rusinessAreaBean"; the click
        // handler below reads this same field.
        areaBean = getIntent().getExtras().getParcelable("rusinessAreaBean");
        if (areaBean != null) {
            // The adapter is attached only when a bean arrived, so with no bean the list stays
            // empty and no rows can be clicked.
            listView.setAdapter(new LocationListAdapter(RusineaaAreaActivity.this));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list position is used directly as the index into getResponseData(), so row
                // order must match that list's order.
                intent.putExtra("business_area", areaBean.getResponseData().get(position).getBusiness_area());
                // Appending "" turns the id into a String, so callers read "business_id" as a
                // string extra.
                intent.putExtra("business_id", areaBean.getResponseData().get(position).getId()+"");
                // The caller tells this reply apart by result code 2.
                setResult(2,intent);
                finish();
            }
        });
    }

}
