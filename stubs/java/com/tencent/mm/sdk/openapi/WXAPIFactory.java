// Stand-in for the old WeChat SDK (not served): hands out a WeChat handle that answers as when WeChat
// is not installed, so registering the app fails.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }
        };
    }
}
