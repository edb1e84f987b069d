// Stand-in for the old WeChat SDK (not served): the sign-in request; WeChat would answer with an
// authorization code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
