/*
 * Shows the user's saved addresses and lets them add, delete or pick one. onCreate calls reload,
 * and loadAddresses fetches on a background thread, stores the result in addressResponse and posts
 * showAddresses, which binds a new adapter and installs the list listeners. A long press stores
 * selectedAddressId and opens a confirm dialog. Confirming runs deleteAddress in the background,
 * and a successful delete loads the list again. When the "type" extra is false, tapping a row
 * returns that address to the caller and closes the screen.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.Address;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.RefreshListener;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class AddressListActivity extends BaseActivity {

	private View addButton, addressContainer;
	private MSTListViewWrapper addressList;

	private AddressAdapter adapter;
	@Bean
	ApiService addressService;
	/**
	 * Set by the long-press handler before the confirm dialog opens, then read on a background
	 * thread by deleteAddress.
	 */
	String selectedAddressId;
	/**
	 * Replaced as a whole on each load; the adapter and every list listener read this field at the
	 * moment they run.
	 */
	KDResponse<Address> addressResponse;
	/**
	 * Comes from the "type" extra, which defaults to false; when true, no row-tap listener is
	 * installed.
	 */
	private boolean selectMode;
	private ApiResponse apiResponse;

	private void initViews() {

		addButton = findViewById(R.id.add_address);
		addressContainer = findViewById(R.id.address_father);
		addressList = (MSTListViewWrapper) findViewById(R.id.address_list);

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0 is what onActivityResult matches to show the spinner and reload
				// after the add screen closes.
				startActivityForResult(new Intent(AddressListActivity.this,
						NewAddressActivity_.class), 0);
			}
		});
	}

	@Background
	void loadAddresses() {
		try {

			// Runs on a background thread; the field is assigned before showAddresses is posted to
			// the UI thread.
			addressResponse = addressService.getAddresses();
			showAddresses();
		} catch (Exception e) {
			// The handler receives the cause of the caught exception, not the exception itself.
			new ErrorHandler(this, (Exception) e.getCause(), addressList);
		}
	}

	@UiThread
	void confirmDelete(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统提示").setMessage("是否删除该地址")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list is reloaded from the server once the delete request succeeds.
						deleteAddress();
					}
				})
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	@UiThread
	void showAddresses() {
		// A fresh adapter on every load makes the list bind to the newly stored response.
		adapter = new AddressAdapter(this);
		addressList.setAdapter(adapter);
		// With an empty list only the message is shown; no listeners are set in that branch.
		if (addressResponse.responseData.size() == 0) {
			addressList.showEmptyMessage("无可用地址");
		} else {
			if (!selectMode) {
				addressList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								// the list has a header row, so list positions are shifted by one
								int p = position - 1;
								Intent i = new Intent();
								i.putExtra("Address_text",
										addressResponse.responseData.get(p)
												.getAddress_text());
								i.putExtra("Phone_no",
										addressResponse.responseData.get(p)
												.getPhone_no());

								// The picked address is also saved to default shared preferences
								// under the same keys as the extras, and commit writes it
								// synchronously before the result is sent.
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(
												AddressListActivity.this).edit();
								editor.putString("Address_text",addressResponse.responseData.get(p)
										.getAddress_text());
								editor.putString("Phone_no",addressResponse.responseData.get(p)
										.getPhone_no());
								editor.commit();

								// Result code 2 carries the Address_text and Phone_no extras back
								// to the caller.
								setResult(2, i);
								finish();
							}
						});
			}
			addressList.showList();
			adapter.notifyDataSetChanged();

			// Pull-to-refresh and retry both go through reload, which fetches the whole list
			// again.
			addressList.setRefreshListener(new RefreshListener() {
				@Override
				public void onPullRefresh() {
					reload();
				}

				@Override
				public void onRetry() {
					reload();
				}
			});
			addressList.getListView().setOnItemLongClickListener(
					new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Same header shift as the tap handler: list position 1 maps to
							// responseData index 0.
							selectedAddressId = addressResponse.responseData.get(
									position - 1).getId();
							confirmDelete(position - 1);

							// Returning true consumes the long press, so no normal item click
							// fires too.
							return true;
						}
					});
		}

	}

	@Background
	void deleteAddress() {

		try {
			// The list reloads only if this call returns without throwing; any exception goes to
			// the error handler instead.
			apiResponse = addressService.deleteAddress(selectedAddressId);
			refreshList();
		} catch (Exception e) {
			new ErrorHandler(this, (Exception) e.getCause(), addressList);
		}
	}

	@UiThread
	void refreshList() {
		// Posted to the UI thread, after which loadAddresses hops back to a background thread.
		loadAddresses();
	}

	@UiThread
	public void reload() {
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the add screen triggers a reload, including a cancelled add.
		if (requestCode == 0) {
			addressList.showLoading();
			loadAddresses();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		selectMode = getIntent().getBooleanExtra("type", false);
		showSimpleTitleBarWithBack("我的地址");
		initViews();
		reload();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause event to TCAgent.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
