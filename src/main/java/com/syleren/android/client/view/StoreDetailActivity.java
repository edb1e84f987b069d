/*
 * onCreate reads the StoreDetailInfo parcel, wires the dial button, draws the parcel through
 * refreshView and starts loadInBackground. That method asks the server for the store by storeId,
 * replaces storeInfo with the answer and redraws on the UI thread. storeInfo is shared: it is
 * written on the background thread and read by the UI thread and the phone click.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.StoreDetailInfo;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * Native store detail: shows the store handed over in the "storeDetailInfo" extra at once, then
 * the store's current details from the server. The phone row opens the dialer.
 */
@EActivity
public class StoreDetailActivity extends BaseActivity {

	@Bean
	ApiService backgroundService;
	private StoreDetailInfo storeInfo;

	/**
	 * Runs on a background thread; the whole storeInfo object is replaced, so later taps dial the
	 * server's phone number.
	 */
	@Background
	void loadInBackground() {
		try {
			storeInfo = backgroundService.getStoreDetail(storeInfo.storeId).responseData;
			refreshView();
		} catch (Exception e) {
			new ErrorHandler(this, (Exception) e.getCause());
		}
	}

	@UiThread
	void refreshView() {
		showSimpleTitleBarWithBack(storeInfo.storeName);
		((TextView) findViewById(R.id.store_name)).setText(storeInfo.storeName);
		((TextView) findViewById(R.id.store_address)).setText(storeInfo.address);
		((TextView) findViewById(R.id.product_call_text)).setText(storeInfo.phoneNo);
		// The per-person cost is written only when positive; zero or less leaves the layout's
		// text.
		if (storeInfo.perPeopleCost > 0) {
			((TextView) findViewById(R.id.store_consumption)).setText("￥" + storeInfo.perPeopleCost + "/人");
		}
		((TextView) findViewById(R.id.Store_goodNum)).setText("" + storeInfo.goodNum);
		// A null description leaves the layout's text in place.
		if (storeInfo.storeDesc != null) {
			((TextView) findViewById(R.id.productionDesc2)).setText(storeInfo.storeDesc);
		}
		ImageLoaderHelper.displayImage2(storeInfo.storeLogo, (ImageView) findViewById(R.id.storeLogoUrl));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		// The extra must be present, since refreshView and loadInBackground both read its fields
		// right after.
		storeInfo = getIntent().getParcelableExtra("storeDetailInfo");
		findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.phoneNo));
				startActivity(intent);
			}
		});
		// The first draw uses the extra alone, before any network answer.
		refreshView();
		loadInBackground();
	}
}
