/*
 * Shows a tip panel inside a given container in place of a target view found there by id.
 * showState adds the panel and hides the target, and removeTip takes the panel out and shows the
 * target again. Text, image and an optional frame animation are set on each call, with loading and
 * error as presets. Error strings from StringCallback.onResult become error panels. In the error
 * state a tap calls the registered OnClickRefreshListener.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.StringCallback;

/**
 * 提示信息视图
 */
public class TipOverlayView extends RelativeLayout implements StringCallback {

	Context context = null;
	LayoutInflater inflater = null;
	ViewGroup container = null;
	// 目标视图id
	int targetId = -1;
	// 目标视图
	View targetView = null;
	// 提示信息视图
	View tipView;
	// 提示信息文本视图
	TextView tipText;
	// 提示信息图标视图
	ImageView tipImage;



	
	OnClickRefreshListener refreshListener;

	public TipOverlayView(Context context, ViewGroup container,int targetId) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.container = container;
		// The target is looked up once, here. removeTip acts only when this lookup found a view.
		this.targetView = container.findViewById(targetId);
		inflateTip();
	}


	/**
	 * 填充提示视图
	 */
	public void inflateTip() {
		tipView = inflater.inflate(R.layout.tip_view, null);
		tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tipView.requestLayout();
		tipImage = (ImageView) tipView.findViewById(R.id.image);
		tipText = (TextView) tipView.findViewById(R.id.msg);
		
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syleren.android.client.util.StringCallback#onResult(java.lang.String)
	 */
	@Override
	public void onResult(String result) {
		showErrorMessage(result);
	}

	public void showState(String msg, int resId, boolean animated, boolean clickRefresh) {
		// Removing the panel first keeps repeated showState calls from adding the same view twice,
		// which addView rejects for a view that already has a parent.
		removeTip();
		
		tipImage.setImageResource(R.drawable.loading_anim);
		tipText.setText(msg);

		tipImage.setImageResource(resId);
		container.addView(tipView);
		if (animated) {
			// The cast needs resId to be an animation drawable, as loading_anim is for
			// showLoading.
			AnimationDrawable anim = (AnimationDrawable) tipImage.getDrawable();
			anim.start();
		}

		targetView.setVisibility(View.GONE);

		if (clickRefresh) {
			tipView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// setOnClickRefreshListener must have been called before the error panel is
					// tapped.
					refreshListener.onRefresh();
				}
			});
		} else {
			tipView.setOnClickListener(null);
		}
	}

	public void showLoading() {
		showState("", R.drawable.loading_anim, true, false);	
	}

	public void showErrorMessage(String msg) {
		showState(msg, R.drawable.error, false, true);
	}

	public void hideTip() {
		removeTip();
	}

	public void removeTip() {
		if (targetView != null) {
			targetView.setVisibility(View.VISIBLE);
			container.removeView(tipView);
		}
	}


	public OnClickRefreshListener getOnClickRefreshListener() {
		return refreshListener;
	}


	public void setOnClickRefreshListener(OnClickRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

}
