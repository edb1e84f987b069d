/*
 * Drives the in-store service screen: it switches between a scan prompt and a store panel, loads
 * store details from ApiService on background threads, and turns touches on a fan-shaped bottom
 * bar into service calls, ordering and leaving the table. A store is entered from scanned text,
 * from saved instance state, or from the user's last store fetched on first launch while logged
 * in. These paths lead to showStore, which fills the panel and calls updateButtons to set the
 * button tag and canServiceCall that the touch handler reads. storeInfo is the shared state:
 * showStore sets it, getInstance clears it, and refreshes re-read it when order broadcasts or sync
 * messages arrive. onCreateView must bind views before initVolley computes the fan geometry, and
 * the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.ServiceItem;
import com.syleren.android.client.models.StoreInfo;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.models.UserLastStoreTableBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.DensityUtil;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.JsonUtil;
import com.syleren.android.client.util.QueryParser;
import com.syleren.android.client.util.ServiceCallChecker;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.util.VoiceRecordPopup;
import com.syleren.android.client.view.CaptureActivity;
import com.syleren.android.client.view.LoginActivity_;
import com.syleren.android.client.view.MainActivity;
import com.syleren.android.client.view.MenuWebView_;
import com.syleren.android.client.view.MyOrderActivity_;
import com.syleren.android.client.view.widget.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.fragment_waiter1)
public class WaiterFragment extends AppBaseFragment {
    LinearLayout scanLayout;
    RelativeLayout storeLayout;
    TextView tableNoText;
    TextView welcomeTitle;
    TextView welcomeContent;
    ImageView storeImageView;
    @Bean
    ApiService storeService;
    /**
     * Filled by requestServiceCall's background step and read by fetchCityList when it builds the
     * popup, so the popup shows the items of the latest request.
     */
    KDResponse<ServiceItem> serviceItems;
    RelativeLayout bottomLayout;
    private RelativeLayout serviceCallLayout, makeOrderLayout, quitLayout;
    private ImageView quitIcon;
    private ImageView serviceCallIcon, makeOrderIcon;
    private TextView makeOrderText;
    private CircleImageView storeLogoView;
    /**
     * Created anew on each successful service-call request; getInstance dismisses it when the
     * screen goes back to scanning.
     */
    private VoiceRecordPopup servicePopup;
    private TextView serviceCallText;
    /**
     * While true, onServiceCallClick refuses new calls. getInstance and a result code of 1 in
     * onActivityResult clear it early.
     */
    private boolean callCoolingDown = false;
    /**
     * True only while the saveLocationPrefs timer runs, so a second refused click does not start a
     * second timer.
     */
    private boolean cooldownRunning = false;
    /**
     * Logo URL saved by enterStore's background step and shown by showStore; refreshStore and
     * refreshStoreAsync leave the previous value in place.
     */
    String storeLogo = "";
    // 当前是否用户初次登陆，true-是，false-否
    private boolean firstLaunch = true;
    /**
     * Set by showStore and cleared by getInstance; onSaveInstanceState saves the store ids only
     * when it is true.
     */
    boolean inStore = false;
    /**
     * Written only by updateButtons; the touch handler checks it both before highlighting the call
     * sector and before calling.
     */
    boolean canServiceCall; //是否可以进行服务呼叫
    /**
     * showStore sets it and getInstance nulls it; the ordering, order and service-call actions
     * read its ids, so they need a store to be shown.
     */
    public StoreInfo storeInfo;
    /**
     * Inflated once and reused, so returning to the fragment keeps the views and their state; it
     * is also the anchor for the service popup.
     */
    private View rootView;

    /**
     * These geometry values are in pixels, set by initVolley and read by the touch handler's
     * areaAt.
     */
    private double bottomHeight;    //底部扇形图高度
    private double screenWidth; //屏幕宽度
    double bottomTop;   //扇形图顶端位于屏幕的高度
    double outerRadius; //外径
    double innerRadius; //内径
    double centerX; //所在的园点x坐标
    double centerY; //所在的园点y坐标

    /**
     * Read with the application context when the fragment is constructed; its "user_had_login"
     * flag decides the login-dependent branches.
     */
    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(ClientApplication.getAppContext());

    /**
     * Must run before initVolley, which sizes and measures the views found here.
     */
    private void bindViews(View view) {
        serviceCallLayout = (RelativeLayout) view.findViewById(R.id.servicecall);
        serviceCallIcon = (ImageView) view.findViewById(R.id.servicecall_iv);
        serviceCallText = (TextView) view.findViewById(R.id.servicecall_tv);
        makeOrderLayout = (RelativeLayout) view.findViewById(R.id.makeorder);
        makeOrderIcon = (ImageView) view.findViewById(R.id.makeorder_iv);
        makeOrderText = (TextView) view.findViewById(R.id.makeorder_tv);
        quitLayout = (RelativeLayout) view.findViewById(R.id.quit);
        storeLogoView = (CircleImageView) view.findViewById(R.id.store_iv);
        quitIcon = (ImageView) view.findViewById(R.id.quit_iv);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
    }

    /**
     * Sizes the bottom bar, its three buttons and icons in proportion to a 720-pixel-wide
     * reference, then derives the fan geometry and installs the touch handler. Example: on a
     * 1080-pixel screen the bar is 1080/720×355 = 532 pixels high after truncation, each button
     * 360 and each icon 114 square.
     */
    private void initVolley() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomLayout.measure(w, h);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        bottomLayout.getLayoutParams().height = (int)(screenWidth/720.0 * 355.0);
        serviceCallLayout.getLayoutParams().height = (int)(screenWidth/3.0);
        quitLayout.getLayoutParams().height = (int)(screenWidth/3.0);
        makeOrderLayout.getLayoutParams().height = (int)(screenWidth/3.0);

        serviceCallIcon.getLayoutParams().height = (int)(screenWidth/720.0*76.0);
        makeOrderIcon.getLayoutParams().height = (int)(screenWidth/720.0*76.0);
        quitIcon.getLayoutParams().height = (int)(screenWidth/720.0*76.0);
        serviceCallIcon.getLayoutParams().width = (int)(screenWidth/720.0*76.0);
        makeOrderIcon.getLayoutParams().width = (int)(screenWidth/720.0*76.0);
        quitIcon.getLayoutParams().width = (int)(screenWidth/720.0*76.0);

        // This reads the 355/720 scaled height from the layout params set just above, so it
        // matches the drawn fan even before a layout pass.
        bottomHeight = bottomLayout.getLayoutParams().height;
        // getTop() gives the offset within the parent, which is 0 before the view is first laid
        // out, as it is when onCreateView calls this; areaAt adds it back to touch y so touches
        // and centerY share one frame.
        bottomTop = bottomLayout.getTop();
        centerX = screenWidth / 2.0;
        // Radius of the circle through the layout's top-centre and its two bottom corners. With
        // chord c = screenWidth and sagitta h = bottomHeight, R = (h² + c²/4) / (2h).
        // Example: for width 720 and height 355, (355² + 360²) / 710 ≈ 360.0.
        outerRadius = (bottomHeight * bottomHeight + (screenWidth * screenWidth /4.0)) / (2 * bottomHeight);
        centerY = bottomTop + outerRadius;
        // Inner edge of the ring, 0.35 of the width: 252 pixels on a 720-pixel screen. Touches
        // closer to the centre than this select nothing.
        innerRadius = screenWidth*0.35;
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            // Positions of the current gesture; pressedArea is only overwritten when a press lands
            // in a sector, so a press outside the ring keeps the previous value.
            private double upX, upY, downX, downY;
            public int pressedArea;
            public int releasedArea;

            // 按触点相对圆心的斜率划分区域：1-服务呼叫，2-点餐/订单，3-退出，0-不在扇环内
            public int areaAt(double x, double y) {
                // Touch y is relative to bottomLayout, so bottomTop is added to match centerY.
                // Sectors follow the slope k = dy/dx: touches sit above the centre, so dy is
                // negative and k is positive left of centre (area 1) and negative right of it
                // (area 3), while |k| above √3, within 30° of vertical, is area 2. Example on a
                // 720-wide bar with bottomTop 0: (100, 200) gives dx −260, dy ≈ −160, distance ≈
                // 305, k ≈ 0.62, area 1.
                y = bottomTop + y;
                double d = Math.sqrt((x-centerX)*(x-centerX) + (y-centerY)*(y-centerY));
                if (d < outerRadius && d > innerRadius) {
                    // A touch straight above the centre divides by zero in doubles and gives an
                    // infinite k, which falls in area 2; k of exactly 0 or ±√3 matches no test and
                    // returns 0.
                    double k = (y-centerY) / (x-centerX);
                    if (k < -Math.sqrt(3.0) || k > Math.sqrt(3.0)) {
                        return 2;
                    }
                    if (k < Math.sqrt(3.0) && k > 0) {
                        return 1;
                    }
                    if (k > -Math.sqrt(3.0) && k < 0) {
                        return 3;
                    }
                }
                return 0;
            }

            // Returns true for every event so the bar keeps receiving the gesture up to ACTION_UP.
            // A press highlights its sector; a release in the same sector runs the action, and
            // every release restores the default background.
            @Override
            public boolean onTouch(View view, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    switch (areaAt(downX, downY)) {
                        case 1:
                            if (canServiceCall) {
                                bottomLayout.setBackgroundResource(R.drawable.call_bottom);
                            }
                            pressedArea = 1;
                            break;
                        case 2:
                            bottomLayout.setBackgroundResource(R.drawable.order_bottom);
                            pressedArea = 2;
                            break;
                        case 3:
                            bottomLayout.setBackgroundResource(R.drawable.quit_bottom);
                            pressedArea = 3;
                            break;
                        default:
                            break;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getX();
                    upY = event.getY();
                    releasedArea = areaAt(upX, upY);
                    if (releasedArea == pressedArea) {
                        // Dispatches on the press position recomputed, which equals pressedArea
                        // whenever the press landed in a sector.
                        switch (areaAt(downX, downY)) {
                            case 1:
                                if (canServiceCall) {
                                    onServiceCallClick(bottomLayout);
                                }
                                break;
                            case 2:  //点菜按钮
                                // The tag comes from updateButtons: the ordering tag when the
                                // store has no order yet, the order tag otherwise.
                                if ("点菜".equals(view.getTag().toString())) {
                                    getAppContext();
                                } else if ("订单".equals(view.getTag().toString())) {
                                    fetchRedptInfo();
                                }
                                break;
                            case 3:  //退出
                                // A logged-out user just returns to the scan screen; a logged-in
                                // user is logged out on a background thread first.
                                boolean hadLogin = prefs2.getBoolean("user_had_login", false);
                                if (!hadLogin) {
                                    getInstance();
                                } else {
                                    loadAppConfig();
                                }
                                break;
                            default:
                                break;
                        }
                        bottomLayout.setBackgroundResource(R.drawable.bottom_default);
                    } else {
                        bottomLayout.setBackgroundResource(R.drawable.bottom_default);
                    }
                }
                return true;
            }
        });
    }

    @Background
    void loadAppConfig() {
        try {
            storeService.logout();
            // The scan screen is only restored if logout() does not throw.
            getInstance();
        } catch (Exception e) {
            new ErrorHandler(getActivity(), e);
        }
    }

    /**
     * Each matching broadcast re-reads the current store from the server through
     * refreshStoreAsync.
     */
    @Receiver(actions = "CHEANGE_ORDER")
    public void onOrderChanged(Context context, Intent intent) {
        refreshStoreAsync();
    }

    /**
     * A call goes straight through unless callCoolingDown holds; then a toast reports the
     * one-minute rule and the timer starts only if none is running.
     */
    public void onServiceCallClick(View view) {
        if (!callCoolingDown) {
            requestServiceCall(view);
        } else {
            ToastUtil.show(getActivity(), "两次呼叫服务的间隔不能少于一分钟!");
            if (cooldownRunning == false) {
                saveLocationPrefs();
            }
        }
    }

    @UiThread
    public void showStore(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
        scanLayout.setVisibility(View.GONE);
        storeLayout.setVisibility(View.VISIBLE);
        if (storeInfo.tableName != null && storeInfo.seatTypeName != null) {
            tableNoText.setText(storeInfo.seatTypeName + "-" + storeInfo.tableName);
        } else {
            tableNoText.setText("");
        }
        if (storeInfo.storeName != null) {
            welcomeTitle.setText(storeInfo.storeName);
        }
        // Welcome text and images are set only when storeConfigVO is present. With a welcome block
        // its image and the logo saved by enterStore are shown; without one the store's detail
        // image fills both views. Null fields leave earlier text in place.
        if (storeInfo.storeConfigVO != null && storeInfo.storeWelcome != null) {
            if (storeInfo.storeWelcome.content != null) {
                welcomeContent.setText(storeInfo.storeWelcome.content);
            }
            if (storeInfo.storeWelcome.img_path != null) {
                ImageLoaderHelper.displayImage2(storeInfo.storeWelcome.img_path, storeImageView);
                ImageLoaderHelper.displayImage2(storeLogo, storeLogoView);
            }
        }
        if (storeInfo.storeConfigVO != null && storeInfo.storeWelcome == null) {
            welcomeContent.setText("本店提供如下服务");
            ImageLoaderHelper.displayImage2(storeInfo.store.detailImgUrl, storeImageView);
            ImageLoaderHelper.displayImage2(storeInfo.store.detailImgUrl, storeLogoView);
        }

        // Runs last so the button tag and canServiceCall match the store just shown before the
        // touch handler reads them.
        updateButtons(storeInfo);
        inStore = true;
    }

    @UiThread
    void restoreLastStore(UserLastStoreTableBean store) {
        if (store != null && store.getResponseData() != null
                && store.getResponseData().getStore_id() != null
                && store.getResponseData().getSeat_type_id() != null
                && store.getResponseData().getTable_no() != null) {
            enterStore(store.getResponseData().getStore_id(), store.getResponseData().getSeat_type_id(),
                    store.getResponseData().getTable_no());
        }
    }

    /**
     * Looks up the store by its scanned codes on a background thread and shows it. For a logged-in
     * user with a seat type whose table state is "0", showStore runs only from the dialog's
     * confirm button, so cancelling the dialog leaves the current screen. Every other case shows
     * the store at once.
     */
    public void enterStore(final String storeId, final String seatTypeId, final String tableNo) {
        new BackgroundTaskRunner(getActivity(), null, new TaskCallback() {
            @Override
            public Object doInBackground(Context context) {
                ApiResponse apiResponse = storeService.getStoreInfoByCode(storeId, seatTypeId, tableNo);
                // Kept in a field so showStore, which runs later on the UI thread, can display it.
                storeLogo = ((StoreInfo)apiResponse.responseData).store.storeLogo;
                return apiResponse.responseData;
            }
            @Override
            public void onError(Context context, Exception exception) {
                new ErrorHandler((Activity) context, exception);
            }
            @Override
            public void onSuccess(Context context, Object result) {
                final StoreInfo info = (StoreInfo) result;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean hasLogin=prefs.getBoolean("user_had_login",false);
                if (hasLogin) {
                    if (seatTypeId != null) {
                        if (info.state != null && info.state.equals("0")) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("您在" + info.seatTypeName + info.tableName + "有未付款订单,将为你转到" + info.seatTypeName + info.tableName)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showStore(info);
                                        }
                                    })
                                    .show();
                        } else {
                            showStore(info);
                        }
                    } else {
                        showStore(info);
                    }
                } else {
                    showStore(info);
                }
            }
        }).start();
    }

    @Receiver(actions = "com.kaidian.android.client.GLOBAL_DATA_CHANGE")
    public void onDataChanged(Context context, Intent intents) {
        List<SyncMsg> syncMsg = null;
        try {
            syncMsg = (List<SyncMsg>) JsonUtil.fromJsonType(intents.getStringExtra("data"), new TypeReference<List<SyncMsg>>() {});
            for (int i = 0; i < syncMsg.size(); i++) {
                if (syncMsg.get(i).getMsg_type() == 16 && storeInfo != null && storeInfo.storeId != null) {
                    refreshStoreAsync();
                }
                if (syncMsg.get(i).getMsg_type() == 25) {
                    loadAppConfig();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the store's service items in the background and, on success, shows the popup through
     * fetchCityList; storeInfo must be set.
     */
    void requestServiceCall(View view) {
        new BackgroundTaskRunner(getActivity(), view, new TaskCallback() {
            @Override
            public Object doInBackground(Context context) {
                serviceItems = storeService.getServiceItems(storeInfo.storeId);
                return serviceItems;
            }

            @Override
            public void onError(Context context, Exception exception) {
                new ErrorHandler((Activity) context, exception);
            }

            @Override
            public void onSuccess(Context context, Object result) {
                fetchCityList();
            }
        }).start();
    }

    /**
     * Sets the state the touch handler reads: the tag on bottomLayout picks the ordering or order
     * action, and calling needs both a table number and ServiceCallChecker's approval of the
     * store's config.
     */
    public void updateButtons(StoreInfo storeInfo) {
        //判断是否能看到订单详情,假设等于null时，显示"点餐"，否则显示"订单"
        if (storeInfo.orderId == null) {
            makeOrderIcon.setImageResource(R.drawable.makeorder1);
            bottomLayout.setTag("点菜");
            makeOrderText.setText("点餐");
        } else {
            makeOrderIcon.setImageResource(R.drawable.order1);
            bottomLayout.setTag("订单");
            makeOrderText.setText("订单");
        }

        //判断是否能进行服务呼叫
        if (storeInfo.tableNo != null && ServiceCallChecker.isServiceCallEnabled(storeInfo.storeConfigVO)) {
            serviceCallIcon.setImageResource(R.drawable.servicecall1);
            serviceCallText.setTextColor(Color.rgb(41, 37, 53));
            canServiceCall = true;
        } else {
            serviceCallIcon.setImageResource(R.drawable.unservicecall);
            serviceCallText.setTextColor(Color.rgb(197, 197, 197));
            canServiceCall = false;
        }
    }

    /**
     * Re-reads a store by saved ids behind a progress dialog and shows it; used when a logged-in
     * user's state is restored.
     */
    void refreshStore(final String storeId, final String seatTypeId, final String tableNo) {
        new BackgroundTaskRunner(getActivity(), null, new TaskCallback() {
            @Override
            public Object doInBackground(Context context) {
                return storeService.getStoreInfo(storeId, seatTypeId, tableNo).responseData;
            }

            @Override
            public void onError(Context context, Exception exception) {
                new ErrorHandler((Activity) context, exception);
            }

            @Override
            public void onSuccess(Context context, Object result) {
                storeInfo = (StoreInfo)result;
                showStore(storeInfo);
            }
        }).startWithProgress("", "刷新店内状态");
    }

    /**
     * Fetches the user's last store behind a progress dialog and re-enters it through
     * restoreLastStore; onCreateView calls it only on the first launch of a logged-in user.
     */
    void configureRestTemplate() {
        new BackgroundTaskRunner(getActivity(), null, new TaskCallback() {
            @Override
            public Object doInBackground(Context context) {
                return storeService.getLastStore();
            }

            @Override
            public void onError(Context context, Exception exception) {
                // getCause() or its message may be null. An expired-authorisation message
                // is deliberately ignored, so no error dialog is shown.
                String ex2 = exception.getCause() != null ? exception.getCause().getMessage() : null;
                if (ex2 != null && ex2.contains("授权过期")) {
                } else {
                    new ErrorHandler(getActivity(), exception);
                }
            }

            @Override
            public void onSuccess(Context context, Object result) {
                restoreLastStore((UserLastStoreTableBean)result);
            }
        }).startWithProgress("", "刷新店内状态");
    }

    /**
     * Parses the scanned text as a query string and enters the store. The keys are read exactly as
     * "storeId", "SeatTypeId" and "SeatSeatNo", and the values go to enterStore as read. Null or
     * empty text does nothing.
     */
    public void onScanResult(String scanResult) {
        if (!TextUtils.isEmpty(scanResult)) {
            Map<String, String> map = QueryParser.parseQuery(scanResult);
            String storeId = map.get("storeId");
            String seatTypeId = map.get("SeatTypeId");
            String seatNo = map.get("SeatSeatNo");
            Log.e("syleren", "扫码");
            enterStore(storeId, seatTypeId, seatNo);
        }
    }

    @Receiver(actions = "QUIT_LANDED")
    public void isAppForeground() {
        firstLaunch = true;
        getInstance();
    }

    /**
     * A click on the quit view opens the scanner with request code 1; the fan sectors go through
     * the touch handler instead.
     */
    @Click(R.id.quit)
    public void waitCooldown() {
        onLoginSuccess();
    }

    /**
     * A click on this view also opens the scanner rather than a service call.
     */
    @Click(R.id.servicecall)
    public void loadUserPrefs() {
        onLoginSuccess();
    }

    // 已有订单时进入订单详情，否则提示先点餐
    public void fetchRedptInfo() {
        // Without an order the dialog offers the in-store menu with the store and table extras,
        // and cancel only closes it. With an order the order screen opens for result with request
        // code 0.
        if (TextUtils.isEmpty(storeInfo.orderId)){
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您还没有点餐，请点餐").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), MenuWebView_.class);
                        intent.putExtra("tag", "store");
                        intent.putExtra("storeId", storeInfo.storeId);
                        intent.putExtra("seattypeId", storeInfo.seatTypeId);
                        intent.putExtra("seatNo", storeInfo.tableNo);
                        intent.putExtra("storeName", storeInfo.storeName);
                        intent.putExtra("tableName", storeInfo.tableName);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }})
                    .show();
        }else{
            Intent intent1 = new Intent(getActivity(), MyOrderActivity_.class);
            intent1.putExtra("storeId", storeInfo.storeId);
            intent1.putExtra("orderId", storeInfo.orderId);
            intent1.putExtra("storeName", storeInfo.storeName);
            startActivityForResult(intent1, 0);
        }
    }

    /**
     * Logged out, this opens login. Logged in, it re-reads the store first: an unpaid table (state
     * "0") with a seat type name shows the dialog and then the store, while any other state or a
     * missing seat type opens the menu. A null store, or state "0" without a seat type name, does
     * nothing further.
     */
    public void getAppContext() {
        final boolean result = prefs2.getBoolean("user_had_login", false);
        if (!result) {
            Intent intent = new Intent(getActivity(),LoginActivity_.class);
            getActivity().startActivity(intent);
        }else if (result) {
            // 判断店内是否有未付款订单
            new BackgroundTaskRunner(getActivity(), null, new TaskCallback() {
                @Override
                public Object doInBackground(Context context) {
                    return storeService.getStoreInfo(storeInfo.storeId,storeInfo.seatTypeId,storeInfo.tableNo).responseData;
                }
                @Override
                public void onError(Context context, Exception exception) {
                    new ErrorHandler((Activity) context, exception);
                }
                @Override
                public void onSuccess(Context context, Object result) {
                    final StoreInfo info = (StoreInfo) result;
                    if (info != null) {
                        if (info.seatTypeId != null) {
                            if (info.state != null && info.state.equals("0")) {
                                if (info.seatTypeName != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("您在" + info.seatTypeName + info.tableName + "有未付款订单,将为你转到" + info.seatTypeName + info.tableName)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showStore(info);
                                                }
                                            })
                                            .show();
                                    Log.e("syleren", "店内点击点餐按钮");
                                }
                            } else {
                                isAnonymousUser();
                            }
                        } else {
                            isAnonymousUser();
                        }
                    }
                }
            }).startWithProgress("", "刷新店内状态");
        }
    }

    /**
     * Opens the in-store menu for the current store; orderId is added only when non-empty.
     */
    public void isAnonymousUser() {
        Intent intent2 = new Intent(getActivity(), MenuWebView_.class);
        intent2.putExtra("tag", "store");
        intent2.putExtra("storeId", storeInfo.storeId);
        intent2.putExtra("seatTypeName", storeInfo.seatTypeName);
        intent2.putExtra("seattypeId", storeInfo.seatTypeId);
        intent2.putExtra("seatNo", storeInfo.tableNo);
        intent2.putExtra("storeName", storeInfo.storeName);
        if (!TextUtils.isEmpty(storeInfo.orderId)) {
            intent2.putExtra("orderId", storeInfo.orderId);
        }
        startActivity(intent2);
    }

    @Background
    public void saveLocationPrefs() {
        cooldownRunning = true;
        callCoolingDown = true;
        // 一分钟内不可再次呼叫服务
        for (int i = 60; i > 0; i--) {
            SystemClock.sleep(1000);
        }
        callCoolingDown = false;
        cooldownRunning = false;
    }

    /**
     * Builds the popup from the items loaded by requestServiceCall and shows it above the bottom
     * tab host. The host activity must be a MainActivity for the cast, and when a navigation bar
     * exists its height is added to both offsets.
     */
    void fetchCityList() {
        servicePopup = new VoiceRecordPopup(getActivity(), serviceItems, this);
        MainActivity activity = (MainActivity) getActivity();
        // 判断底部是否存在NavigationBar
        if (DensityUtil.hasNavigationBar(getActivity())) {
            servicePopup.showAtLocation(rootView, Gravity.BOTTOM,
                    DensityUtil.getNavigationBarHeight(getActivity()),
                    activity.tabHost.getHeight() + DensityUtil.getNavigationBarHeight(getActivity()));
        } else {
            servicePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, activity.tabHost.getHeight());
        }
    }

    /**
     * Opens the scanner; the scanned text comes back through onActivityResult under the "code"
     * extra.
     */
    public void onLoginSuccess() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 1);
    }

    @UiThread
    public void getInstance() {
        scanLayout.setVisibility(View.VISIBLE);
        storeLayout.setVisibility(View.GONE);
        inStore = false;
        storeInfo = null;
        if (servicePopup != null) {
            callCoolingDown = false;
            servicePopup.dismiss();
        }
    }

    @Background
    void refreshStoreAsync() {
        try {
            String storeId = null;
            if (storeInfo != null) {
                storeId = storeInfo.storeId;
            }
            storeInfo = storeService.getStoreInfo(storeInfo.storeId, storeInfo.seatTypeId, storeInfo.tableNo).responseData;
            showStore(storeInfo);
        } catch (Exception e) {
            new ErrorHandler(getActivity(), (Exception) e.getCause(), false);
        }
    }

    /**
     * 注册下单结果广播
     */
    public void startCooldown() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("com.kaidian.android.client.STORE_ORFER_OK");
        intentFilter.addAction("com.kaidian.android.client.ORFER_OK");
        getActivity().registerReceiver(orderReceiver, intentFilter);
    }

    /**
     * A store-order broadcast always refreshes; an order broadcast refreshes only when its orderId
     * equals the shown store's orderId.
     */
    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.kaidian.android.client.STORE_ORFER_OK")) {
                refreshStoreAsync();
            }

            if (intent.getAction().equals("com.kaidian.android.client.ORFER_OK")) {
                String orderIdr = intent.getStringExtra("orderId");
                if (intent != null && orderIdr != null) {
                    if (storeInfo != null && orderIdr.equals(storeInfo.orderId)) {
                        refreshStoreAsync();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startCooldown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        showTitleBar("服务");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_waiter1, container, false);
            scanLayout = (LinearLayout)rootView.findViewById(R.id.rl_scan);
            storeLayout = (RelativeLayout)rootView.findViewById(R.id.rl_store);
            tableNoText = (TextView)rootView.findViewById(R.id.tv_tableNo);
            welcomeTitle = (TextView)rootView.findViewById(R.id.tv_welcome_title);
            welcomeContent = (TextView)rootView.findViewById(R.id.tv_welcome_content);
            storeImageView = (ImageView)rootView.findViewById(R.id.iv_storeImage);
            //绑定布局
            bindViews(rootView);
            //根据手机屏幕显示
            initVolley();
            getInstance();
        }
        if (savedInstanceState != null) {
            inStore = savedInstanceState.getBoolean("instore");
            //判断当前是否登陆
            boolean hasLogin = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getBoolean("user_had_login", false);
            //如果用户关闭应用登陆情况下
            if (hasLogin) {
                if (inStore) {
                    String  storeId = savedInstanceState.getString("storeId");
                    String  seatTypeId = savedInstanceState.getString("seatTypeId");
                    String  tableNo = savedInstanceState.getString("tableNo");
                    refreshStore(storeId, seatTypeId, tableNo);
                }
            } else {
                if (inStore) {
                    String  storeId = savedInstanceState.getString("storeId");
                    String  seatTypeId = savedInstanceState.getString("seatTypeId");
                    String  tableNo = savedInstanceState.getString("tableNo");
                    Log.e("syleren", "没有登录");
                    enterStore(storeId, seatTypeId, tableNo);
                }
            }
        }
        // Restores the last store only on first launch; a scan clears firstLaunch and QUIT_LANDED
        // sets it again.
        if (firstLaunch
                && prefs2.getBoolean("user_had_login", false)) {
            configureRestTemplate();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onScanResult(data.getStringExtra("code"));
            firstLaunch = false;
        }
        if (resultCode == 1) {
            callCoolingDown = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播接收器
        getActivity().unregisterReceiver(orderReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ids are saved; onCreateView fetches the store again from them.
        super.onSaveInstanceState(outState);
        outState.putBoolean("instore", inStore);
        if (inStore) {
            outState.putString("storeId", storeInfo.storeId);
            outState.putString("seatTypeId", storeInfo.seatTypeId);
            outState.putString("tableNo", storeInfo.tableNo);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
