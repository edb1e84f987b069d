/*
 * Extends the SDK's BaseResp with a public code field; getType always returns 0 and checkArgs
 * always returns false.
 */
package com.syleren.android.client.models;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class MyBaseResp extends BaseResp {
        public String code;
        @Override
        public int getType() {
            return 0;
        }

        @Override
        public boolean checkArgs() {
            return false;
        }
    };
