/*
 * WebView chrome client that cancels each JavaScript alert() call, holding a reference to the
 * owning MenuWebViewActivity.
 */
package com.syleren.android.client.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SilentWebChromeClient extends WebChromeClient {
    final MenuWebViewActivity activity;

    SilentWebChromeClient(MenuWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling releases the page's waiting alert() call so its script can resume.
        result.cancel();
        return false;
    }
}
