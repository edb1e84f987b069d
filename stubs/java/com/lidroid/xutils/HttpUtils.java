// Stand-in for xUtils 2 (not served): downloads a URL to a file over HTTP on a background thread,
// reporting progress and the outcome to the callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing and never calls onStart, unlike xUtils 2, whose download returns an
     * HttpHandler that can cancel the transfer and calls onStart before fetching.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        new Thread() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    fetch(url, file, callBack);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void fetch(String url, File file, final RequestCallBack<File> callBack) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            final long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long loaded = current;
                    // Posts onLoading after every buffer read, unlike xUtils 2, which limits
                    // progress calls to the callback's rate.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, loaded, false);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
