/*
 * Offers three ways to order. The takeout and reservation buttons both open SPFilterActivity. The
 * store button sends a user who is not logged in to LoginActivity_, and a logged-in user to
 * CaptureActivity; both are started for a result. onActivityResult reads the returned "code" as a
 * query. When it holds a store id, seat type and seat number, it saves them and fetches the store
 * info on a background thread. goToOrder then opens OrderActivity_ with that store and seat.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.StoreInfo;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.QueryParser;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class OrderModeActivity extends BaseActivity implements
		OnClickListener {
	@Bean
	ApiService apiService;
	private View takeoutButton;
	private View reservationButton;
	private View storeButton;

	/**
	 * Set by goToOrderInBackground. goToOrder reads the store name from it.
	 */
	private ApiResponse<StoreInfo> storeInfo;
	public String storeId;
	public String seatNo;
	public String seatTypeId;

	private void initViews() {
		takeoutButton = findViewById(R.id.takeout);
		reservationButton = findViewById(R.id.reservation);
		storeButton = findViewById(R.id.store);

		takeoutButton.setOnClickListener(this);
		reservationButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
	}

	/**
	 * The login state is read from the "user_had_login" flag in the default shared preferences,
	 * and a missing flag counts as not logged in. Both launches use request code 1, and
	 * onActivityResult handles any RESULT_OK the same way.
	 */
	private void openLoginOrScan() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean isLogin = preferences
				.getBoolean("user_had_login", false);
		Intent intent;
		if (!isLogin) {
			intent = new Intent(this, LoginActivity_.class);
			startActivityForResult(intent, 1);

		} else {
			intent = new Intent();
			intent.setClass(this, CaptureActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Without a store id, the user is sent back into the login-or-scan step instead of ordering.
	 */
	public void goToOrder() {
		if (storeId != null) {
			Intent intent = new Intent(this, OrderActivity_.class);
			intent.putExtra("tag", "store");
			intent.putExtra("storeId", storeId);
			intent.putExtra("seatNo", seatNo);
			intent.putExtra("storeName", storeInfo.responseData.storeName);
			startActivity(intent);
		}else {
			openLoginOrScan();
		}
	}

	/**
	 * Runs off the UI thread. The seatNo field is sent along with the two arguments.
	 */
	@Background
	void goToOrderInBackground(String storeId, String seatTypeId) {
		try {
			storeInfo = apiService.getStoreInfo(storeId, seatTypeId, seatNo);
			goToOrder();
		} catch (Exception e) {
			new ErrorHandler(this, (Exception) e.getCause());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String url = data.getStringExtra("code");

			// The keys below are matched exactly, case included.
			Map<String, String> maps = QueryParser.parseQuery(url);

			// All three keys must be present. Otherwise the result is ignored and nothing is
			// stored.
			if (maps.containsKey("storeId") && maps.containsKey("SeatTypeId")
					&& maps.containsKey("SeatSeatNo")) {
				storeId = maps.get("storeId");
				seatTypeId = maps.get("SeatTypeId");
				seatNo = maps.get("SeatSeatNo");
				goToOrderInBackground(storeId, seatTypeId);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takeout:
			startActivity(new Intent(this, SPFilterActivity.class));
			break;
		case R.id.reservation:
			startActivity(new Intent(this, SPFilterActivity.class));
			break;
		case R.id.store:
			openLoginOrScan();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ala_carte);
		showSimpleTitleBarWithBack("点餐");
		initViews();
	}
	
	/**
	 * Reports each pause and resume to TCAgent. This call and the one in onResume work as a pair.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
