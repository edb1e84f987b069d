/*
 * Shows one response's dishes and offer price, all read from the intent extras, and lets the user
 * accept it. The accept button is enabled only while the response is neither accepted nor overdue.
 * Clicking it runs applyIntentionToOrderById through a BackgroundTaskRunner. On success the screen
 * shows a toast, sets result 123 and finishes; on error it hands the exception to ErrorHandler.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.WEResponseBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ToastUtil;

import java.util.ArrayList;

/**
 * One store's response to a "where to eat" post: its dishes and offer. Accepting it turns the
 * post into an order at that store; result 123 tells the caller to close its list too.
 */
public class ResDetailPage extends BaseActivity {

    /**
     * Never null after onCreate, because a missing "list" extra becomes an empty list.
     */
    ArrayList<WEResponseBean.ResponseDataEntity.listEntity> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_detail);
        showSimpleTitleBarWithBack("响应详情");

        items = getIntent().getParcelableArrayListExtra("list");
        if (items == null) {
            items = new ArrayList<WEResponseBean.ResponseDataEntity.listEntity>();
        }
        ((ListView) findViewById(R.id.res_detail_list)).setAdapter(new ResDetailAdapter(this));
        ((TextView) findViewById(R.id.res_detail_offer)).setText("￥" + getIntent().getIntExtra("offer", 0)
                + "  原价￥" + getIntent().getIntExtra("original_price", 0));

        // Read once and captured by the click listener; both ids go to the server unchanged.
        final String intentionId = getIntent().getStringExtra("intentionId");
        final String applyId = getIntent().getStringExtra("applyId");
        Button acceptButton = (Button) findViewById(R.id.res_detail_accept);
        // An accepted or overdue response can't be accepted again.
        acceptButton.setEnabled(getIntent().getIntExtra("is_ok", 0) == 0 && getIntent().getIntExtra("overdue", 0) == 0);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service instance is fetched at click time, with this activity as its
                // context.
                final ApiService api = BackgroundApiService.getInstance(ResDetailPage.this);
                new BackgroundTaskRunner<Object>(ResDetailPage.this, v, new BackgroundTaskRunner.Task<Object>() {
                    public Object run() throws Exception {
                        // Runs off the UI thread; the returned value only signals that the call
                        // succeeded.
                        return api.applyIntentionToOrderById(intentionId, applyId);
                    }

                    public void onSuccess(Object result, View anchor) {
                        ToastUtil.show(ResDetailPage.this, "已接受");
                        // A plain result code with no data intent.
                        setResult(123);
                        finish();
                    }

                    public void onError(View anchor, Exception e) {
                        // The screen stays open after an error, so the user can press accept
                        // again.
                        new ErrorHandler(ResDetailPage.this, e);
                    }
                }).start();
            }
        });
    }
}
