/*
 * Sets up the Universal Image Loader singleton and wraps its display call with placeholder and
 * cache checks. The configuration from createLoaderConfig must be given to the loader before
 * displayImage2 or isCached run, because both read the caches of ImageLoader.getInstance().
 * displayImage2 picks an interim drawable from the cache state and from failedUris, which
 * ImageLoadedListener fills, then hands the load to the loader together with that listener.
 */
package com.syleren.android.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderHelper {
	static final List<String> failedUris = Collections.synchronizedList(new LinkedList<String>());
	
	public static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.displayer(new RoundedBitmapDisplayer(20))
	.build();
	
	public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
	
	public static ImageLoaderConfiguration createLoaderConfig(Context context) {
        
        // The memory cache gets 30% of the maximum heap, capped at 20 MB: a 48 MB heap gives
        // 15099494 bytes, and a 256 MB heap gives 76.8 MB, which is cut to 20971520.
        int memoryCacheSize = (int) (30 / 100f * Runtime.getRuntime().maxMemory());
        memoryCacheSize = Math.min(memoryCacheSize, 20 * 1024 *1024);
        
        File cacheFilePath = null;
        // When the external storage root exists, images are cached under snowball/image_cache on
        // it; otherwise the app's internal files directory is used.
        if (Environment.getExternalStorageDirectory().exists()){
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "snowball");
            cacheFilePath = new File(cacheDir, "image_cache");
            if (!cacheFilePath.exists()) {
            }
        }
        else
        	cacheFilePath = context.getFilesDir();
        
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        DisplayImageOptions options = builder.build();

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(Runtime.getRuntime().availableProcessors())
                .imageDownloader(new HeaderImageDownloader(context))
                .denyCacheImageMultipleSizesInMemory()
                .writeDebugLogs()
                .memoryCache(new LruMemoryCache(memoryCacheSize));
        try {
                // The disk cache is limited to 3000 files; if creating it throws, no disk cache is
                // set and the builder keeps the library's default.
                config.diskCache(new LruDiscCache(cacheFilePath, null, DefaultConfigurationFactory.createFileNameGenerator(), 0, 3000));
        } catch (IOException e) {
                Log.w("ImageLoaderHelper", "Disk cache unavailable, using default disk cache", e);
        }

		return config.build();
	}

	/**
	 * A null or empty URI shows no_picture straight away and starts no load. Backslashes become
	 * forward slashes, so "img\a.jpg" is loaded as "img/a.jpg".
	 */
	public static void displayImage2(String imageUri, ImageView view) {
		if (imageUri != null && !imageUri.equals("")){
			String uri = imageUri.replace("\\", "/");
			view.setTag(imageUri);
			// Placeholders are set only for images that are not cached, so a cached image is shown
			// without a placeholder flashing first.
			if (!ImageLoaderHelper.isCached(uri)){
				if (ImageLoaderHelper.failedUris.contains(uri)){
		        	view.setImageResource(R.drawable.no_picture);
		        } else {
			        view.setImageResource(R.drawable.icon_h);
		        }
			}
			
			ImageLoader.getInstance().displayImage(uri, view, ImageLoaderHelper.defaultOptions, new ImageLoadedListener());
		} else {
			view.setImageDrawable(ClientApplication.getInstance().getResources().getDrawable(R.drawable.no_picture));
		}
	}
	
	/**
	 * The memory cache is checked first and the disk cache second; a hit in either one counts as
	 * cached.
	 */
	public static boolean isCached(String uri){
		Collection<Bitmap> memoryCacheBitmap = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
		if (memoryCacheBitmap.size() > 0)
			return true;
		File diskCacheFile = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
		return (diskCacheFile != null);
	}
}
