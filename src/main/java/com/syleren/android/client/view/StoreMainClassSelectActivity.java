/*
 * Lists the main store categories passed in by the caller and returns the tapped one. On a click
 * it sends back the category's id as a string, its name and its list position with result code 4,
 * then closes.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.StoreClasses;

public class StoreMainClassSelectActivity extends BaseActivity {
    private ListView listView;
    StoreClasses storeClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        showSimpleTitleBarWithBack("分类选择");
        listView = (ListView) findViewById(R.id.location_list);
        // The launching intent must carry extras; the categories arrive as a parcelable under
        // storeClassesBean.
        storeClasses = getIntent().getExtras().getParcelable("storeClassesBean");
        // Without categories no adapter is set, so the list stays empty and the click listener
        // cannot fire.
        if (storeClasses != null) {
            listView.setAdapter(new StoreMainClassAdapter(this));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Appending an empty string turns the numeric id into a String; position indexes
                // getResponseData directly, so tapping the third row reads element 2.
                intent.putExtra("store_class_id", storeClasses.getResponseData().get(position).getId() + "");
                intent.putExtra("store_class_name", storeClasses.getResponseData().get(position).getName());
                intent.putExtra("position", position);
                setResult(4, intent);
                finish();
            }
        });
    }

}
