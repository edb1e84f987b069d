/*
 * Common parent for the app's screens. Each instance is added to ClientApplication.activityStack
 * in onCreate and removed in onDestroy. It tracks whether it is resumed and keeps the global
 * ClientApplication.active flag in step with whether the app is in the foreground. It also offers
 * helpers for an alert dialog, a transparent progress dialog, error toasts and a custom title bar
 * with a back button. The dialogs are kept in fields so onDestroy can dismiss any that are still
 * showing.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.util.ForegroundAppChecker;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class BaseActivity extends ActionBarActivity  {

	/**
	 * Holds at most one dialog; showProgressDialog dismisses the previous one before replacing it.
	 */
	private Dialog progressDialog;
	/**
	 * True from onResume until onStop or onDestroy; exposed through isState.
	 */
	private boolean resumed;
	private AlertDialog alertDialog;
	private android.support.v7.app.ActionBar actionBar;

	/**
	 * Appends ip and port on their own lines only when they are non-null and non-empty; for
	 * example, message "X", ip "Y" and a null port give "X\nY".
	 */
	protected void showDialog(Context context, String message, String ip,
			String port, DialogInterface.OnClickListener onClickListener) {

		String error = message;
		if (ip != null && ip.length() != 0)
		{
			error += "\n" + ip;
		}
		if (port != null && port.length() != 0)
		{
			error += "\n" + port;
		}
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		localBuilder.setMessage(error);
		localBuilder.setTitle("提示");
		localBuilder.setPositiveButton("OK", onClickListener);
		alertDialog = localBuilder.create();
		// A touch outside the dialog does not close it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// dismiss can throw IllegalArgumentException when the dialog's window is no longer
			// attached; that exception is ignored and the field keeps its old value.
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (IllegalArgumentException e) {
			}
		}
	}

	public boolean isState() {
		return resumed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.KD_THEME);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setElevation(0f);
		// Paired with the removal in onDestroy, so the stack holds only activities that have not
		// yet been destroyed.
		ClientApplication.activityStack.add(this);
	}

	@Override
	protected void onDestroy() {

		if ((alertDialog != null) && (alertDialog.isShowing()))
			alertDialog.dismiss();
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.dismiss();
		ClientApplication.activityStack.remove(this);
		resumed = false;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The action-bar home/up button behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}


	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		TCAgent.onResume(this);
		// Any resumed screen marks the app active. onStop clears the flag only when
		// ForegroundAppChecker reports the app is not in front, so moving between the app's own
		// screens keeps it true.
		if(!ClientApplication.active)
			ClientApplication.active = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
		if (!ForegroundAppChecker.isManagerForeground(this))
			ClientApplication.active = false;
	}

	@UiThread
	public void showError(Exception paramException) {
		// Only the exception's simple class name is shown, such as "IOException", not its message.
		String msg = paramException.getClass().getSimpleName();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@UiThread
	public void showError(String paramException) {
		String msg = paramException;
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(String msg) {
		// Returns early while finishing, so no dialog is attached to a window that is going away.
		if (isFinishing())
			return;
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new Dialog(this);
		Window w = progressDialog.getWindow();
		w.clearFlags(2);
		// A fully transparent background leaves only the loading layout visible.
		w.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		@SuppressWarnings("static-access")
		View view = LayoutInflater.from(this).inflate(
				R.layout.loading_progress, null);
		TextView text = (TextView) view.findViewById(R.id.load_more_text);
		text.setText(msg);
		progressDialog.setContentView(view);
		progressDialog.show();
	}


	public void showSimpleTitleBarWithBack(String title) {
		actionBar = getSupportActionBar();
		// Passing only DISPLAY_SHOW_CUSTOM replaces all other display options, which hides the
		// default title and home views.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_simple_back);

		// The custom view's parts are looked up after setCustomView; if either is missing, the
		// null checks skip it.
		TextView titleView = (TextView) findViewById(R.id.bar_title);
		if(titleView != null) {
			titleView.setText(title);
		}

		View barReturn = findViewById(R.id.bar_return);
		if(barReturn != null) {
			barReturn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes with finish directly rather than through onBackPressed.
					finish();
				}
			});
		}
	}
}
