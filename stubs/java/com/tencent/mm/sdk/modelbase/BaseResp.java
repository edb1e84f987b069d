// Stand-in for the old WeChat SDK (not served): the base of an answer WeChat sends back to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public abstract int getType();

    public abstract boolean checkArgs();
}
