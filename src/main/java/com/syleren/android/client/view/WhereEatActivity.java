/*
 * Lists eating intentions fetched from ApiService's getWhereEatNearby, 30 per request, and opens
 * the response screen for a tapped entry. onCreate wires the views and calls refresh(true).
 * refresh runs on the UI thread and hands off to fetchData on a background thread, which asks for
 * the page at pageNo and posts updateList back to the UI thread. updateList either appends that
 * page to shownBean or replaces it, and WhereEatAdapter renders shownBean through its owner
 * reference. The add button's result and the ADD_WHERE_EAT broadcast both lead to a reload from
 * page 1.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.WhereEatNPBean;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.RefreshListener;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EActivity
public class WhereEatActivity extends BaseActivity implements View.OnClickListener{
    @Bean
    ApiService whereEatService;
    private View barReturn;
    private View addButton;
    private MSTListViewWrapper listWrapper;
    WhereEatAdapter adapter;
    /**
     * Latest page from fetchData; it is written on the background thread and read by updateList on
     * the UI thread.
     */
    private WhereEatNPBean responseBean = new WhereEatNPBean();
     /**
      * All rows on screen; WhereEatAdapter reads it through its owner, so reassigning it is enough
      * for the adapter to see new data.
      */
     WhereEatNPBean shownBean = new WhereEatNPBean();
    /**
     * Page number sent to the service, starting at 1; show-more increments it, while retry and
     * reloads set it back to 1.
     */
    int pageNo = 1;
    /**
     * Tells updateList to append the fetched page rather than replace the shown rows.
     */
    boolean loadingMore = false;


    private void initViews() {
        barReturn = findViewById(R.id.bar_return);
        barReturn.setOnClickListener(this);

        addButton = findViewById(R.id.button_add);
        addButton.setOnClickListener(this);

        listWrapper = (MSTListViewWrapper) findViewById(R.id.pull_list_whereeat);

        listWrapper.getListView().setDivider(null);

        listWrapper.setRefreshListener(new RefreshListener() {
            @Override
            public void onPullRefresh() {
                // Show-more asks for the next page and appends it; passing false keeps the list
                // visible without the loading view.
                pageNo ++;
                loadingMore = true;
                refresh(false);
            }

            @Override
            public void onRetry() {
            // Retry restarts at page 1 and replaces the rows, but it still passes false, so no
            // loading view is shown first.
            pageNo = 1;
            loadingMore = false;
                refresh(false);
            }
        });

       listWrapper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Clicked positions are one ahead of the data index, so position 1 is the first entry;
          // the is_ok extra below reads shownBean at the same index.
          WhereEatNPBean.ResponseDataEntity item = (WhereEatNPBean.ResponseDataEntity) adapter.getItem(position - 1);
          String intentionId = item.gettEatIntention().getId();
               // Nothing opens when the intention has no id.
               if (intentionId != null) {
                   final Intent intent = new Intent(WhereEatActivity.this,WhereEatResponseActivity_.class);
                   intent.putExtra("eatIntentionId", intentionId);
                   intent.putExtra("storeId", item.gettEatIntention().getStoreId());
                   intent.putExtra("is_ok",shownBean.getResponseData().get(position-1).gettEatIntention().getIs_ok());
                   startActivity(intent);
               }
       }
           });
    }
    /**
     * Reloads from page 1 on the "ADD_WHERE_EAT" broadcast.
     */
    @Receiver(actions = ("ADD_WHERE_EAT"))
    public void reload(){
        refresh(true);
    }
    @UiThread
    public void refresh(boolean resetPage) {
        if (resetPage) {
            pageNo = 1;
            loadingMore = false;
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
            // The adapter is created once and then reused; it is re-attached on each replace, and
            // the empty view is shown when the new rows count zero.
            if (adapter == null) {
                adapter = new WhereEatAdapter(this);
                }
            listWrapper.setAdapter(adapter);
            if (adapter.getCount() == 0)
                listWrapper.showEmpty();
        }
        adapter.notifyDataSetChanged();
        // A full page of 30 suggests more may exist; showList() above turned show-more off.
        if (responseBean.getResponseData().size() == 30) {
            listWrapper.setEnableShowMore(true);
        }
    }

    @Background
    void fetchData() {
        try {
            WhereEatNPBean whereEatNPBean = whereEatService.getWhereEatNearby(30, pageNo);
            responseBean = whereEatNPBean;
            updateList();
        } catch (Exception ex) {
            // The exception's cause, not the exception itself, is handed to ErrorHandler together
            // with the list wrapper.
            new ErrorHandler(this, (Exception) ex.getCause(), listWrapper);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the add screen opened from onClick, so the list is reloaded from page 1
        // when it returns, whatever its result.
        if (requestCode == 0) {
            refresh(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_return:
                finish();
                break;
            case R.id.button_add:
                final Intent intent = new Intent(this,AddWhereEatActivity_.class);
                intent.putExtra("tag","发布");
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_eat);
        getSupportActionBar().hide();
        initViews();
        // initViews has to run first, because refresh(true) calls showLoading on listWrapper.
        refresh(true);
    }

}
