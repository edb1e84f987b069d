/*
 * Shows the user's profile page: a header with avatar and name taken from login JSON in the
 * default SharedPreferences, unread-count badges for messages and offers read from the application
 * object, and an update marker. onCreateView inflates the layout and initViews binds the rows and
 * badges. onViewCreated and onStart fill the header through loadLoginInfo, and onResume starts
 * checkForUpdate, which sets needUpdate and then asks showUpdateFlag to show or hide the marker.
 * Clicks on most rows send users without the "user_had_login" flag to the login screen under
 * loginRequestCode, and onActivityResult reloads the header when that login returns RESULT_OK.
 * MineFragmentHelper subclasses this class and supplies the annotated behaviour.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.util.LogUtils;
import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.LoginResult;
import com.syleren.android.client.util.CircleBitmapDisplayer;
import com.syleren.android.client.view.AddressActivity_;
import com.syleren.android.client.view.LoginActivity_;
import com.syleren.android.client.view.MyActivity_;
import com.syleren.android.client.view.MyIsMerchantsWeb_;
import com.syleren.android.client.view.OrderFormActivity_;
import com.syleren.android.client.view.PreferentialActivity_;
import com.syleren.android.client.view.SetUpActivity_;
import com.syleren.android.client.view.UserNewsActivity_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EFragment
public class MineFragment extends AppBaseFragment implements View.OnClickListener {

	/**
	 * These stay null until initViews runs from onCreateView, so code that touches them must run
	 * after the view is inflated.
	 */
	private View ordersView, setUpView, rootView, registeredBeforeView,
			notificationView,merchantsView;
	private TextView newMsgText, newOffersText;
	private View addressView, offersView;

	private ImageView updateFlagImage;

	@Bean
	ApiService apiService;

	/**
	 * Built at field initialisation from the application context, so it is usable before any
	 * lifecycle callback; onClick reads the same default preferences file through the activity.
	 */
	SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(ClientApplication.getAppContext());

	/**
	 * Taken from the stored login JSON each time loadLoginInfo finds a saved login.
	 */
	private String userId;
	/**
	 * Request code for the login screen; a result with this code and RESULT_OK makes
	 * onActivityResult reload the header.
	 */
	public static int loginRequestCode = 1;

	/**
	 * Needs rootView to be inflated first. Each row registers this fragment as its click listener,
	 * and both badges are set from the current counts so they are right on first display.
	 */
	private void initViews() {
		
		
		merchantsView=rootView.findViewById(R.id.my_is_merchants);
		merchantsView.setOnClickListener(this);
		setUpView = rootView.findViewById(R.id.set_up);
		setUpView.setOnClickListener(this);
		ordersView = rootView.findViewById(R.id.my_Orders);
		newMsgText = (TextView) rootView.findViewById(R.id.tv_new_msg);
		registeredBeforeView = rootView.findViewById(R.id.registered_before_view);
		ordersView.setOnClickListener(this);
		offersView = rootView.findViewById(R.id.my_offers);
		newOffersText = (TextView) rootView.findViewById(R.id.new_offers_tv);
		offersView.setOnClickListener(this);
		notificationView = rootView.findViewById(R.id.sys_notification);
		updateFlagImage = (ImageView) rootView.findViewById(R.id.update_flag_iv);
		addressView=rootView.findViewById(R.id.my_address);
		addressView.setOnClickListener(MineFragment.this);
		notificationView.setOnClickListener(MineFragment.this);
		refreshMsgBadge();
		refreshOffersBadge();
	}

	/**
	 * Header tap: without the login flag it opens login for a result under loginRequestCode so the
	 * header can refresh; with the flag it opens the profile screen with request code 0.
	 */
	private View.OnClickListener loginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!preferences.getBoolean("user_had_login", false)) {
				Intent loginIntent = new Intent(getContext(), LoginActivity_.class);
				startActivityForResult(loginIntent, loginRequestCode);
			} else {
				startActivityForResult(new Intent(getActivity(), MyActivity_.class), 0);
			}
		}
	};

	/**
	 * An empty "login_infor" value, which is also the default when the key is absent, means no
	 * saved login: the register row shows, the name hides and the placeholder avatar is set.
	 * Otherwise the JSON is parsed with Gson into LoginResult.
	 */
	private void loadLoginInfo() {
		String lastLoginJson = preferences.getString("login_infor", "");
		if (lastLoginJson.equals("")) {
			registeredBeforeView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.user_name)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.user_image)).setImageDrawable(getResources().getDrawable(R.drawable.former_head_landing));

		} else {

			LoginResult result = new Gson().fromJson(lastLoginJson, LoginResult.class);
			userId = result.userId;
			ImageView view = (ImageView) findViewById(R.id.user_image);
			String headerURL = result.headerImgURL;
			// Only a non-empty URL is loaded; backslashes become forward slashes, so "a\b.png"
			// turns into "a/b.png", and the image is cached in memory and on disk and drawn as a
			// circle.
			if (headerURL != null && !headerURL.equals("")) {
				headerURL = headerURL.replace("\\", "/");
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.displayer(new CircleBitmapDisplayer())
						.build();
				ImageLoader.getInstance().displayImage(headerURL, view, options);
			} else {
				view.setImageDrawable(getResources().getDrawable(R.drawable.former_head_landing_selector));
			}

			((TextView) findViewById(R.id.user_name)).setVisibility(View.VISIBLE);
			registeredBeforeView.setVisibility(View.GONE);
			// The nickname wins; the phone number is shown when the nickname is null or empty.
			if (!TextUtils.isEmpty(result.nickName)) {
				((TextView) findViewById(R.id.user_name)).setText(result.nickName);
			} else {
				((TextView) findViewById(R.id.user_name)).setText(result.phoneNo);
			}
			if (result.balance == null) {
				result.balance = "0.0";
			}
		}
	}

	/**
	 * Re-reads both badge counts whenever this broadcast arrives; MineFragmentHelper registers the
	 * receiver in onCreate.
	 */
	@Receiver(actions = "com.syleren.android.client.redptinfo")
	public void onRedptInfoReceived(Context context, Intent intent) {
		refreshMsgBadge();
		refreshOffersBadge();
	}

	/**
	 * Only hides the badges; the counts are untouched, so the next refresh shows them again if
	 * they are still positive.
	 */
	@Receiver(actions = "QUIT_LANDED")
	public void onQuitLanded() {
		newMsgText.setVisibility(View.GONE);
		newOffersText.setVisibility(View.GONE);
	}

	/**
	 * Skips everything while the badge view is null, for example when a broadcast arrives before
	 * onCreateView. A null, zero or negative count hides the badge; a count of 3 shows "3".
	 */
	public void refreshMsgBadge() {
		if (newMsgText != null) {
			if (ClientApplication.getInstance().userRedptInfo.msg_num != null
					&& ClientApplication.getInstance().userRedptInfo.msg_num > 0) {
				newMsgText.setVisibility(View.VISIBLE);
				if (ClientApplication.getInstance().userRedptInfo.msg_num != null) {
					newMsgText.setText(ClientApplication.getInstance().userRedptInfo.msg_num.toString());
				}
			} else {
				newMsgText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Like refreshMsgBadge this returns early while the badge view has not been found yet.
	 */
	public void refreshOffersBadge() {
		if (newOffersText == null) return;
		// A null, zero or negative count hides the badge; a count of 5 shows "5".
		if (ClientApplication.getInstance().redptSummary.msg_num != null
				&& ClientApplication.getInstance().redptSummary.msg_num > 0) {
			newOffersText.setVisibility(View.VISIBLE);
			if (ClientApplication.getInstance().redptSummary.msg_num != null) {
				newOffersText.setText(ClientApplication.getInstance().redptSummary.msg_num.toString());
			}
		} else {
			newOffersText.setVisibility(View.GONE);
		}
	}

	/**
	 * Set by checkForUpdate and forced to true in onClick when the marker is visible; passed to
	 * the settings screen.
	 */
	boolean needUpdate = false;

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from another screen checks again.
		checkForUpdate();
	}

	@Override
	public void onStart() {
		// Reloads the header on every start, so a login or logout made on another screen shows up
		// when this fragment returns.
		loadLoginInfo();
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The header tap goes to loginClickListener, not to onClick.
		findViewById(R.id.has_login).setOnClickListener(loginClickListener);
		// Loads the header only when the login flag is set; onStart calls loadLoginInfo again in
		// any case.
		if (preferences.getBoolean("user_had_login", false)) {
			loadLoginInfo();
		}
	}

	/**
	 * Runs off the main thread through the subclass. Any exception, including a failed request, is
	 * logged and leaves the marker unchanged. If getVersionCode returns -1 because the fragment is
	 * detached, any server code of 0 or more counts as newer; a server code of 12 against an
	 * installed 11 sets needUpdate to true.
	 */
	@Background
	public void checkForUpdate() {
		try {
			// a newer server version code than the installed one means an update is available
			if (apiService.checkUpdate("android", 1).getResponseData().getCode() > getVersionCode()) {
				needUpdate = true;
			} else {
				needUpdate = false;
			}
			showUpdateFlag();
		} catch (Exception e) {
			LogUtils.e("更新出错");
		}
	}

	/**
	 * INVISIBLE keeps the marker's space in the layout when it is hidden, unlike GONE.
	 */
	@UiThread
	public void showUpdateFlag() {
		if (needUpdate) {
			updateFlagImage.setVisibility(View.VISIBLE);
		} else {
			updateFlagImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns the installed versionCode, or -1 when there is no attached activity or the package
	 * lookup fails.
	 */
	public int getVersionCode() {
		int versionCode = -1;
		if (getActivity() != null) {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(getActivity().getPackageName(), 0);
				versionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login leaves the header as it was; only RESULT_OK reloads it.
		if (requestCode == loginRequestCode) {
			if (Activity.RESULT_OK == resultCode) {
				loadLoginInfo();
			}
		}
		// Result code 2 is checked for every request code; it restores the logged-out header when
		// isAnonymousUser() returns false.
		if (resultCode== 2) {
			if (!ClientApplication.isAnonymousUser()) {
				registeredBeforeView.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.user_name)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.user_image)).setImageDrawable(getResources().getDrawable(R.drawable.former_head_landing));

			}
		}
	}


	public MineFragment() {
	}

	@Override
	public void onClick(View v) {
		// The flag is read fresh on each click, so a login finished on another screen takes effect
		// at once.
		boolean hadLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("user_had_login", false);
		switch (v.getId()) {
			case R.id.my_address:
				if (!hadLogin) {
					startActivityForResult(new Intent(getActivity(), LoginActivity_.class), loginRequestCode);
				} else {
					Intent intent=new Intent(getActivity(), AddressActivity_.class);
					intent.putExtra("type",true);
					startActivity(intent);
				}
				break;
			case R.id.my_offers:
				if (!hadLogin) {
					// The offers badge is hidden before the login prompt opens.
					newOffersText.setVisibility(View.GONE);
					startActivityForResult(new Intent(getActivity(), LoginActivity_.class), loginRequestCode);
				} else {
					startActivityForResult(new Intent(getActivity(), PreferentialActivity_.class), 0);
				}
				break;
			case R.id.my_Orders:
				if (!hadLogin) {
					startActivityForResult(new Intent(getActivity(), LoginActivity_.class), loginRequestCode);
				} else {
					startActivity(new Intent(getActivity(), OrderFormActivity_.class));
				}
				break;
			case R.id.my_is_merchants:
				// The merchants page opens whether or not the user is logged in.
				startActivity(new Intent(getActivity(), MyIsMerchantsWeb_.class));
				break;
			case R.id.set_up:
				// A visible marker forces needUpdate to true; it is never set back to false here.
				if (updateFlagImage.getVisibility() == View.VISIBLE)needUpdate = true;
				Intent intent = new Intent(getActivity(), SetUpActivity_.class);
				// The extra key is spelled "neadUpdate", and the settings screen has to read that
				// exact key.
				intent.putExtra("neadUpdate", needUpdate);
				startActivityForResult(intent, 0);
				break;
			case R.id.sys_notification:
				if (!hadLogin) {
					startActivityForResult(new Intent(getActivity(), LoginActivity_.class), loginRequestCode);
				} else {
					startActivity(new Intent(getActivity(), UserNewsActivity_.class));
				}
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base class's returned view is discarded; this fragment returns its own inflated
		// layout.
		super.onCreateView(inflater, container, savedInstanceState);
		showTitleBar("我的");
		rootView = inflater.inflate(R.layout.fragment_myself, container, false);


		// initViews runs before the view is returned, so listeners and badges are ready when it is
		// attached.
		initViews();
		return rootView;
	}


}
