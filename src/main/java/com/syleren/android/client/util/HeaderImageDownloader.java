/*
 * Extends the image loader's downloader so that a Map passed as the extra object is applied as
 * HTTP request headers on each connection it opens.
 */
package com.syleren.android.client.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class HeaderImageDownloader extends BaseImageDownloader {
	public HeaderImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection conn = super.createConnection(url, extra);
		
		// Keys and values are cast to String, so a map holding other types throws
		// ClassCastException; an extra that is not a Map is ignored.
		if (extra != null && extra instanceof Map<?, ?>) {
			Map<?, ?> headers = (Map<?, ?>) extra;
			for (Map.Entry<?, ?> header : headers.entrySet()) {
				conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
			}
		}
		
		return conn;
	}
}
