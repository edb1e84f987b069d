/*
 * Shows one dish with its store's details, and offers links to ordering, takeout, discounts, the
 * map, the store page and the dialer. It has two entry modes. An intent carrying an MProduct under
 * "extra_product" triggers fetchStoreInfo. An intent carrying only "production_id" and "store_id"
 * triggers fetchDishDetails, which loads both the dish and the store. Both fetches run on a
 * background thread through AndroidAnnotations and finish in refreshViews, which hands off to a
 * @UiThread bind method. bindViews and setupActionBar must run before any bind, because those
 * methods write into views they look up.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.Dishdetails;
import com.syleren.android.client.models.MProduct;
import com.syleren.android.client.models.StoreDetailInfo;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.view.activity.DiscountListActivity_;
import com.syleren.android.client.view.activity.map.MapActivity_;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@SuppressWarnings("deprecation")
@EActivity
public class ProductDetailActivity extends BaseActivity {
	private TextView dishesTitle;
	private View shopLocView;
	private View shopView;
	private Button orderButton;
	private Button takeoutButton;
	private Button preferentialButton;
	/**
	 * Set only from the intent extra; whether it is present decides which mode refreshViews binds.
	 */
	private MProduct product;
	private Dishdetails dishDetails;
	/**
	 * Injected by AndroidAnnotations into the generated subclass before onCreate runs its fetch.
	 */
	@Bean
	ApiService api;
	/**
	 * Stays null until a store fetch succeeds, so openMap and openStoreDetail do nothing before
	 * then.
	 */
	private StoreDetailInfo storeInfo;
	private ApiResponse<Dishdetails> dishResponse;
	private int type;
	private boolean initialized = false;

	/**
	 * These three values are forwarded to OrderActivity_. storeName is filled only after the store
	 * detail arrives.
	 */
	String productionId;
	String storeId;
	String storeName;

	/**
	 * Must run after setContentView; clickListener is already assigned because field initializers
	 * run before onCreate.
	 */
	private void bindViews() {
		shopLocView = findViewById(R.id.shop_loc);
		shopLocView.setOnClickListener(clickListener);
		shopView = findViewById(R.id.shop);
		shopView.setOnClickListener(clickListener);
		orderButton = (Button) findViewById(R.id.ib_order);
		takeoutButton = (Button) findViewById(R.id.tkeout);
		preferentialButton = (Button) findViewById(R.id.store_preferential);
		orderButton.setOnClickListener(clickListener);
		takeoutButton.setOnClickListener(clickListener);
		preferentialButton.setOnClickListener(clickListener);
	}
	
	

	/**
	 * dishesTitle comes from this custom action-bar view, and refreshViews checks that it exists
	 * before binding a product.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_product_details);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		dishesTitle = (TextView) actionBar.getCustomView().findViewById(R.id.prod_dishes);
		actionBar.getCustomView().findViewById(R.id.returns_dishes_List).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 finish();
			}
		});
	}

	/**
	 * A single listener routes every click by view id. The call_phone view is registered in the
	 * bind methods, since it only becomes useful once the phone text has been filled.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.call_phone:
				dialPhone();
				break;

			case R.id.shop:
				openStoreDetail();
				break;
				
			case R.id.shop_loc:
				openMap();
				break;
			// Reservation and takeout launch the same activity. They differ only in the "tag"
			// extra and in the request codes 0 and 1.
			case R.id.ib_order:
				Intent intent = new Intent(ProductDetailActivity.this, OrderActivity_.class);
				Bundle bundle = new Bundle();
				bundle.putString("storeId", storeId);
				bundle.putString("storeName", storeName);
				bundle.putString("tag", "reservation");
				bundle.putString("production_id", productionId);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				break;
				
			case R.id.tkeout:
				Intent intent1 = new Intent(ProductDetailActivity.this, OrderActivity_.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("storeId", storeId);
				bundle1.putString("storeName", storeName);
				bundle1.putString("production_id", productionId);
				bundle1.putString("tag", "takeout");
				intent1.putExtras(bundle1);
				startActivityForResult(intent1, 1);
				break;
			case R.id.store_preferential:
				openDiscountList();
				break;

			default:
				break;
			}
		}

	};
	
	/**
	 * The "store" tag together with storeId opens the discount list for this one store.
	 */
	final void openDiscountList() {
		
			Intent intent = new Intent(this,DiscountListActivity_.class);
			intent.putExtra("storeId", storeId);
			intent.putExtra("tag", "store");
			startActivity(intent);
		
		
	}
	
	/**
	 * The map receives the store coordinates under "lat" and "lng" and uses the store name as the
	 * destination label.
	 */
	final void openMap(){
		if (storeInfo == null) {
			return;
		}
		Intent intent = new Intent(this,MapActivity_.class);
		intent.putExtra("lat", storeInfo.lat);
		intent.putExtra("lng", storeInfo.lon);
		intent.putExtra("destName", storeInfo.storeName);
		startActivity(intent);
	}

	/**
	 * The number is read back from the displayed text, so it is empty until a bind method has set
	 * it. ACTION_DIAL only opens the dialer and places no call.
	 */
	final void dialPhone() {
		String number = ((TextView) findViewById(R.id.product_call_text))
				.getText().toString().trim();
		Intent callIntent = new Intent();
		callIntent.setAction(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + number));
		startActivity(callIntent);
	}

	/**
	 * Runs on the main thread because it is called from background fetches. It reads storeInfo, so
	 * it needs the store fetch to have succeeded.
	 */
	@UiThread
	void bindProduct() {
		((TextView) findViewById(R.id.product_name))
				.setText(product.productionName);
		((TextView) findViewById(R.id.storeName)).setText(product.storeName);
		dishesTitle.setText(product.productionName);
		((TextView) findViewById(R.id.unit_price)).setText("" + product.price);
		((TextView) findViewById(R.id.textView)).setText("元/" + product.unit);
		((TextView) findViewById(R.id.sales)).setText("已售" + product.sold);
		((TextView) findViewById(R.id.goodNum)).setText(""	+ product.goodNum);
		((TextView) findViewById(R.id.productionDesc))
				.setText(product.productionDesc);
		// A null description leaves whatever text the layout already holds.
		if (storeInfo.storeDesc != null) {
			((TextView) findViewById(R.id.productionDesc2))
					.setText(storeInfo.storeDesc);
		}
		((TextView) findViewById(R.id.product_location_text))
				.setText(storeInfo.address);
		((TextView) findViewById(R.id.product_call_text))
				.setText(storeInfo.phoneNo);
		// The per-person cost is shown only when it is positive, and the layout default stays
		// otherwise.
		if (storeInfo.perPeopleCost > 0) {
			((TextView) findViewById(R.id.store_consumption))
					.setText("￥" + storeInfo.perPeopleCost + "/人");
		}
		((TextView) findViewById(R.id.Store_goodNum)).setText("" + storeInfo.goodNum);
		ImageView productImage = (ImageView) (findViewById(R.id.product_img));
		ImageView storeLogo = (ImageView) (findViewById(R.id.storeLogoUrl));
		/** 加入拨打电话事件 */
		findViewById(R.id.call_phone).setOnClickListener(clickListener);
		View shopView = findViewById(R.id.shop);
		String productImageUrl = product.detailImgUrl;
		String storeLogoUrl = product.storeLogoUrl;
		ImageLoaderHelper.displayImage2(productImageUrl, productImage);
		ImageLoaderHelper.displayImage2(storeLogoUrl, storeLogo);
	}

	@UiThread
	void bindDishDetails() {
		((TextView) findViewById(R.id.product_name)).setText(dishDetails.productionName);
		((TextView) findViewById(R.id.storeName)).setText(dishDetails.storeName);
		dishesTitle.setText(dishDetails.productionName);
		((TextView) findViewById(R.id.unit_price)).setText("" + dishDetails.price);
		((TextView) findViewById(R.id.textView)).setText("元/" + dishDetails.unit);
		// Unlike bindProduct, the sold count is written only when it is above 0.
		if (dishDetails.sold > 0) {
			((TextView) findViewById(R.id.sales)).setText("已售:" + dishDetails.sold);
		}
		((TextView) findViewById(R.id.goodNum)).setText("" + dishDetails.goodNum);
		((TextView) findViewById(R.id.productionDesc)).setText(dishDetails.productionDesc);
		if (storeInfo.storeDesc != null) {
			((TextView) findViewById(R.id.productionDesc2)).setText(storeInfo.storeDesc);
		}
		((TextView) findViewById(R.id.product_location_text))
				.setText(storeInfo.address);
		((TextView) findViewById(R.id.product_call_text))
				.setText(storeInfo.phoneNo);
		if (storeInfo.perPeopleCost > 0) {
			((TextView) findViewById(R.id.store_consumption))
					.setText("￥" + storeInfo.perPeopleCost + "/人");
		}
		((TextView) findViewById(R.id.Store_goodNum))
				.setText("" + storeInfo.goodNum);
		ImageView productImage = (ImageView) (findViewById(R.id.product_img));
		ImageView storeLogo = (ImageView) (findViewById(R.id.storeLogoUrl));
		/** 加入拨打电话事件 */
		View call_phone_view = findViewById(R.id.call_phone);
		call_phone_view.setOnClickListener(clickListener);
		String productImageUrl = dishDetails.detailImgUrl;
		String storeLogoUrl = dishDetails.storeLogoUrl;
		ImageLoaderHelper.displayImage2(productImageUrl, productImage);
		ImageLoaderHelper.displayImage2(storeLogoUrl, storeLogo);
	}

	/**
	 * Runs off the main thread, and only once storeInfo has arrived.
	 */
	@Background
	void openStoreDetail() {
		if (storeInfo != null) {
			Intent intent = new Intent(this, StoreDetailActivity_.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("storeDetailInfo", storeInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}
	
	/**
	 * The dish is fetched first, then the store. storeName is taken from the store so it can be
	 * passed on to ordering later.
	 */
	@Background
	void fetchDishDetails(){
		try {
			dishResponse = api.getDishDetails(productionId,storeId);
			dishDetails = dishResponse.responseData;
			storeInfo  = api.getStoreDetail(storeId).responseData;
			storeName = storeInfo.storeName;
			refreshViews();
		} catch (Exception e) {
			// Any failure is handed to ErrorHandler along with its cause, and no view is bound.
			new ErrorHandler(this, (Exception) e.getCause());
		}
	}

	/**
	 * Without a product there is nothing to fetch here, so it goes straight to refreshViews.
	 */
	@Background
	void fetchStoreInfo(){
		if(product!=null){
			try {
				storeInfo = api.getStoreDetail(product.storeId)
						.responseData;
				storeName = storeInfo.storeName;
			} catch (Exception e) {
				new ErrorHandler(this, (Exception) e.getCause());
				// Returning here keeps refreshViews from binding while storeInfo is unset.
				return;
			}
		}
		refreshViews();
	}
	
	/**
	 * A product takes priority over dish details. In product mode the bind is skipped if the
	 * action-bar title view was never found.
	 */
	private void refreshViews(){
		if(product!=null){
			if(dishesTitle!=null){
				bindProduct();
			}
		}else if(dishDetails!=null){
			bindDishDetails();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		setContentView(R.layout.product_detail_head);
		Intent intent = getIntent();
		// The type defaults to -1 when the extra is absent.
		type = intent.getIntExtra("type", -1);
		bindViews();

		// Example: an intent with "production_id" and "store_id" but no "extra_product" goes to
		// fetchDishDetails. An intent with a product copies the product's ids over these fields.
		product = (MProduct) this.getIntent().getParcelableExtra("extra_product");
		productionId = getIntent().getStringExtra("production_id");
		storeId = getIntent().getStringExtra("store_id");
		if(product == null && productionId!=null && storeId!=null){
			fetchDishDetails();
		}else{
			storeId = product.storeId;
			productionId = product.productionId;
			fetchStoreInfo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Analytics session tracking; this must stay paired with the onResume call.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		TCAgent.onResume(this);
	}

	
}
