/*
 * Lists the discount offers fetched for the logged-in user in an overlay screen. After the views
 * are bound, initViews takes the user id, shows a loading tip over scaleLayout and starts
 * fetchDiscounts on a background thread. fetchDiscounts stores the list and then posts showList,
 * which fills the ListView with a GiftAdapter and hides the tip. showList runs whether the fetch
 * succeeded or failed. The close button simply finishes the screen.
 */
package com.syleren.android.client.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.DiscountEntity;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.view.widget.TipOverlayView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_favorable_push)


public class FavorablePushActivity extends Activity {

	private TipOverlayView scaleView;

	@Bean
	ApiService discountService;

	@ViewById
	ListView listView;
	@ViewById
	RelativeLayout scaleLayout;

	/**
	 * Assigned on the background thread; stays null if getDiscounts throws.
	 */
	List<DiscountEntity> discounts;

	String shopId;

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone; for example, 0
	 * gives "1970-01-01" in a UTC zone.
	 */
	String formatDate(long time){
		Date date = new Date(time);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return sDateFormat.format(date);
	}


	/**
	 * 加载店铺id
	 */
	private void loadShopId()
	{
		// The offers are fetched for the logged-in user: getDiscounts takes the user id.
		shopId = ClientApplication.userId;
	}

	@Background
	void fetchDiscounts()
	{
			try {
				discounts = discountService.getDiscounts(shopId).responseData;

				// ToastUtil shows the toast on the UI thread.
				ToastUtil.show(FavorablePushActivity.this,new Gson().toJson(discounts));
			}catch (Exception e){
				// Passes the cause when it is an Exception, otherwise the caught exception itself,
				// so the handler never receives a null cause.
				new ErrorHandler(this, e.getCause() instanceof Exception ? (Exception) e.getCause() : e, scaleView);
			}
		// Outside the try, so the adapter is set and the tip hidden even after a failed fetch.
		showList();
	}

	@AfterViews
	void initViews(){
		loadShopId();
		// The overlay must exist before fetchDiscounts starts, because both the error handler and
		// showList use scaleView.
		scaleView = new TipOverlayView(this, scaleLayout, R.id.scale_view);
		scaleView.showLoading();
		fetchDiscounts();
	}

	@UiThread
	void showList(){
		listView.setAdapter(new GiftAdapter(this));
		scaleView.hideTip();
	}

	@Click(R.id.gift_close)
	void closeActivity() {
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature throws once content has been added. It is called here, before the
		// annotated layout is set, so the window has no title bar.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}
}
