// Stand-in for the old WeChat SDK (not served): the base of a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
