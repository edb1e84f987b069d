// Stand-in for the payment screen (Ping++ with the Alipay and WeChat apps), which can't be had here.
// It takes the charge under "com.pingplusplus.android.PaymentActivity.CHARGE" and pays nothing: it
// answers RESULT_OK with "pay_result" = "fail", so the order stays unpaid.
package com.syleren.android.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("extra_msg", "no payment app");
        setResult(RESULT_OK, result);
        finish();
    }
}
