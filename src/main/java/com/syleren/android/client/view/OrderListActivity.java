/*
 * Shows the user's orders as a paged list of 30 per page and opens an order's detail screen when a
 * row is tapped. The fields page, append and loading hold the paging state, which the refresh
 * listener, the broadcast receiver and the background load all share. A caller sets page and
 * append and then calls refresh on the UI thread. loadOrders fetches that page in the background
 * and passes it to showOrders, which either replaces or extends the adapter's rows and then
 * notifies the adapter. A tap starts MyOrderActivity_ with the row's store id, order id and store
 * name.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.KDContainer;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.OrderForm;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.RefreshListener;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EActivity
public class OrderListActivity extends BaseActivity {
    
    @Bean
    ApiService apiService;
    /**
     * Holds the last response from getOrderForms; only its responseData is read.
     */
    private KDResponse<OrderForm> response;
    private MSTListViewWrapper listView;
    String storeId;
    String orderId;
    OrderListAdapter adapter;
    /**
     * Holds only the page fetched last. The rows gathered so far live in adapter.items.
     */
    private KDContainer<OrderForm> orders = new KDContainer<OrderForm>();
    /**
     * Page number sent to getOrderForms, starting at 1. Pull-refresh raises it by one, and retry
     * or the broadcast resets it to 1.
     */
    int page = 1;
    /**
     * When true, showOrders adds the fetched page after the existing rows; when false, it replaces
     * them.
     */
    boolean append = false;
    /**
     * The refresh listener checks this flag so it does not start a second load while one is
     * pending. loadOrders clears it on both success and error.
     */
    boolean loading = false;

    /**
     * Any broadcast of "CHEANGE_ORDER" reloads from page 1 without the loading indicator.
     */
    @Receiver(actions = {"CHEANGE_ORDER"})
    public void onOrderChanged() {
        page = 1;
        append = false;
        refresh(false);
    }

    @UiThread
    void refresh(boolean showLoading) {
        // Only the first load in onCreate asks for the loading indicator; the other triggers
        // reload quietly.
        if (showLoading)
            listView.showLoading();
        loadOrders();
    }

    @Background
    void loadOrders() {
        try {
            // The page size of 30 must match the check in showOrders that turns on "show more".
            response = apiService.getOrderForms(
                    ClientApplication.userId,30,page);
            loading = false;
            orders = response.responseData;
            showOrders();
        } catch (Exception exception) {
            loading = false;
            // listView is passed along so the error handler can work with the list widget.
            new ErrorHandler(this,
                    (Exception) exception.getCause(), listView);
        }

    }

    /**
     * The empty message is shown only when the page just fetched is empty and no earlier rows
     * remain in the adapter.
     */
    @UiThread
    void showOrders() {
        // For example, if append is true and the fetched page is empty while the adapter already
        // has 30 rows, the list stays visible. If append is false and the page is empty, the empty
        // message appears.
        if (orders.size() == 0 && (!append || adapter.items.size() == 0))
            listView.showEmptyMessage("无订单记录");
        else
            listView.showList();

        if (append)
            adapter.items.addAll(orders);
        else
            adapter.items = orders;

        adapter.notifyDataSetChanged();
        // Only a full page of exactly 30 turns "show more" on. This method never turns it off, so
        // a shorter page leaves the earlier setting as it was.
        if (orders.size() == 30)
            listView.setEnableShowMore(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        showSimpleTitleBarWithBack("全部订单");
        setContentView(R.layout.activity_order_form);
        
        listView =
                (MSTListViewWrapper) findViewById(R.id.order_list);
        
        listView.getListView().setDivider(null);
        adapter = new OrderListAdapter(this);
        listView.setAdapter(adapter);

        // In this screen a pull loads the next page and appends it, for example page 2 after page
        // 1. Retry starts again from page 1 and replaces the rows.
        listView.setRefreshListener(new RefreshListener() {

            @Override
            public void onPullRefresh() {
                if (!loading) {
                    loading = true;
                    page++;
                    append = true;
                    refresh(false);
                }
            }

            @Override
            public void onRetry() {
                if (!loading) {
                    loading = true;
                    page = 1;
                    append = false;
                    refresh(false);
                }
            }
        });
        // Nothing loads unless userId is non-empty. A null value would throw here.
        if (!ClientApplication.userId.equals("")) 
        refresh(true);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent(OrderListActivity.this, MyOrderActivity_.class);
                 // The adapter is indexed at position - 1, treating the clicked position as one
                 // past the adapter index. storeId and orderId are also kept in the activity's
                 // fields.
                 storeId =adapter.items.get(position - 1).storeId;
                intent.putExtra("storeId",storeId);
                 orderId =adapter.items.get(position - 1).orderId;
                intent.putExtra("orderId",orderId);
                String storeName = adapter.items.get(position - 1).storeName;
                intent.putExtra("storeName", storeName);
              startActivity(intent);
            }
            
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
