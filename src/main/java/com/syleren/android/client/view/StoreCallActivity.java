/*
 * Sends one service call for a table and shows the reply. onCreate reads the extras, puts up a
 * "calling" text through refreshView and starts loadInBackground. That method calls callService
 * off the UI thread and passes the reply's msg to showResult on the UI thread.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.HttpApiClient;
import com.syleren.android.client.util.ErrorHandler;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * Calls a store service for the table in the extras (storeId, serviceName, seatNo, seatTypeName)
 * and shows the server's answer.
 */
@EActivity
public class StoreCallActivity extends BaseActivity {

	HttpApiClient api;
	private String storeId;
	private String serviceName;
	private String seatNo;
	private String seatTypeName;
	private TextView resultText;

	@Background
	void loadInBackground() {
		try {
			// The caller is the static ClientApplication.userId; only the reply's msg text is
			// shown.
			showResult(api.callService(storeId, ClientApplication.userId, serviceName, seatNo, seatTypeName).msg);
		} catch (Exception e) {
			// On failure the calling text stays on screen and ErrorHandler gets the cause.
			new ErrorHandler(this, (Exception) e.getCause());
		}
	}

	@UiThread
	void showResult(String result) {
		resultText.setText(result);
	}

	@UiThread
	void refreshView() {
		resultText.setText(serviceName + "呼叫中...");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSimpleTitleBarWithBack("呼叫服务");
		setContentView(R.layout.activity_store_call);
		resultText = (TextView) findViewById(R.id.msg);
		storeId = getIntent().getStringExtra("storeId");
		serviceName = getIntent().getStringExtra("serviceName");
		seatNo = getIntent().getStringExtra("seatNo");
		seatTypeName = getIntent().getStringExtra("seatTypeName");
		// The calling text is posted before the request starts, so the reply text replaces it.
		refreshView();
		loadInBackground();
	}
}
