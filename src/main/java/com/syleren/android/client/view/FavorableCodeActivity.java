/*
 * Shows a store's discount QR image. onCreate reads the store name, discount index id and image
 * URL from intent extras and puts the store name in the title bar. Once the views are bound,
 * showDiscount makes the store name view bold and loads the QR image from the URL.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.ImageLoaderHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_favorable_code)
public class FavorableCodeActivity extends BaseActivity {

	@ViewById
	ImageView qrImage;
	@ViewById
	TextView storeNameView;

	private String storeName, discountIndexId, discountCodeUrl;
	/**
	 * Runs once the annotated layout is bound, which happens after this class's onCreate has
	 * already read the extras, so discountCodeUrl is set by then.
	 */
	@AfterViews
	void showDiscount() {
		storeNameView.getPaint().setFakeBoldText(true);
		ImageLoaderHelper.displayImage2(discountCodeUrl, qrImage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storeName = getIntent().getStringExtra("storeName");
		discountIndexId = getIntent().getStringExtra("userDiscountIndexId");
		discountCodeUrl = getIntent().getStringExtra("userDiscountCodeUrl");
		// The store name extra doubles as the screen title.
		showSimpleTitleBarWithBack(storeName);
	}
}
