/*
 * Base fragment giving subclasses action-bar access, toasts, a custom title bar and view lookup.
 * getActionBar returns the host's support action bar. It returns null when the fragment is
 * detached or the cast to ActionBarActivity fails, since that exception is caught. showTitleBar
 * uses getActionBar's result without a null check, so it only works while attached to an
 * ActionBarActivity. The Context field is set in onAttach and cleared in onDetach.
 */
package com.syleren.android.client.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syleren.android.client.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class AppBaseFragment extends Fragment {

	private Context context;

	public AppBaseFragment() {
		super();
	}

	protected ActionBar getActionBar() {
		try {
			if (getActivity() != null) {
				ActionBarActivity aba = (ActionBarActivity) getActivity();
				ActionBar ab = aba.getSupportActionBar();

				return ab;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@UiThread
	void showMessage(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showTitleBar(String title) {
		ActionBar actionBar = getActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.actionbar));
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_f_title);
		View actionBarView = actionBar.getCustomView();
		TextView tv = (TextView) actionBarView.findViewById(R.id.bar_title);
		tv.setText(title);
	}

	/**
	 * Returns null before the fragment's view is created or after it is destroyed, instead of
	 * throwing.
	 */
	protected View findViewById(int id) {
		if (getView() == null) {
			return null;
		}

		return getView().findViewById(id);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.context = null;
	}
}
