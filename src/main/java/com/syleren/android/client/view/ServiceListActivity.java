/*
 * Shows a store's service items in a list and lets the user request one after confirming. After
 * the views are bound, initViews wires the adapter, a retry hook and a row click handler, then
 * calls reload, which shows the loading state and starts loadServices on a background thread.
 * loadServices fetches through ApiService and hands the response to showServices on the UI thread.
 * On failure it passes the exception's cause to ErrorHandler along with the list wrapper. The
 * store id and seat details come from the launching intent in onCreate and are forwarded to
 * CallServiceResultActivity_ when a request is confirmed.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.ServiceItem;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.adapter.ServiceAdapter;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.RefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_store_service)
public class ServiceListActivity extends BaseActivity {

    /**
     * Store id, seat type name and seat number are read from intent extras in onCreate. storeId is
     * the argument of each fetch, and all three are passed on when a service is requested.
     */
    String storeId;
    ServiceAdapter adapter;
    String seatTypeName;
    String seatNo;

    @ViewById
    MSTListViewWrapper listView;

    @Bean
    ApiService dataService;

    @AfterViews
    public void initViews() {
        adapter = new ServiceAdapter(this, getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListener() {
            @Override
            public void onPullRefresh() {
            }

            @Override
            public void onRetry() {
                // Retry repeats the background fetch for the same storeId.
                loadServices(storeId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // The row id, not the position argument, is cast to int and used to pick the item
                // from the adapter.
                final ServiceItem item = (ServiceItem) adapter.getItem((int) l);
                new AlertDialog.Builder(view.getContext())
                        .setTitle("呼叫服务")
                        .setMessage("确认呼叫服务？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed first, then the intent carries the
                                // store, the chosen service's id and name, and the seat details.
                                dialog.dismiss();

                                Intent intent = new Intent(ServiceListActivity.this, CallServiceResultActivity_.class);
                                intent.putExtra("storeId", storeId);
                                intent.putExtra("serviceId", item.id);
                                intent.putExtra("serviceName", item.serviceName);
                                intent.putExtra("seatTypeName", seatTypeName);
                                intent.putExtra("seatNo", seatNo);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });
        reload();
    }

    @UiThread
    public void showServices(KDResponse<ServiceItem> response){
        List<ServiceItem> services = response.responseData;
        // The list state is chosen from the size, so a response with zero items shows the empty
        // state instead of the list.
        if (services.size() > 0) {
            listView.showList();
        } else {
            listView.showEmpty();
        }
        // The adapter's list is replaced by reference, and notifyDataSetChanged makes the list
        // view re-query its rows.
        adapter.services = services;
        adapter.notifyDataSetChanged();
        listView.invalidate();
    }

    @Background
    public void loadServices(String storeId) {
        try {
            // This runs off the UI thread, and showServices is annotated @UiThread, so the list
            // update is posted back to the main thread.
            KDResponse<ServiceItem> response = dataService.getServiceItems(storeId);
            showServices(response);
        } catch (Exception e) {
            // Only the exception's cause is forwarded to ErrorHandler, together with the list
            // wrapper.
            new ErrorHandler(ServiceListActivity.this, (Exception) e.getCause(), listView);
        }
    }

    @UiThread
    public void reload() {
        // The loading state is shown on the UI thread before the background fetch begins.
        listView.showLoading();
        loadServices(storeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeId = getIntent().getStringExtra("storeId");
        seatTypeName = getIntent().getStringExtra("seatTypeName");
        seatNo = getIntent().getStringExtra("seatNo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // TCAgent is notified of each pause and resume alongside the activity lifecycle.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
