/*
 * Shows the MenuBean passed in and hands the same object back when OK is tapped. Remark editing is
 * a round trip: a tap stores the row index and opens ProductionRemarkActivity_ with request code
 * 8, then onActivityResult writes the returned "remarks" into that row and refreshes the list. The
 * edits change the received object, so the result carries them.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.MenuBean;

/**
 * 加菜详情: the dishes picked on the web menu for an existing order, listed by OrderDetailsAdapter
 * before they are added. OK returns them as the Parcelable "menuBen" with result 1. When dish
 * remarks are on, a tap on a line edits its remark.
 */
public class AddFoodConfirmActivity extends BaseActivity {

    MenuBean response;
    boolean showSameSeat;
    boolean showRemark;
    /**
     * Row being edited; kept in a field because the remark result arrives in a later callback.
     */
    private int editingIndex;
    private OrderDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food_confirm);
        showSimpleTitleBarWithBack("加菜详情");
        response = getIntent().getParcelableExtra("menuBen");
        showSameSeat = getIntent().getBooleanExtra("isSameTable", false);
        showRemark = getIntent().getBooleanExtra("ifProductionRemark", false);
        ListView listView = (ListView) findViewById(R.id.add_food_lv);
        adapter = new OrderDetailsAdapter(this);
        listView.setAdapter(adapter);
        // With remarks off, rows get no click listener, so the list is view-only.
        if (showRemark) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editingIndex = position;
                    // position indexes the order detail array directly, so the adapter's rows must
                    // follow that array's order.
                    MenuBean.MegBean.OrderDetailsArrayBean line = response.getMeg().getOrderDetailsArray().get(position);
                    Intent intent = new Intent(AddFoodConfirmActivity.this, ProductionRemarkActivity_.class);
                    // The store id is passed on from this screen's own Intent.
                    intent.putExtra("storeId", getIntent().getStringExtra("storeId"));
                    intent.putExtra("productionId", line.getGreenId());
                    intent.putExtra("text_remark", line.getRemark());
                    startActivityForResult(intent, 8);
                }
            });
        }
        findViewById(R.id.add_food_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("menuBen", response);
                // Result code 1 marks success; leaving by Back keeps the default RESULT_CANCELED
                // with no data, so the caller gets no menuBen.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs data, since the remark screen may return without an Intent; e.g. tapping row 2 and
        // coming back with text sets row 2's remark.
        if (requestCode == 8 && data != null) {
            // An absent "remarks" extra sets the remark to null.
            response.getMeg().getOrderDetailsArray().get(editingIndex).setRemark(data.getStringExtra("remarks"));
            adapter.notifyDataSetChanged();
        }
    }
}
