/*
 * Lets a diner praise a store and single dishes from an order, then submits those choices. Order
 * details arrive as JSON in the "data" extra and are parsed into orderDetails, which
 * EvaluateAdapter reads directly. A header row holds the store. A list click flips either the
 * store flag or one line's isPraise, and refreshPraiseState then redraws. Submit runs a background
 * task that sends the store flag, the store and order ids and the praised line ids. On success it
 * sets result 666 and finishes.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.MyOrderDetails.ResponseDataEntity.OrderDetailsEntity;
import com.syleren.android.client.util.ApiException;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_evaluate)
public class OrderEvaluateActivity extends BaseActivity{
    @ViewById
    ListView listView;
    MyOrderDetails orderDetails;
    private View view;
    private String storeName;
    private String imgUrl;
    private EvaluateAdapter adapter;
    @ViewById
    Button submitButton;
    @Bean
    ApiService orderApi;
    private ImageView rraise_imgbut;
    /**
     * Taken from the isSameTable extra; when true, the adapter shows each line's diner info.
     */
    boolean group;

    /**
     * The "data" extra must hold JSON with a responseData section, since its store name and logo
     * are read straight away.
     */
    private void getData() {
        String s = getIntent().getStringExtra("data");
        orderDetails = new Gson().fromJson(s, MyOrderDetails.class);
        group = getIntent().getBooleanExtra("isSameTable", false);
        storeName=orderDetails.getResponseData().getStoreName();
        imgUrl=orderDetails.getResponseData().getStoreLogoUrl();
    }

    /**
     * Returns the ids of lines whose isPraise is 1, in list order; lines with any other value are
     * left out.
     */
    public List<String> getIds(List<OrderDetailsEntity> list){
        List<String> ids = new ArrayList<String>();
        for(int i=0; i<list.size(); i++ ){
            if(list.get(i).getisPraise()==1)
            ids.add(list.get(i).getId());
        }
        return ids;
    }
    /**
     * The store-level praise flag, toggled by clicks on the header row.
     */
    boolean rraise_imgbut_selected=false;

    /**
     * getData runs first because the header and the adapter both read the fields it fills. The
     * header is added before setAdapter, as ListView requires.
     */
    @AfterViews
    void initView(){
        getData();
        view = View.inflate(this, R.layout.evaluete_head, null);
        ((TextView)view.findViewById(R.id.my_store_name)).setText(storeName);
        ImageLoaderHelper.displayImage2(imgUrl, (ImageView)view.findViewById(R.id.store_iv));
        rraise_imgbut=(ImageView)view.findViewById(R.id.store_good_imgbut);
        listView.addHeaderView(view);
        adapter=new EvaluateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0) {
                    if (rraise_imgbut_selected == true) {
                        rraise_imgbut_selected=false;
                    } else {
                        rraise_imgbut_selected=true;
                    }
                }else{
                    int i=position-1;
                    if(orderDetails.getResponseData().getOrderDetails().get(i).getisPraise()==0) {// 未选中
                        orderDetails.getResponseData().getOrderDetails().get(i).setisPraise(1);
                    }else{
                        orderDetails.getResponseData().getOrderDetails().get(i).setisPraise(0);
                    }
                }

                refreshPraiseState() ;
            }
        });
    }
    @Click(R.id.submitButton)
    void onSubmitClick(View view){
        new BackgroundTaskRunner(this, submitButton, new TaskCallback() {
            @Override
            public Object doInBackground(Context context) throws ApiException {
                // The store praise is sent as 1 or 0, together with the praised line ids gathered
                // by getIds.
                orderApi.uploadPhotos(
                        (rraise_imgbut_selected==true?1:0),
                        orderDetails.getResponseData().getOrder().getStore_id(),
                        orderDetails.getResponseData().getOrder().getId(),
                        getIds(orderDetails.getResponseData().getOrderDetails()));
                return null;
            }

            @Override
            public void onError(Context context, Exception e) {
                // Failures are only logged; the screen stays open.
                Log.e("onError", e.getMessage());
            }

            @Override
            public void onSuccess(Context context, Object result) {
                showError("评价成功");
                setResult(666);
                finish();
            }
        }).start();

    }

    /**
     * Sets the header icon from the store flag, then notifies the adapter so each row's icon
     * follows its isPraise.
     */
    public void refreshPraiseState() {
        if(rraise_imgbut_selected){
            rraise_imgbut.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.yes_praise));
        }else{
            rraise_imgbut.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.no_praise));
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Only sets the title bar here; the layout and views are bound through the class annotations,
     * and setup continues in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleTitleBarWithBack("评价");
    }
}
