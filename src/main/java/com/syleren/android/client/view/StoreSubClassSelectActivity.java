/*
 * Lists the subcategories of one main category passed in by the caller and returns the tapped
 * one's id, as a string, and its name with result code 4 before closing. It uses the same
 * activity_location layout and title as StoreMainClassSelectActivity.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.StoreClasses.ResponseDataEntity;

public class StoreSubClassSelectActivity extends BaseActivity{
    private ListView listView;
    ResponseDataEntity storeSubClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        showSimpleTitleBarWithBack("分类选择");
        listView = (ListView) findViewById(R.id.location_list);
        // Requires extras on the launching intent; the parent category arrives as a parcelable
        // ResponseDataEntity under storeSubBean.
        storeSubClass = getIntent().getExtras().getParcelable("storeSubBean");
        // Without a parent category no adapter is set, so the list stays empty and clicks cannot
        // occur.
        if (storeSubClass != null) {
            listView.setAdapter(new StoreSubClassAdapter(this));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position indexes getSubClasses directly; unlike the main-category
                // screen, no position extra is returned.
                intent.putExtra("store_sub_id", storeSubClass.getSubClasses().get(position).getId()+"");
                intent.putExtra("store_sub_name", storeSubClass.getSubClasses().get(position).getName());
                setResult(4, intent);
                finish();
            }
        });
    }

}
