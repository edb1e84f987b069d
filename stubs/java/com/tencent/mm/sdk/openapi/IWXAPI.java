// Stand-in for the old WeChat SDK (not served): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
