/*
 * Handles image-loader callbacks, fading a bitmap in only the first time its URI finishes loading
 * and showing the no_picture drawable when a load fails. A shared synchronized list remembers
 * which URIs have already been animated. Failed URIs are added to ImageLoaderHelper.failedUris, so
 * displayImage2 can show the failure placeholder at once the next time.
 */
package com.syleren.android.client.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syleren.android.client.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadedListener extends SimpleImageLoadingListener {
	static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
		ImageView imageView = (ImageView) view;
        if (loadedImage != null) {
        	String taggedImageUri = (String) view.getTag();
        	// The tag holds the URI the view last asked for, so a recycled view that now wants
        	// another image is left alone; a view with no tag is always updated.
        	if (taggedImageUri == null || imageUri.equals(taggedImageUri)){
	            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            boolean firstDisplay = !loadedUris.contains(imageUri);
	            if (firstDisplay){
	                FadeInBitmapDisplayer.animate(imageView, 1000);
	                loadedUris.add(imageUri);
	            }
        	}
        }
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason){
		super.onLoadingFailed(imageUri, view, failReason);
		ImageView imageView = (ImageView) view;
		// The image loader hands no view when the view was collected before the load failed.
		if (imageView != null) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.no_picture);
		}
		ImageLoaderHelper.failedUris.add(imageUri);
	}
}
