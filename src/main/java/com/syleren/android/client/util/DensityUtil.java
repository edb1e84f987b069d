package com.syleren.android.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * dp/px conversion, the system navigation bar, and a view drawn into a bitmap.
 */
public class DensityUtil {

	public static int dpToPx(Context context, int dp) {
		// The +0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Whether the system shows a software navigation bar (framework bool config_showNavigationBar). */
	public static boolean hasNavigationBar(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// An identifier of 0 means the framework has no such resource; then no bar is assumed.
		return id > 0 && res.getBoolean(id);
	}

	public static int getNavigationBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		// Gives 0 when the framework defines no navigation_bar_height.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** Measures and lays out a view that has no parent at its wanted size, then draws it. */
	public Bitmap toBitmap(View view) {
		// UNSPECIFIED sets no limit, so the view measures at the size it wants.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// createBitmap throws on a zero size, so an empty view still gets a 1×1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
