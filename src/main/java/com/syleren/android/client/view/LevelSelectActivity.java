/*
 * Shows a list built from a level bean passed in the launching intent. When a row is tapped, it
 * returns that row's id, name and detail to the caller as string extras under result code 4, then
 * closes.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.WhereEatLevelBean;

public class LevelSelectActivity extends BaseActivity {

	WhereEatLevelBean levelBean;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		showSimpleTitleBarWithBack("档次选择");
		listView = (ListView) findViewById(R.id.location_list);
		levelBean = getIntent().getExtras().getParcelable("whereEatLevelBean");
		if (levelBean != null) {
			listView.setAdapter(new LevelAdapter(this));
		}
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The list position indexes straight into getResponseData(), so rows must match
				// that list one-to-one and in the same order. The "" + prefix turns each value
				// into a String, and a null value becomes "null".
				intent.putExtra("level_id", "" + levelBean.getResponseData().get(position).getId());
				intent.putExtra("level_name", "" + levelBean.getResponseData().get(position).getName());
				intent.putExtra("level_detail", "" + levelBean.getResponseData().get(position).getDetail());
				LevelSelectActivity.this.setResult(4, intent);
				LevelSelectActivity.this.finish();
			}
		});
	}
}
