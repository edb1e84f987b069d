/*
 * Shows the progress entries of one order in a pull-to-refresh list. The store and order ids come
 * from the hosting activity's intent extras "storeId" and "orderId". Loading starts at injection
 * and again on each pull-down: loadProgress fetches on a background thread, bindAdapter swaps the
 * data in on the UI thread, and stopRefreshing ends the refresh indicator.
 */
package com.syleren.android.client.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.OrderProgressBean;
import com.syleren.android.client.util.ErrorHandler;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.fragment_order_status)
public class OrderStatusFragment extends AppBaseFragment{

    /**
     * Injected bean; the subclass assigns it in init before the first load.
     */
    @Bean
    ApiService orderService;

    private PullToRefreshListView listView;
    private String storeId;
    private String orderId;
    /**
     * Package-private so OrderProgressAdapter can read it; null until the first successful
     * bindAdapter.
     */
    OrderProgressBean progress;
    private OrderProgressAdapter adapter;

    /**
     * Only pull-down reloads; the pull-up callback does nothing.
     */
    private void initListView(){
        listView = (PullToRefreshListView) findViewById(R.id.order_progress_lv);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> e) {
                loadProgress();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> e) {

            }
        });
    }

    @AfterViews
    public void setupViews(){
        initListView();
    }

    @AfterInject
    public void initData(){
        loadProgress();
    }

    /**
     * Ids are reread from the intent on every load. If either extra is missing, no request is made
     * but the refresh indicator is still stopped.
     */
    @Background
    void loadProgress(){
        storeId = this.getActivity().getIntent().getStringExtra("storeId");
        orderId = this.getActivity().getIntent().getStringExtra("orderId");
        if(storeId != null && orderId != null){
            try {
                bindAdapter(orderService.getOrderProgress(storeId,orderId));
            }catch (Exception ex){
                // Passes on the cause, or the caught exception when it has none.
                new ErrorHandler(this.getActivity(),ex.getCause() instanceof Exception ? (Exception)ex.getCause() : ex);
            }
        }
        // Reached after success and after a handled failure alike, because the catch does not
        // rethrow.
        stopRefreshing();
    }

    @UiThread
    void stopRefreshing(){
        listView.onRefreshComplete();
    }

    @UiThread
    void bindAdapter(OrderProgressBean loaded){
        // One adapter is reused; it reads progress live, so progress is replaced here on the UI
        // thread and resetting the adapter makes the list show the latest data.
        progress = loaded;
        if(adapter == null){
            adapter = new OrderProgressAdapter(this);
        }
        listView.setAdapter(adapter);
    }
}
