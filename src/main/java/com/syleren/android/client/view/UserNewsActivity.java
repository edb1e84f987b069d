package com.syleren.android.client.view;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.UsersNews;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.RefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class UserNewsActivity extends BaseActivity{
    @Bean ApiService dataService;
    private MSTListViewWrapper listView;
    private UserNewsAdapter adapter;
    private UsersNews newsPage = new UsersNews();
    UsersNews newsList = new UsersNews();
    int page = 1;
    Boolean loadingMore = false;

    String formatTime(long time){
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return format.format(calendar.getTime());
    }

    private void openNewsItem(int position){
        switch (newsList.getResponseData().get(position).getType()){
            case 11:
                Intent intent1 = new Intent(this,WhereEatResponseActivity_.class);
                intent1.putExtra("eatIntentionId",newsList.getResponseData().get(position).getExt_data());
                startActivity(intent1);
                break;
            case 17:
                openOrder(position);
                break;
            case 7:
                openOrder(position);
                break;
            case 18:
                openOrder(position);
                break;
            case 13:
                openOrder(position);
                break;
            case 14:
                openOrder(position);
                break;
            case 16:
                openOrder(position);
                break;
            case 8:
                openOrder(position);
                break;
            case 10:
                openOrder(position);
                break;
            case 15:
                openOrder(position);
                break;
            case 6:
                openOrder(position);
                break;
            case 12:
                openOrder(position);
                break;

        }
    }

    private void openOrder(int position){
        String storeId = newsList.getResponseData().get(position).getStoreId();
        String orderId = newsList.getResponseData().get(position).getExt_data();
        if((storeId != null) && (orderId != null)){
            Intent intent = new Intent(this,MyOrderActivity_.class);
            intent.putExtra("storeId",storeId);
            intent.putExtra("orderId",orderId);
            startActivity(intent);
        }
    }

    private void initList(){
        listView = (MSTListViewWrapper)findViewById(R.id.user_news_list);
        listView.setRefreshListener(new RefreshListener() {
            @Override
            public void onPullRefresh() {
                page ++;
                loadingMore = true;
                loadNews();
            }

            @Override
            public void onRetry() {
                page = 1;
                loadingMore = false;
                loadNews();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openNewsItem(i - 1);
            }
        });
        if(adapter == null){
            adapter = new UserNewsAdapter(this);
        }
        listView.setAdapter(adapter);
    }

    @Background
    void loadNews(){
        try {
            newsPage = dataService.getUserNews(30, page);
            showNews();
        } catch (Exception e) {
            new ErrorHandler(UserNewsActivity.this,(Exception)e.getCause(),listView);
        }
    }

    public void refreshNews(boolean refresh){
        if(refresh){
            page = 1;
            loadingMore = false;
            listView.showLoading();
        }
        loadNews();
    }

    @Background
    void clearUnreadCount(){
        try {
            dataService.clearRedDotMessageCount();
            ClientApplication.getInstance().userRedptInfo.msg_num = 0;
            sendOrderedBroadcast(new Intent("com.syleren.android.client.redptinfo"),null);
        } catch (Exception e) {
        }
    }

    @UiThread
    void showNews(){
        clearUnreadCount();
        listView.showList();
        if(loadingMore){
            newsList.getResponseData().addAll(newsPage.getResponseData());
        }else{
            newsList = newsPage;
            if(adapter.getCount() == 0){
                listView.showEmptyMessage("无通知消息");
            }
        }
        adapter.notifyDataSetChanged();
        if(newsPage.getResponseData().size() == 30){
            listView.setEnableShowMore(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_news);
        showSimpleTitleBarWithBack("系统通知");
        initList();
        refreshNews(true);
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
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(111);
    }
}
