package com.syleren.android.client.view;

import android.os.Bundle;
import android.view.View;

import com.syleren.android.client.R;

/**
 * 下单成功: shown once an order that is not paid first has been placed. Leaving it, by the button or
 * back, returns result 11, which closes the confirm screen and the menu below it.
 */
public class ComOrderAcitvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_order);
        showSimpleTitleBarWithBack("下单成功");
        // Set up front so that both the button and back deliver result 11.
        setResult(11);
        findViewById(R.id.com_order_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
