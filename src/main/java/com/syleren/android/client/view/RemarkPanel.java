/*
 * onCreate fills the text box from the intent and wires OK. When a storeId extra is present,
 * loadRemarks fetches the remark names on a BackgroundTaskRunner. It then cuts them into pages of
 * nine in remarkGroups and gives the pager an adapter built from this activity once the pages are
 * filled. With no storeId there is no request and the pager is never given an adapter.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ProductionRemarkBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * 备注: the remark of an order, or of one dish when a "productionId" extra comes in. The store's
 * ready-made remarks show as pages of buttons (RemarkPagerAdapter) that add to the text, which
 * starts from "text_remark". OK returns the text as "remarks" with result 0. Runs as
 * RemarkActivity_ and ProductionRemarkActivity_.
 */
@EActivity
public class RemarkPanel extends BaseActivity {

    /**
     * Set by the subclasses before super.onCreate, because onCreate may call loadRemarks, which
     * uses it.
     */
    @Bean
    ApiService remarkService;
    /**
     * Each inner list is one pager page of at most nine names; appended in onSuccess before the
     * adapter is created.
     */
    List<List<String>> remarkGroups = new ArrayList<>();
    /**
     * Holds only the starting text; OK reads the edit box, not this field.
     */
    String remarkText = "";
    EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        showSimpleTitleBarWithBack("备注");
        remarkEdit = (EditText) findViewById(R.id.remarks_information);
        // isEmpty treats null and "" alike, so the box keeps its layout text unless a non-empty
        // remark comes in.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("text_remark"))) {
            remarkText = getIntent().getStringExtra("text_remark");
            remarkEdit.setText(remarkText);
        }
        findViewById(R.id.remarks_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Trimmed, so surrounding spaces are dropped and a blank box returns "".
                intent.putExtra("remarks", remarkEdit.getText().toString().trim());
                setResult(0, intent);
                finish();
            }
        });
        // productionId may be absent, in which case it arrives as null and the store-wide list is
        // loaded.
        if (getIntent().getStringExtra("storeId") != null) {
            loadRemarks(getIntent().getStringExtra("storeId"), getIntent().getStringExtra("productionId"));
        }
    }

    private void loadRemarks(final String storeId, final String productionId) {
        new BackgroundTaskRunner(this, null, new TaskCallback<List<ProductionRemarkBean.ResponseDataEntity>>() {
            @Override
            public List<ProductionRemarkBean.ResponseDataEntity> doInBackground(Context context) {
                // Runs off the UI thread; null productionId picks the store's remark options,
                // otherwise that dish's own remarks.
                return productionId == null ? remarkService.getRemarkOptions(storeId).responseData
                        : remarkService.getProductionRemarks(storeId, productionId).getResponseData();
            }

            @Override
            public void onSuccess(Context context, List<ProductionRemarkBean.ResponseDataEntity> remarks) {
                // Nine buttons a page, the 3 x 3 grid of remark_pager_item.
                List<String> page = null;
                // A null list acts as empty. Example: 20 remarks open pages at i = 0, 9 and 18,
                // giving pages of 9, 9 and 2.
                for (int i = 0; remarks != null && i < remarks.size(); i++) {
                    if (i % 9 == 0) {
                        page = new ArrayList<>();
                        remarkGroups.add(page);
                    }
                    page.add(remarks.get(i).getName());
                }
                // The pager is shown only when at least one page was built, so an empty result
                // leaves it as the layout has it.
                if (remarkGroups.size() > 0) {
                    ViewPager pager = (ViewPager) findViewById(R.id.remark_pager);
                    pager.setAdapter(new RemarkPagerAdapter(RemarkPanel.this));
                    pager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Context context, Exception e) {
                // Failures are handed to ErrorHandler with the task's context.
                new ErrorHandler(context, e);
            }
        }).start();
    }
}
