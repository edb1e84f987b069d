/*
 * Shows a list built from an area bean in the launching intent. On a tap, it returns that row's
 * area and id to the caller under result code 1, then closes.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.AreaBean;

public class LocationActivity extends BaseActivity {

	AreaBean areaBean;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		showSimpleTitleBarWithBack("区域选择");
		listView = (ListView) findViewById(R.id.location_list);
		Bundle bundle = getIntent().getExtras();
		areaBean = bundle.getParcelable("areaBean");

		if (areaBean != null) {
			listView.setAdapter(new AreaAdapter(this));
		}

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("area",areaBean.getResponseData().get(position).getArea());
				// Only the id is prefixed with "" to make it a String; the area value is put as
				// returned. The click position indexes getResponseData() directly.
				intent.putExtra("area_id",""+areaBean.getResponseData().get(position).getId());
				LocationActivity.this.setResult(1, intent);
				LocationActivity.this.finish();

			}
		});
	}
}
