/*
 * Draws the marker bitmap centered in the view, which MyPositionMapActivity lays over the whole
 * map to mark the point being chosen.
 */
package com.syleren.android.client.view.activity.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.syleren.android.client.R;

/**
 * 中心区域显示的位置View
 * 
 */
public class MyLocationView extends View {

	public MyLocationView(Context context) {
		super(context);
		// The bitmap and offsets are static, so every instance shares them, and each new view
		// decodes the bitmap again.
		locBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myloc);
	}

	public static int offsetX = 0;
	public static int offsetY = 0;
	public static Bitmap locBitmap = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a view width of 1080 and a bitmap width of 60 give offsetX 510.
		offsetX = this.getWidth() / 2 - locBitmap.getWidth() / 2;
		offsetY = this.getHeight() / 2 - locBitmap.getHeight() / 2;
		canvas.drawBitmap(locBitmap, offsetX, offsetY, null);
	}
}
