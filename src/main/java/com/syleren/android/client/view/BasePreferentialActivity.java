/*
 * Lists discounts loaded in the background, then either opens one discount's detail screen or lets
 * the user pick several of them for an order. onCreate reads the extras, wires up the list and the
 * confirm button, shows a progress dialog and starts loadSettings or refresh. Both loaders run off
 * the UI thread, store the response in dinners, hand off to showResult on the UI thread, then call
 * dismissDialog. In picking mode each row click goes to toggle, which keeps selectedDinners within
 * the togetherFlag rule, and confirm sends that same list back to the caller.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.GrabDinner;
import com.syleren.android.client.models.ResponseDataEntity;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 我的优惠 / 选择优惠. Without "isMyPreferential"=false it lists the user's coupons, tags the unread
 * ones and opens a coupon's detail; otherwise it lists the coupons usable for the order (extras
 * storeId, type, arrival_time, preselected "orderEntity") and returns result 4 with the chosen
 * ones under "list".
 */
@EActivity
public class BasePreferentialActivity extends BaseActivity {

	@Bean
	ApiService apiService;

	/**
	 * Set once in onCreate; it picks both the loader and what a row click does.
	 */
	boolean isMyPreferential;
	// 新优惠标签只在我的优惠里显示
	boolean showNewTag;
	// 已有选中的优惠时, 只有可同时使用的优惠能再选
	boolean togetherMode;
	/**
	 * Starts with the preselected "orderEntity" entries; the confirm button returns this same
	 * object, cast to ArrayList.
	 */
	List<ResponseDataEntity> selectedDinners = new ArrayList<ResponseDataEntity>();
	/**
	 * Last loaded response; row click positions index straight into its response data.
	 */
	GrabDinner dinners;
	PreferentialAdapter adapter;
	ListView listView;
	String storeId, arrivalTime;
	int type;

	/**
	 * Matching goes through List.contains, so ResponseDataEntity.equals decides whether a
	 * preselected entry counts as the same as a loaded one.
	 */
	boolean isSelected(ResponseDataEntity dinner) {
		return selectedDinners.contains(dinner);
	}

	/** 我的优惠 */
	@Background
	void loadSettings() {
		try {
			// A single request with page 1 and size 100 as the arguments passed; no further pages
			// are requested here.
			dinners = apiService.listDinners(null, true, 100, 1);
			// An empty response still goes to showResult, so the empty view is shown.
			showResult(dinners.getResponseData().size() > 0);
		} catch (Exception e) {
			// Failures go to ErrorHandler with the wrapped cause; the dialog is still dismissed
			// below.
			new ErrorHandler(this, (Exception) e.getCause());
		}
		// Outside the try, so the progress dialog closes after success and failure alike.
		dismissDialog();
	}

	/** 订单可用的优惠 */
	@Background
	void refresh() {
		try {
			dinners = apiService.findDinner(storeId, type, arrivalTime);
			showResult(dinners.getResponseData().size() > 0);
		} catch (Exception e) {
			new ErrorHandler(this, (Exception) e.getCause());
		}
		dismissDialog();
	}

	/** 标记新优惠已读 */
	@Background
	void hideLoading() {
		try {
			// Any failure is ignored; the list already shown stays as it is.
			apiService.markDiscountIndexRead();
		} catch (Exception e) {
		}
	}

	@UiThread
	void showResult(Boolean hasData) {
		// Needs the UI thread because it touches views; it reads dinners, which the background
		// loader set just before.
		adapter.setDinner(dinners);
		listView.setAdapter(adapter);
		findViewById(R.id.empty_view).setVisibility(hasData ? View.GONE : View.VISIBLE);
		// Only 我的优惠 marks discounts read, and only when the list had entries.
		if (showNewTag && hasData) {
			hideLoading();
		}
	}

	@UiThread
	void dismissDialog() {
		dismissProgressDialog();
	}

	/** 选择或取消一个优惠; 不可同时使用的优惠不能和别的一起选 */
	void toggle(ResponseDataEntity dinner) {
		// Clicking an entry that is already selected always deselects it, whatever its flag.
		if (isSelected(dinner)) {
			selectedDinners.remove(dinner);
		} else if (selectedDinners.size() == 0 || (selectedDinners.get(0).getDiscount().getTogetherFlag() == 1
				&& dinner.getDiscount().getTogetherFlag() == 1)) {
			// Example: the first selected entry has togetherFlag 1 and the clicked one has 1, so
			// it is added; if either flag is anything else, the toast is shown and nothing
			// changes. Only the first entry is checked, which is enough because a second entry can
			// only join when both flags are 1.
			selectedDinners.add(dinner);
		} else {
			ToastUtil.show(this, "该优惠不能与其它优惠同时使用");
		}
		// Recomputed after every click; it is true exactly when something is selected.
		togetherMode = selectedDinners.size() > 0;
		// Redraws the rows so the adapter shows the new selection.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to true, so an intent without this extra opens 我的优惠.
		isMyPreferential = intent.getBooleanExtra("isMyPreferential", true);
		showNewTag = isMyPreferential;
		storeId = intent.getStringExtra("storeId");
		type = intent.getIntExtra("type", 0);
		arrivalTime = intent.getStringExtra("arrival_time");
		// Without this extra the selection starts empty.
		if (intent.getParcelableArrayListExtra("orderEntity") != null) {
			ArrayList<ResponseDataEntity> chosen = intent.getParcelableArrayListExtra("orderEntity");
			selectedDinners.addAll(chosen);
		}
		// With a preselected list, new picks must pass the together rule against its first entry.
		togetherMode = selectedDinners.size() > 0;
		showSimpleTitleBarWithBack(isMyPreferential ? "我的优惠" : "选择优惠");
		setContentView(R.layout.activity_preferential);
		listView = (ListView) findViewById(R.id.preferential_lv);
		adapter = new PreferentialAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position maps straight onto the loaded response data.
				ResponseDataEntity dinner = dinners.getResponseData().get(position);
				if (isMyPreferential) {
					Intent detail = new Intent(BasePreferentialActivity.this, MyOreferentialDetailActivity_.class);
					detail.putExtra("storeId", dinner.getDiscount().getStore_id());
					detail.putExtra("discountId", dinner.getDiscount().getId());
					detail.putExtra("userDiscountIndexId", dinner.getUser_discount_index_id());
					startActivity(detail);
				} else {
					toggle(dinner);
				}
			}
		});
		Button confirmButton = (Button) findViewById(R.id.confirm_button);
		// Only picking mode returns a result, so the button is hidden in 我的优惠.
		confirmButton.setVisibility(isMyPreferential ? View.GONE : View.VISIBLE);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putParcelableArrayListExtra("list", (ArrayList<ResponseDataEntity>) selectedDinners);
				// Result code 4 rather than RESULT_OK, with the selection under "list".
				setResult(4, result);
				finish();
			}
		});
		// Shown before the load starts; both loaders dismiss it when they finish.
		showProgressDialog("加载中...");
		if (isMyPreferential) {
			loadSettings();
		} else {
			refresh();
		}
	}
}
