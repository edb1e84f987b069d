/*
 * Loads the responses to the intention whose id arrives in the eatIntentionId extra, and opens
 * ResDetailPage for a tapped response. refresh calls fetchData, which requests the page at pageNo
 * off the UI thread and posts updateList. updateList appends to or replaces shownBean, then
 * notifies the adapter. WhereEatDetailAdapter renders shownBean through its owner reference. A
 * result code of 123 from a started screen closes this one.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.models.WEResponseBean;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.RefreshListener;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import java.util.ArrayList;

/**
 * Lists stores' responses to one eating intention, 30 per page, with distances taken from
 * the located position's coordinates (ClientApplication.locationInfo).
 */
@EActivity
public class WhereEatDetailActivity extends BaseActivity {
    @Bean
    ApiService whereEatService;
    private String eatIntentionId;
    private String storeId;
    private MSTListViewWrapper listWrapper;
    private WhereEatDetailAdapter adapter;
    private WEResponseBean responseBean;
    /**
     * Page number sent to the service, starting at 1; show-more increments it and retry sets it
     * back to 1.
     */
    int pageNo = 1;
    /**
     * When true, updateList appends the fetched page to shownBean instead of replacing it.
     */
    boolean loadingMore = false;
     /**
      * Rows on screen; the adapter reads this field through its owner, so reassigning it updates
      * what is drawn.
      */
     WEResponseBean shownBean = new WEResponseBean();

    private void initList() {
        listWrapper = (MSTListViewWrapper) findViewById(R.id.wher_eat_detail_list);
        listWrapper.getListView().setDivider(null);
        listWrapper.setRefreshListener(new RefreshListener() {
            @Override
            public void onPullRefresh() {
                // Show-more requests the following page and appends it without showing the loading
                // view.
                pageNo++;
                loadingMore = true;
                refresh(false);
            }

            @Override
            public void onRetry() {
                // Retry goes back to page 1 and replaces the rows, but still without the loading
                // view.
                pageNo = 1;
                loadingMore = false;
                refresh(false);
            }
        });

        listWrapper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final  Intent intent = new Intent(WhereEatDetailActivity.this,ResDetailPage.class);
                Bundle bundle = new Bundle();
                // Every extra comes from the same entry, at the clicked position minus one. The
                // entry's list travels as a parcelable array list under "list", and the response's
                // accept flag travels as is_ok.
                bundle.putParcelableArrayList("list", (ArrayList) shownBean.getResponseData().get(position - 1).getList());
                intent.putExtras(bundle);
                intent.putExtra("offer", shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getOffer());
                intent.putExtra("store_id", shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getStore_id());
                intent.putExtra("intentionId",shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getIntention_id());
                intent.putExtra("applyId",shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getId());
                intent.putExtra("is_ok",shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getIsAccept());
                intent.putExtra("overdue",shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getOverdue());
                intent.putExtra("original_price",shownBean.getResponseData().get(position - 1).getIntentionApplyShowView().getOriginal_price());
                // Started with request code 1; onActivityResult below looks only at the result
                // code.
                startActivityForResult(intent, 1);
            }

        });

       adapter = new WhereEatDetailAdapter(this);
        listWrapper.setAdapter(adapter);
    }
    @Background
    void fetchData() {
        try{
            final WEResponseBean response = whereEatService.getWhereEatResponse(30, pageNo, eatIntentionId, ClientApplication.locationInfo.longitude, ClientApplication.locationInfo.latitude);
            responseBean = response;
            updateList();
        } catch (Exception ex){
            // The exception's cause is handed to ErrorHandler along with the list wrapper.
            new ErrorHandler(this,((Exception) ex.getCause()),listWrapper);
        }
    }
    @UiThread
    public void refresh(boolean resetPage) {
        // Unlike WhereEatActivity, a reset here only shows the loading view; pageNo and
        // loadingMore keep their values.
        if (resetPage) {
            listWrapper.showLoading();
        }
        fetchData();
    }
    @UiThread
    public void updateList() {
       listWrapper.showList();
       if (loadingMore) {
           shownBean.getResponseData().addAll(responseBean.getResponseData());
       } else {
           shownBean = responseBean;
           // The empty view is checked only when replacing. An empty appended page leaves the
           // existing rows as they are.
           if (responseBean.getResponseData().size() == 0) {
               listWrapper.showEmpty();
           }
       }
        adapter.notifyDataSetChanged();
        // A full page of 30 re-enables show-more, since more responses may follow.
        if (responseBean.getResponseData().size() == 30) {
            listWrapper.setEnableShowMore(true);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
        // Result code 123 closes this screen whatever the request code was.
        if (resultCode == 123)
            finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleTitleBarWithBack("商家回应");
        setContentView(R.layout.activity_where_eat_detail);

        eatIntentionId = getIntent().getStringExtra("eatIntentionId");
        storeId = getIntent().getStringExtra("storeId");
          // refresh(true) comes before initList assigns listWrapper. It relies on the @UiThread
          // call being posted to run after onCreate returns.
          refresh(true);
          initList();

    }
}
