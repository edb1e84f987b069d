/*
 * Shows the order confirmation screen for one cart and sends the order. onCreate reads the cart
 * (MenuBean JSON) and the store, seat and tag extras. initViews binds the list header and footer,
 * and applyOrderType maps the tag to orderType and starts loadStoreData, which fetches template
 * flags, store detail and the discount count off the UI thread before refreshViews redraws. Totals
 * come from menuData's order details plus the discounts chosen on the preferential screen.
 * onConfirmClick validates per order type, then submitOrder fills a Generateorders request and
 * hands ChartSubmitCallback to BackgroundTaskRunner. The refresh button reloads the shared cart
 * into menuData.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.DiscountCountBean;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.models.ResponseDataEntity;
import com.syleren.android.client.models.LoginResult;
import com.syleren.android.client.models.MemberInfoBean;
import com.syleren.android.client.models.MenuBean;
import com.syleren.android.client.models.OrderBean;
import com.syleren.android.client.models.ShoppingChart;
import com.syleren.android.client.models.StoreDetailInfo;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.models.TemplateFormationBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.JsonUtil;
import com.syleren.android.client.util.OrderFlags;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.view.adapter.CartListAdapter;
import com.syleren.android.client.view.widget.TipOverlayView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

/**
 * 描述：确认订单界面
 */
@EActivity
public class
OrderConfirmActivity
        extends BaseActivity
        implements View.OnClickListener {

    private ImageView storeLogoView;
    private TextView storeNameView;
    private ListView confirmListView;
    private ImageView userHeadView;
    private TextView userNameView;
    private Button confirmButton;
    private View footerView;



    private View preferentialLine;
    private View couponsPriceLayout;
    private TextView couponsPriceView;
    private TextView discountPriceView;
    private View discountPriceLayout;
    private View changePriceLayout;

    private Date arrivalDate;
    private View headView;
    private View tableLayout;
    private TextView tableNumView;

    private TextView seatNumView;
    private EditText phoneEdit;
    public TextView totalView;
    private TextView favorablePriceView;
    private TextView orderPriceView;
    public TextView remarkView;

    private View remarksLayout;
    //优惠券
    private View offerLayout;
    public TextView arrivalTimeView;
    private View timeLayout;

    public TextView personCountView;
    private View popNumView;

    private View phoneNumLayout;
    //红点
    private ImageView newMsgIcon;
    private View addressLayout;

    public TextView phoneNoView;
    public TextView addressView;
    public TextView addressHintView;
    //刷新
    private View refreshButton;


    /**
     * Injected by AndroidAnnotations. It is called from the background methods here and from
     * ChartSubmitCallback.
     */
    @Bean
    ApiService orderService;
    /**
     * Overlay that covers the content while loading. ErrorHandler receives it to show failures,
     * and its refresh action calls loadStoreData through RefreshClickListener.
     */
    TipOverlayView refreshLayout;

    /**
     * Set by applyOrderType from the tag: 1 for reservation, 2 for store, 3 for takeout. It stays
     * 0 for any other tag. It is passed to the OrderFlags checks, to the discount APIs as a
     * string, and to the order entity.
     */
    int orderType;

    /**
     * Null until the preferential screen returns result 4. After that it feeds the totals, the
     * coupon row and the discounts sent with the order.
     */
    private List<ResponseDataEntity> discounts;


    private String tableNo;
    private String seatNo;
    private String seatTypeId;
    private String seatTypeName;
    String storeId;
    private String storeName;
    String orderTag;




    //优惠
    public TextView shippingView;
    private ImageView couponsIcon;




    public TextView nameTagView;
    EditText membersEdit;

    /**
     * Read by fillOrderEntity for the stored login JSON. It uses the application context, so it
     * can be created before onCreate runs.
     */
    private SharedPreferences defaultPrefs= PreferenceManager.getDefaultSharedPreferences(ClientApplication.getAppContext());
    private View viewListings;

    private View membersView;


    /**
     * Index of the cart row being edited. OrderItemClickListener sets it, and the handler for
     * request code 8 uses it when a product remark comes back.
     */
    int editingItemIndex;


    private String arrivalTimeText;


    /**
     * Built fresh by each submitOrder and read by ChartSubmitCallback. It is set to null when that
     * task fails.
     */
    Generateorders orderRequest;
    /**
     * Parsed from the Intent in onCreate. Its order details list is the cart that the adapter,
     * every total and fillOrderDetails read; applyChartToOrder swaps in a new list.
     */
    MenuBean menuData;
    //请求成功后返回的数据
    OrderBean orderResult;
    /**
     * Non-empty when the screen edits an existing order. In that case the title changes, the
     * address, offer and remarks rows are hidden, and the request carries this id.
     */
    String editingOrderId;

    private StoreDetailInfo storeDetail;
    private List<MenuBean.MegBean.OrderDetailsArrayBean> orderItems = new ArrayList<>();

    /**
     * Reservation time that loadStoreData builds for reservation orders, in year-month-day
     * hour:minute:00 form. onClick forwards it to the preferential screen.
     */
    String reservationTime;
    private DiscountCountBean discountCount;




    private SharedPreferences prefs;
    private String reservedPhoneNo;
    private Generateorders.OrderEntity orderEntity;
    String userId;
    /**
     * Discounted total captured by submitOrder and written into the order entity by
     * fillOrderEntity.
     */
    private double totalPrice;
    /**
     * Template returned for storeId. OrderFlags checks it per order type to decide which optional
     * rows, the refresh button and the direct pay path are used.
     */
    TemplateFormationBean templateData;


    CartListAdapter adapter;
    /**
     * submitOrder accepts a phone entry that is empty or matches either pattern. phone11Pattern
     * accepts any 11 digits, so a 10-digit entry is rejected.
     */
    String phonePattern = "[1]\\d{10}";
    String phone11Pattern = "\\d{11}";




    /**
     * Flattens one cart row's option groups into the request's option list, with one entry per
     * option tagged by its group id. For example, groups g1 with options a and c and g2 with b
     * give (g1,a), (g1,c), (g2,b) in that order. The caller makes sure the group list is not null.
     */
    private List<Generateorders.OrderDetailsEntity.OptionArrayBean> buildOptionList(int item) {
        List<Generateorders.OrderDetailsEntity.OptionArrayBean> optionArrayBeenlist = new ArrayList<>();
        //获取动态模板中的属性group个数,准备response参数.
        List<MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean> groupList = menuData.getMeg().getOrderDetailsArray().get(item).getGroupList();
        for (int i = 0; i < menuData.getMeg().getOrderDetailsArray().get(item).getGroupList().size(); i++) {
            for (int j = 0; j < menuData.getMeg().getOrderDetailsArray().get(item).getGroupList().get(i).getOptionArray().size(); j++) {
                Generateorders.OrderDetailsEntity.OptionArrayBean optionArrayBean = new Generateorders.OrderDetailsEntity.OptionArrayBean();
                optionArrayBean.setGroupId(menuData.getMeg().getOrderDetailsArray().get(item).getGroupList().get(i).getGroupId());
                optionArrayBean.setOptionId(menuData.getMeg().getOrderDetailsArray().get(item).getGroupList().get(i).getOptionArray().get(j).getOptionId());
                optionArrayBean.setOptionName(menuData.getMeg().getOrderDetailsArray().get(item).getGroupList().get(i).getOptionArray().get(j).getOptionName());
                optionArrayBeenlist.add(optionArrayBean);
            }
        }
        return optionArrayBeenlist;
    }


    /**
     * Scans sync messages in order. A type-28 message makes the new-message dot visible. The first
     * type-29 message seen while isState() is true shows the dialog whose confirm leaves for
     * MainActivity_, and the scan stops there, so later messages are not handled. A null list does
     * nothing.
     */
    private void handleSyncMessages(List<SyncMsg> messages) {
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsg_type() == 29&isState()) {
                    showDialog(this, "您的小伙伴已经下单点击确认按钮返回店内页面。", null, null, new ChangeOrderDialogListener(this));
                    return;
                }
                if (messages.get(i).getMsg_type() == 28) {
                    newMsgIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds the header, footer and outer views, fills them from the Intent fields and preferences,
     * wires the click handlers and the adapter, and finishes with applyOrderType. prefs and
     * menuData must already be set, as onCreate does before calling it.
     */
    private void initViews() {
        confirmListView = (ListView) findViewById(R.id.wb_confirm_lv);
        headView = View.inflate(this, R.layout.wb_corfirm_head, null);
        tableLayout = headView.findViewById(R.id.table_layout);
        tableNumView = (TextView) headView.findViewById(R.id.table_num);
        seatNumView = (TextView) headView.findViewById(R.id.seat_num);
        // The seat row in the header is shown only when a seat type name was passed.
        if (TextUtils.isEmpty(seatTypeName)) {
            tableLayout.setVisibility(View.GONE);
        } else {
            tableLayout.setVisibility(View.VISIBLE);
            tableNumView.setText(seatTypeName);
            seatNumView.setText(seatNo + "");
        }
            //底部
            footerView = View.inflate(this, R.layout.wb_confirm_foot_layout, null);
            //优惠
            couponsPriceLayout = footerView.findViewById(R.id.storeCouponsPrice_layout);
            couponsPriceView = (TextView) footerView.findViewById(R.id.storeCouponsPrice_tv);
            discountPriceView = (TextView) footerView.findViewById(R.id.storeDiscountPrice_tv);
            discountPriceLayout = footerView.findViewById(R.id.storeDiscountPrice_layout);
            changePriceLayout = footerView.findViewById(R.id.chang_price_layout);
            //红点
            newMsgIcon = (ImageView) findViewById(R.id.new_msg);
            //优惠活动
            preferentialLine = footerView.findViewById(R.id.preferential_line);
            // Footer and header are added before setAdapter, which ListView on older Android
            // versions requires.
            confirmListView.addFooterView(footerView);
            confirmListView.addHeaderView(headView);

            phoneNumLayout = findViewById(R.id.phone_num);
            phoneEdit = (EditText) footerView.findViewById(R.id.phone_no_et);
            // Prefilled with the saved phone number. An empty default leaves the field empty,
            // which submitOrder accepts.
            phoneEdit.setText(prefs.getString("phone_no", ""));

            View view1 = findViewById(R.id.wbcibfurm_father);
            // The overlay stays in its loading state until refreshViews hides it or ErrorHandler
            // replaces it with an error.
            refreshLayout = new TipOverlayView(this, (ViewGroup) view1, R.id.wbcibfurm_son);
            refreshLayout.setOnClickRefreshListener(new RefreshClickListener(this));

            refreshLayout.showLoading();
            storeNameView = (TextView) view1.findViewById(R.id.store_name_tv);
            storeLogoView = (ImageView) view1.findViewById(R.id.store_iv);
            storeNameView.setText(storeName);
            ImageLoaderHelper.displayImage2(menuData.getMeg().getStoreLogo(), storeLogoView);

            userHeadView = (ImageView) footerView.findViewById(R.id.user_head_iv);
            userNameView = (TextView) footerView.findViewById(R.id.user_name_tv);
            // Falls back to the saved phone number when no user name is stored.
            if (TextUtils.isEmpty(prefs.getString("user_mame", ""))) {
                userNameView.setText(prefs.getString("phone_no", ""));
            } else {
                userNameView.setText(prefs.getString("user_mame", ""));
            }
            ImageLoaderHelper.displayImage2(prefs.getString("user_img", ""), userHeadView);
            totalView = (TextView) footerView.findViewById(R.id.total_tv);
            favorablePriceView = (TextView) footerView.findViewById(R.id.favorable_price_tv);
            orderPriceView = (TextView) footerView.findViewById(R.id.order_price_tv);

            remarkView = (TextView) footerView.findViewById(R.id.text_remark);
            remarksLayout = footerView.findViewById(R.id.jump_remarks);


        couponsIcon = (ImageView) view1.findViewById(R.id.coupons_iv);
            shippingView = (TextView) view1.findViewById(R.id.shipping_display);
            offerLayout = view1.findViewById(R.id.offer_choice);

            timeLayout = view1.findViewById(R.id.time_listings);
            popNumView = view1.findViewById(R.id.view_pop_num);


            arrivalTimeView = (TextView) view1.findViewById(R.id.arrival_time);

            viewListings = view1.findViewById(R.id.view_listings);

            personCountView = (TextView) view1.findViewById(R.id.arrival_snumber);

            membersView = footerView.findViewById(R.id.members);
            membersEdit = (EditText) footerView.findViewById(R.id.members_et);

            nameTagView = (TextView) view1.findViewById(R.id.name_tag);

            addressLayout = view1.findViewById(R.id.address);
            addressView = (TextView) view1.findViewById(R.id.tv_addressa);
            addressHintView = (TextView) view1.findViewById(R.id.text1);
            phoneNoView = (TextView) view1.findViewById(R.id.phone_no);

            confirmButton = (Button) findViewById(R.id.confirm_orders);

        refreshButton = findViewById(R.id.refresh_bt);

        offerLayout.setOnClickListener(this);
            timeLayout.setOnClickListener(this);
            popNumView.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            remarksLayout.setOnClickListener(this);
            addressLayout.setOnClickListener(this);

            adapter = new CartListAdapter(this, menuData);
            confirmListView.setAdapter(adapter);

        // Editing an existing order hides the address, offer and remarks rows. refreshViews keeps
        // the offer row hidden in this case as well.
        if (!TextUtils.isEmpty(editingOrderId)){
            addressLayout.setVisibility(View.GONE);
            offerLayout.setVisibility(View.GONE);
            remarksLayout.setVisibility(View.GONE);
        }

        // Called last because it sets visibility on views bound above and then starts
        // loadStoreData.
        applyOrderType();
    }

    /**
     * The price-change section stays visible while either the discount row or the coupon row is
     * visible. Both update methods call this after setting their own row.
     */
    private void updateChangePriceVisibility() {
        if(discountPriceLayout.getVisibility()==View.GONE && couponsPriceLayout.getVisibility()==View.GONE){
            changePriceLayout.setVisibility(View.GONE);
        }else{
            changePriceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps orderTag to orderType and adjusts the rows for that type. It always ends by starting
     * loadStoreData, even when the tag is null.
     */
    private void applyOrderType() {
        if (orderTag != null) {
            if (orderTag.equals("reservation")) {
                orderType = 1;
                addressLayout.setVisibility(View.GONE);
                viewListings.setVisibility(View.VISIBLE);
                Date nowTime=new Date();
                // The default arrival time is the next whole hour; at 18:40, for example, the
                // field shows 19:00. showTimePicker and loadStoreData later parse this text.
                int a=nowTime.getHours()+1;
                arrivalTimeView.setText(a+":00");
            } else if (orderTag.equals("takeout")) {
                orderType = 3;
                addressLayout.setVisibility(View.VISIBLE);
                viewListings.setVisibility(View.GONE);
                phoneNumLayout.setVisibility(View.GONE);
                SharedPreferences takeOut= PreferenceManager.getDefaultSharedPreferences(this);
                // The saved address replaces the hint only when both the address and the phone are
                // stored. Otherwise the hint stays.
                if (!TextUtils.isEmpty(takeOut.getString("Address_text", ""))&&!TextUtils.isEmpty(takeOut.getString("Phone_no",""))) {
                    addressHintView.setVisibility(View.GONE);
                    addressView.setVisibility(View.VISIBLE);
                    phoneNoView.setVisibility(View.VISIBLE);
                    addressView.setText(takeOut.getString("Address_text", ""));
                    phoneNoView.setText(takeOut.getString("Phone_no",""));
                }
            } else if (orderTag.equals("store")) {
                orderType = 2;
                viewListings.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                if (editingOrderId != null){
                    offerLayout.setVisibility(View.GONE);
                    remarksLayout.setVisibility(View.GONE);
                }
            }
        }
        loadStoreData();
    }

    /**
     * Opens a 24-hour time picker preset from the current arrival text. Confirming goes to
     * TimePickDialogListener, which writes the new time and reloads store data.
     */
    private void showTimePicker() {
        //创建一个builer
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.select_time, null);
        //找到时间控件
        final TimePicker time = (TimePicker) view.findViewById(R.id.time_picker);
        //设置builer
        builder.setView(view);
        //设置显示的格式为24小时，不显示AM,PM
        time.setIs24HourView(true);

        String timeNow=arrivalTimeView.getText().toString();
        // The text must be hour:minute with numeric parts, which applyOrderType and
        // TimePickDialogListener both write. Any other text makes the parse throw.
        String[] TimeSplit=timeNow.split("[:]");

        time.setCurrentHour(Integer.parseInt(TimeSplit[0]));
        time.setCurrentMinute(Integer.parseInt(TimeSplit[1]));
        builder.setTitle("请选择用餐时间");

        builder.setPositiveButton("确  定", new TimePickDialogListener(this, time));
        builder.create().show();

    }


    /**
     * Runs on a background thread via AndroidAnnotations. It loads the template and store detail
     * when storeId is set, then the discount count, and posts refreshViews to the UI thread. Any
     * failure goes to ErrorHandler instead.
     */
    @Background
    void loadStoreData() {
        try {
            if (storeId != null) {

                templateData = orderService.getTemplateFormation(storeId).responseData;
                storeDetail = orderService.getStoreDetail(storeId).responseData;

            }
            if(orderType==1){
                Calendar calendar = Calendar.getInstance();
                // Calendar's month is 0-based, hence the +1, and no field is zero-padded. An
                // arrival text of 19:00 yields today's date followed by 19:00:00.
                reservationTime = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+arrivalTimeView.getText().toString() + ":00";
                discountCount = orderService.getDiscountCount(storeId, orderType + "", reservationTime);
            }else{
                // Store and takeout counts depend only on the store and the type, not on a time.
                discountCount = orderService.getDiscountByStore(storeId, orderType+"");
            }
            // Reached only when every fetch above succeeded.
            refreshViews();

        } catch (Exception e) {
            // The cause is passed on, or the exception itself when it has none.
            new ErrorHandler(this, e.getCause() instanceof Exception ? (Exception) e.getCause() : e, refreshLayout);
        }
    }


    /**
     * Registered by AndroidAnnotations for the global data-change broadcast. The data extra
     * carries a JSON list of sync messages.
     */
    @Receiver(actions = "com.kaidian.android.client.GLOBAL_DATA_CHANGE")
    public void onDataChanged(Context context, Intent intent) {
        try {
            // A parse failure is logged and the messages are dropped.
            List<SyncMsg> messages = (List<SyncMsg>) JsonUtil.fromJsonType(intent.getStringExtra("data"), new SyncMessageTypeReference(this));
            handleSyncMessages(messages);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds menuData's cart from a fetched shopping cart, one order detail per cart entry. Each
     * detail gets the price, discount price, quantity and product fields, plus the ordering user's
     * head image, nickname, id and phone. Options of entries marked as grouped are collected by
     * group id.
     */
    public void applyChartToOrder(final ShoppingChart data) {
        ArrayList<MenuBean.MegBean.OrderDetailsArrayBean> orderDetailsArray = new ArrayList<>();
        // The empty list is installed before the loop, so the old cart is gone even if the loop
        // fails midway.
        menuData.getMeg().setOrderDetailsArray(orderDetailsArray);

        for (int i = 0; i < data.getList().size(); i++) {
            MenuBean.MegBean.OrderDetailsArrayBean orderDetailBean = new MenuBean.MegBean.OrderDetailsArrayBean();
            ShoppingChart.ListBean.OrderShoppingCartDetailBean shoppingCartDetailBean = data.getList().get(i).getOrderShoppingCartDetail();


            orderDetailBean.setCount(shoppingCartDetailBean.getQty());
            orderDetailBean.setDiscountPrice(shoppingCartDetailBean.getDiscountAfterPrice());
            orderDetailBean.setGreenId(shoppingCartDetailBean.getProduction_id());
            orderDetailBean.setIsDiscount(shoppingCartDetailBean.getIsDiscount());
            orderDetailBean.setPrice(shoppingCartDetailBean.getPrice());
            orderDetailBean.setProname(shoppingCartDetailBean.getProduction_name());
            orderDetailBean.setRemark(shoppingCartDetailBean.getRemark());
            orderDetailBean.setUnit(shoppingCartDetailBean.getUnit());

            MenuBean.MegBean.OrderDetailsArrayBean.SameSeatCreateOrderBean sameSeatCreatOrderBean = new MenuBean.MegBean.OrderDetailsArrayBean.SameSeatCreateOrderBean();
            sameSeatCreatOrderBean.setHeadImgUrl(data.getList().get(i).getHeadImgUrl());
            sameSeatCreatOrderBean.setNickname(data.getList().get(i).getNickname());
            sameSeatCreatOrderBean.setUserId(data.getList().get(i).getOrderShoppingCartDetail().getUserId());
            sameSeatCreatOrderBean.setPhone(data.getList().get(i).getPhone());
            orderDetailBean.setSameSeatCreateOrder(sameSeatCreatOrderBean);

            ArrayList<MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean> OptionGroupList = new ArrayList<>();
            orderDetailBean.setGroupList(OptionGroupList);
            //1代表是否有属性分组,0代表没有.如果有 创建属性分组
            if (data.getList().get(i).getOrderShoppingCartDetail().getIsGroup() == 1) {

                for (int j = 0; j < data.getList().get(i).getOptions().size(); j++) {
                    boolean foundGroup = false;
                    // An option joins the first group with the same id, or else opens a new group.
                    // For example, options (g1,a), (g2,b), (g1,c) give g1:[a,c] and g2:[b].
                    for (int z = 0; z < OptionGroupList.size(); z++) {
                        if (data.getList().get(i).getOptions().get(j).getGroupId() == OptionGroupList.get(z).getGroupId()) {
                            MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean OptionArray = new MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean();
                            OptionArray.setOptionId(data.getList().get(i).getOptions().get(j).getOptionId());
                            OptionArray.setOptionName(data.getList().get(i).getOptions().get(j).getOptionName());
                            OptionGroupList.get(z).getOptionArray().add(OptionArray);
                            foundGroup = true;
                            break;
                        }
                    }
                    if (!foundGroup) {
                        MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean optionGroup = new MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean();
                        optionGroup.setGroupName(data.getList().get(i).getOptions().get(j).getGroupName());//获取属性组文字
                        optionGroup.setGroupId(data.getList().get(i).getOptions().get(j).getGroupId());
                        ArrayList<MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean> OptionArray = new ArrayList<>();
                        optionGroup.setOptionArray(OptionArray);

                        MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean optionArrayBean = new MenuBean.MegBean.OrderDetailsArrayBean.GroupListBean.OptionArrayBean();
                        optionArrayBean.setOptionId(data.getList().get(i).getOptions().get(j).getOptionId());
                        optionArrayBean.setOptionName(data.getList().get(i).getOptions().get(j).getOptionName());
                        OptionArray.add(optionArrayBean);// 创建optionArray().
                        OptionGroupList.add(optionGroup);
                    }
                }
            }

            orderDetailsArray.add(orderDetailBean);


        }
    }

    /**
     * Redraws, on the UI thread, everything derived from templateData, discountCount, discounts
     * and menuData, then hides the loading overlay. It expects discountCount to have been loaded.
     */
    @UiThread
    void refreshViews() {
        if(OrderFlags.hasSameSeatCreateOrder(templateData,orderType)){
            refreshButton.setVisibility(View.VISIBLE);
        }else{
            refreshButton.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(editingOrderId)){
            // For a new order, the offer row shows how many coupons are usable. An edited order
            // hides it.
            shippingView.setText("x" + discountCount.getResponseData() + "个可用优惠券");
            offerLayout.setVisibility(View.VISIBLE);
        }else{
            offerLayout.setVisibility(View.GONE);
        }
        // Worked example: two items at price 10 with discount price 8, a type-1 discount of 3 and
        // a type-101 voucher of 5. The total is 16 − 5 = 11, the order price is 20 + 3 = 23, and
        // the savings are 23 − 11 = 12.
        totalView.setText("合计:￥"+DecimalFormatter.formatPrice(getDiscountedTotal()+""));
        favorablePriceView.setText("优惠:￥"+DecimalFormatter.formatPrice((getOriginalTotal()-getDiscountedTotal())+""));
        orderPriceView.setText("订单:￥"+DecimalFormatter.formatPrice(getOriginalTotal()+""));
        updateDiscountView();
        updateCouponsView();

        // These flags only switch rows on. A row hidden earlier stays hidden when its flag is
        // false.
        if (OrderFlags.hasMemberInfo(templateData,orderType)) {
            membersView.setVisibility(View.VISIBLE);
        }

        if (OrderFlags.hasPeopleNum(templateData,orderType)) {
            popNumView.setVisibility(View.VISIBLE);
        }
        if (OrderFlags.hasOrderRemark(templateData,orderType)) {
            remarksLayout.setVisibility(View.VISIBLE);
        }
        // With product remarks enabled, rows become tappable and open the product remark screen
        // through OrderItemClickListener.
        if (OrderFlags.hasProductionRemark(templateData,orderType)) {
            adapter.setShowRemark(true);
            confirmListView.setOnItemClickListener(new OrderItemClickListener(this));
        }
        adapter.notifyDataSetChanged();
        refreshLayout.hideTip();

    }

    /**
     * Called from refreshShoppingChart with a non-null cart. It clears the new-message dot,
     * rebuilds the cart and redraws.
     */
    @UiThread
    public void onChartUpdated(ShoppingChart data){
        refreshLayout.hideTip();
        if(newMsgIcon.getVisibility() == View.VISIBLE){
            newMsgIcon.setVisibility(View.INVISIBLE);
        }
        applyChartToOrder(data);
        refreshViews();
    }


    /**
     * Hides the coupon row when the coupon total is exactly zero, which includes the case where no
     * discounts were chosen.
     */
    public void updateCouponsView() {
        double couponsTotal = getCouponsTotal();
        if (couponsTotal == 0) {
            couponsPriceLayout.setVisibility(View.GONE);
        } else {
            couponsPriceLayout.setVisibility(View.VISIBLE);
            couponsPriceView.setText("-￥" + DecimalFormatter.formatPrice(couponsTotal + ""));
        }
        updateChangePriceVisibility();
    }

    /**
     * Each item's markdown is count × (price − discount price); for example, 2 × (10 − 8) = 4. A
     * zero sum hides the row.
     */
    public void updateDiscountView() {
        double total = 0.0;
        for (int i = 0; i < menuData.getMeg().getOrderDetailsArray().size(); i++) {
            MenuBean.MegBean.OrderDetailsArrayBean orderDetail = menuData.getMeg().getOrderDetailsArray().get(i);
            total += orderDetail.getCount() * (orderDetail.getPrice() - orderDetail.getDiscountPrice());
        }
        if (total == 0) {
            discountPriceLayout.setVisibility(View.GONE);
        } else {
            discountPriceLayout.setVisibility(View.VISIBLE);
            discountPriceView.setText("-￥" + DecimalFormatter.formatPrice(total+""));
        }
        updateChangePriceVisibility();
    }

    //折扣价总计
    public double getDiscountedTotal() {
        // Sums count × discount price over the cart, then subtracts each type-101 voucher parsed
        // from its string. A non-numeric voucher throws NumberFormatException. Type-1 discounts
        // are not subtracted here; they raise getOriginalTotal instead.
        double total = 0.0;
        for (int i = 0; i < menuData.getMeg().getOrderDetailsArray().size(); i++) {
            total += menuData.getMeg().getOrderDetailsArray().get(i).getCount() * menuData.getMeg().getOrderDetailsArray().get(i).getDiscountPrice();
        }

        if (discounts != null) {
            for (int i = 0; i < discounts.size(); i++) {
                if (discounts.get(i).getDiscount().getType() == 101) {
                    total-=Double.parseDouble(discounts.get(i).getDiscount().getVoucher());
                }
            }
        }
        return total;
    }

    //购物车中的商品总数量
    public int getTotalCount() {
        // Total quantity over all cart rows, sent as the order's qty.
        int total = 0;
        for (int i = 0; i < menuData.getMeg().getOrderDetailsArray().size(); i++) {
            total += menuData.getMeg().getOrderDetailsArray().get(i).getCount();
        }
        return total;
    }

    /**
     * Reads the user id, discounted total and phone, validates the phone, then fills the request.
     * fillOrderEntity must run before the edited id is set, because it is what attaches
     * orderEntity to orderRequest.
     */
    void submitOrder() {
        orderRequest = new Generateorders();
        orderEntity = new Generateorders.OrderEntity();
        userId = prefs.getString("user_id", "");
        totalPrice = getDiscountedTotal();//商品的总价格
        reservedPhoneNo = phoneEdit.getText().toString();


        // The check passes for an empty entry. Otherwise a toast is shown and nothing is sent.
        if (!reservedPhoneNo.matches(phonePattern)&&!reservedPhoneNo.matches(phone11Pattern)&&!"".equals(reservedPhoneNo)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            fillOrderDetails();//封装菜品信息
            fillOrderDiscounts();//封装优惠信息
            fillMemberInfo();//封装会员信息
            fillReservationInfo();//封装预约信息
            fillTakeoutInfo();//封装外卖信息
            fillStoreInfo();//封装堂食信息
            fillOrderEntity();
            if(!TextUtils.isEmpty(editingOrderId)){
                orderRequest.getOrder().setId(editingOrderId);
            }


            // ChartSubmitCallback reads orderRequest, userId, storeId and the other
            // package-private fields from this activity.
            new BackgroundTaskRunner(this, findViewById(R.id.confirm_orders), new ChartSubmitCallback(this)).start();
        }
    }


    /**
     * Member info is attached only when the member field has text.
     */
    private void fillMemberInfo() {
        if (!TextUtils.isEmpty(membersEdit.getText())) {
            MemberInfoBean memberInfoBean = new MemberInfoBean();
            memberInfoBean.setContent(membersEdit.getText().toString());
            orderRequest.setMemberInfo(memberInfoBean);
        }
    }

    /**
     * Runs for reservation orders only. It records the people count when the template asks for it,
     * and converts the arrival time text into epoch milliseconds for the entity.
     */
    private void fillReservationInfo() {
        if (orderTag.equals("reservation")) {
            if (OrderFlags.hasPeopleNum(templateData,orderType)) {
                String personCount = personCountView.getText().toString();
                orderEntity.setNumber_of_people(personCount);
            }


            //用餐时间


            String time =arrivalTimeView.getText().toString();

            Calendar calendar = Calendar.getInstance();

            // When parsing, SimpleDateFormat ignores the letter count of a numeric field followed
            // by a delimiter, so an unpadded month, day and hour still parse.
            arrivalTimeText =calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+ time + ":00";

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

             arrivalDate = null;
            try {
                arrivalDate = format.parse(arrivalTimeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //获得到时间戳
            orderEntity.setArrival_time(arrivalDate.getTime() + "");
        }
    }

    /**
     * Takeout only: copies the displayed phone and address, which come from AddressActivity_'s
     * result or from saved preferences.
     */
    private void fillTakeoutInfo() {
        if (orderTag.equals("takeout")) {
            orderEntity.setPhone_no(phoneNoView.getText().toString());
            String address=addressView.getText().toString();
            orderEntity.setDelivery_address(address);
        }
    }


    /**
     * Store only: the table and seat type are read straight from the Intent extras rather than
     * from the fields.
     */
    private void fillStoreInfo() {
        if (orderTag.equals("store")) {
            orderEntity.setTable_no(getIntent().getStringExtra("seatNo"));
            orderEntity.setSeat_type_id(getIntent().getStringExtra("seattypeId"));

        }
    }
    /**
     * Fills the shared order fields and attaches orderEntity to orderRequest.
     */
    private void fillOrderEntity() {
        // The remark placeholder text is not sent as a comment.
        if (!(remarkView.getText().toString()).equals("请输入备注")) {
            orderEntity.setComment(remarkView.getText().toString());
        }

        Gson gson = new Gson();
        // The nickname comes from the login JSON saved in default preferences.
        LoginResult loginResult = gson.fromJson(defaultPrefs.getString("login_infor", ""), LoginResult.class);
        if (loginResult.nickName != null) {
            orderEntity.setNickName(loginResult.nickName);
        }
        if (reservedPhoneNo != null) {
            orderEntity.setReservedPhoneNo(reservedPhoneNo);
        }
        orderEntity.setUser_id(userId);
        orderEntity.setStore_id(storeId);
        orderEntity.setStore_name(storeName);
        orderEntity.setTotal_price(totalPrice);
        orderEntity.setQty(getTotalCount());
        orderEntity.setType(orderType);

        orderRequest.setOrder(orderEntity);
        orderEntity.setTableId(menuData.getMeg().getTableId());

    }



    /**
     * Builds one request detail per cart row, copying price, product, quantity, unit, remark and
     * table id. It also copies the ordering user when the row has one.
     */
    private void fillOrderDetails() {
        List<Generateorders.OrderDetailsEntity> orderDetailsEntities = new ArrayList<>();
        //封装菜品信息
        for (int i = 0; i < menuData.getMeg().getOrderDetailsArray().size(); i++) {

            Generateorders.OrderDetailsEntity orderDetailsEntity = new Generateorders.OrderDetailsEntity();
            orderDetailsEntity.setPrice(menuData.getMeg().getOrderDetailsArray().get(i).getPrice());
            orderDetailsEntity.setProduction_id(menuData.getMeg().getOrderDetailsArray().get(i).getGreenId());
            orderDetailsEntity.setProduction_name(menuData.getMeg().getOrderDetailsArray().get(i).getProname());
            if(menuData.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder()!=null){
                orderDetailsEntity.setUserId(menuData.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder().getUserId());
                orderDetailsEntity.setNickname(menuData.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder().getNickname());
            }
            orderDetailsEntity.setQty(menuData.getMeg().getOrderDetailsArray().get(i).getCount());
            orderDetailsEntity.setUnit(menuData.getMeg().getOrderDetailsArray().get(i).getUnit());
            orderDetailsEntity.setRemark(menuData.getMeg().getOrderDetailsArray().get(i).getRemark());
            orderDetailsEntity.setTableId(menuData.getMeg().getTableId());
            orderDetailsEntity.setIsGroup(menuData.getMeg().getOrderDetailsArray().get(i).getIsGroup());
            //是否有属性分组.
            if (menuData.getMeg().getOrderDetailsArray().get(i).getIsGroup() == 1 && menuData.getMeg().getOrderDetailsArray().get(i).getGroupList() != null) {

                // Options are sent only for rows marked as grouped that have a non-null group
                // list.
                orderDetailsEntity.setList(buildOptionList(i));//属性组列表
            }
            orderDetailsEntities.add(orderDetailsEntity);
        }
        orderRequest.setOrderDetails(orderDetailsEntities);
    }



    /**
     * Creates one request discount per chosen discount, each with this store's id. Nothing is set
     * when no preferential result has arrived.
     */
    private void fillOrderDiscounts() {
        if (discounts != null) {
            List<Generateorders.OrderDiscountEntity> orderDiscountEntities = new ArrayList<>();
            for (int i = 0; i < discounts.size(); i++) {
                Generateorders.OrderDiscountEntity discountEntity = new Generateorders.OrderDiscountEntity();
                discountEntity.setDiscount_id(discounts.get(i).getDiscount().getId());
                discountEntity.setStore_id(storeId);
                discountEntity.setType(discounts.get(i).getDiscount().getType());
                discountEntity.setUser_discount_index_id(discounts.get(i).getUser_discount_index_id());
                orderDiscountEntities.add(discountEntity);
            }
            orderRequest.setOrderDiscount(orderDiscountEntities);
        }
    }


    /**
     * Shows the loading overlay before the background cart fetch. onChartUpdated hides it on
     * success.
     */
    @Click(R.id.refresh_bt)
    void onRefreshClick(){
        refreshLayout.showLoading();
        refreshShoppingChart();
    }

    /**
     * Routes taps on the rows registered in initViews. Address, offers and remarks use request
     * code 0; people count uses 7.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_orders:
                onConfirmClick();
                break;
            case R.id.address:
                startActivityForResult(new Intent(this, AddressActivity_.class), 0);
                break;
            case R.id.offer_choice:

                // For reservations, the offer list needs an arrival time first.
                if (orderTag.equals("reservation")&&arrivalTimeView.getText().equals("请选择")) {
                    ToastUtil.show(this, "请先选择到店时间");
                } else {
                    Intent intent = new Intent(this, PreferentialActivity_.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("type", orderType);
                    intent.putExtra("isMyPreferential", false);
                    // reservationTime is set by loadStoreData, which the time picker re-runs after
                    // each change.
                    if (orderTag.equals("reservation")&&!TextUtils.isEmpty(reservationTime)) {
                        intent.putExtra("arrival_time", reservationTime);
                    }
                    startActivityForResult(intent, 0);
                }

                break;
            case R.id.time_listings:
                showTimePicker();
                break;

            case R.id.view_pop_num:
                startActivityForResult(new Intent(this, PopNumSelectActivity.class), 7);
                break;

            case R.id.jump_remarks:
                // Without a storeId the tap does nothing. An existing remark other than the
                // placeholder is passed on for editing.
                if (storeId != null) {
                    Intent intent = new Intent(this, RemarkActivity_.class);
                    intent.putExtra("storeId", storeId);
                    if (!TextUtils.isEmpty(remarkView.getText().toString()) && !remarkView.getText().toString().equals("请输入备注")) {
                        intent.putExtra("text_remark", remarkView.getText().toString());
                    }
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checks that the cart is not empty, then validates by tag before submitOrder. Reservations
     * need a future arrival time and a people count, takeout needs an address, and store orders
     * need nothing more. Any other tag sends nothing.
     */
    private void onConfirmClick() {
        if(menuData.getMeg().getOrderDetailsArray().size()==0){
            ToastUtil.show(this,"购物车为空");
        }else{
            if (orderTag.equals("reservation")) {

                if (!TextUtils.isEmpty(personCountView.getText().toString()) && !arrivalTimeView.getText().toString().equals("请选择")) {

                    SimpleDateFormat formatterText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    Calendar calendar = Calendar.getInstance();

                    arrivalTimeText =calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+
                            arrivalTimeView.getText().toString()+ ":00";


                    Date curDate = null;
                    try {
                        curDate = formatterText.parse(arrivalTimeText);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long minus = curDate.getTime();


                    long currentTime = new Date().getTime();

                    // The time is always taken on the current day, so picking 12:00 when it is
                    // already 13:00 is rejected.
                    if ((minus - currentTime) < 0) {
                        ToastUtil.show(this, "用餐时间小于当前时间");
                    }else{
                        if (OrderFlags.hasPeopleNum(templateData,orderType)&&personCountView.getText().toString().equals("请选择")) {
                            ToastUtil.show(this, "请填写人数");
                        }else{
                            // These views are read only by fillTakeoutInfo, which skips
                            // non-takeout orders.
                            addressView = null;
                            phoneNoView = null;
                            submitOrder();
                        }
                    }

                } else {
                    ToastUtil.show(this, "请填写用餐时间以及人数");
                }
            } else if (orderTag.equals("takeout")) {
                // Rejected only when the address and the phone both still show their placeholder
                // texts.
                if (addressView.getText().equals("我的地址") && phoneNoView.getText().equals("我的电话")) {
                    ToastUtil.show(this, "请选择送货地址");
                } else {

                    // fillReservationInfo, the only code that reads these views while sending,
                    // skips takeout orders.
                    personCountView = null;
                    arrivalTimeView = null;
                    submitOrder();
                }
            }

            // The tags are distinct, so at most one branch of this method submits.
            if (orderTag.equals("store")) {

                    addressView = null;
                    phoneNoView = null;
                    submitOrder();

            }
        }
    }

    /**
     * Sum of the chosen discounts: type 1 adds its original price and type 101 adds its voucher
     * value parsed as a double. Other types add nothing.
     */
    public double getCouponsTotal() {
        double total = 0.0;
        if (discounts != null) {
            for (int i = 0; i < discounts.size(); i++) {
                if (discounts.get(i).getDiscount().getType() == 1) {
                    total += discounts.get(i).getDiscount().getOriginal_price();
                } else if (discounts.get(i).getDiscount().getType() == 101) {
                    total += Double.valueOf(discounts.get(i).getDiscount().getVoucher());
                }
            }
        }
        return total;
    }

    /**
     * Cart total at full price plus the original price of each type-1 discount; for example, 2 ×
     * 10 + 3 = 23.
     */
    public double getOriginalTotal() {
        double total = 0.0;
        for (int i = 0; i < menuData.getMeg().getOrderDetailsArray().size(); i++) {
            total += menuData.getMeg().getOrderDetailsArray().get(i).getCount() * menuData.getMeg().getOrderDetailsArray().get(i).getPrice();
        }

        if (discounts != null) {
            for (int i = 0; i < discounts.size(); i++) {
                if (discounts.get(i).getDiscount().getType() == 1) {
                    total += discounts.get(i).getDiscount().getOriginal_price();
                }
            }
        }
        return total;
    }


    /**
     * Background fetch of the shared cart for this store, seat type and table. A non-null cart is
     * handed to onChartUpdated on the UI thread.
     */
    @Background
    public void refreshShoppingChart(){
        try {
            // tableNo must be a decimal integer. A null or non-numeric value throws
            // NumberFormatException, which takes the same ErrorHandler path as a failed request.
            ShoppingChart data = this.orderService.getShoppingCart(storeId,seatTypeId, Integer.parseInt(tableNo)).responseData;
            // A null cart leaves the cart and totals unchanged.
            if(data!=null){
               onChartUpdated(data);
            }

        } catch (Exception e) {
            Log.e("TAG", "更新购物车数据出错");
            // The overlay then shows the error in place of the loading tip; a tap reloads.
            new ErrorHandler(this, e.getCause() instanceof Exception ? (Exception) e.getCause() : e, refreshLayout);
        }
    }
    /**
     * 确认订单的AppIndex(应用链接)
     */
    public Action buildAppIndexAction() {
        // A new action is built on each call; onStart and onStop each pass one built the same way.
        Thing object = new Thing.Builder()
                .setName("WBConfirm Page")
                .setUrl(Uri.parse("http://host/path"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Created in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient appIndexClient;


    /**
     * Dispatches on request and result codes. The checks for result codes 2 and 4 do not test the
     * request code, so any launched screen can return them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11 from any screen started with request code 0 is passed up, and this screen
        // closes.
        if(requestCode==0&&resultCode==11){
            setResult(11, null);
            finish();
        }
        // Result 0 with data from request 0 carries a remark. An empty remark restores the
        // placeholder.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            if (TextUtils.isEmpty(data.getStringExtra("remarks"))) {
                remarkView.setText("请输入备注");
            } else {
                remarkView.setText(data.getStringExtra("remarks"));
            }
        }

        //收货地址显示
        if (resultCode == 2 && data != null) {
            // Shows the chosen address and phone and hides the hint text.
            addressView.setText(data.getStringExtra("Address_text"));
            addressView.setVisibility(View.VISIBLE);
            phoneNoView.setText(data.getStringExtra("Phone_no"));
            phoneNoView.setVisibility(View.VISIBLE);
            //初始文字消失
            addressHintView.setVisibility(View.INVISIBLE);

        }
        if(resultCode==4&&data!=null){
            // Replaces the chosen discounts with the returned list and lists each one as a row in
            // the footer.
            discounts = data.getExtras().getParcelableArrayList("list");
            couponsIcon.setVisibility(View.VISIBLE);
            shippingView.setText("x" + discounts.size());
            //优惠价显示处理
            LinearLayout preferentialList = (LinearLayout) footerView.findViewById(R.id.preferential_list);
            // Rows from an earlier choice are removed first so they are not duplicated.
            preferentialList.removeAllViews();
            if (discounts != null && discounts.size() > 0) {
                for (int i = 0; i < discounts.size(); i++) {
                    View item_view;
                    item_view = View.inflate(this, R.layout.order_preferential_item, null);
                    TextView preferentialName = (TextView) item_view.findViewById(R.id.preferential_name);
                    TextView voucher = (TextView) item_view.findViewById(R.id.voucher_text);
                    ImageView freeImage = (ImageView) item_view.findViewById(R.id.free_imagview);
                    countView = (TextView) item_view.findViewById(R.id.count_text);
                    countView.setText("x1");
                    preferentialName.setText(discounts.get(i).getDiscount().getTitle());
                    freeImage.setVisibility(View.GONE);
                    voucher.setVisibility(View.VISIBLE);

                    // Type-101 rows show their voucher; all other rows show their original price.
                    if(discounts.get(i).getDiscount().getType()==101){
                        voucher.setText("￥" + DecimalFormatter.formatPrice(discounts.get(i).getDiscount().getVoucher()));
                    }else{
                        voucher.setText("￥" + DecimalFormatter.formatPrice(discounts.get(i).getDiscount().getOriginal_price()+""));
                    }

                    preferentialList.addView(item_view);

                }
                // A non-empty choice redraws only the coupon row and the three totals. The order
                // price here is not passed through formatPrice.
                updateCouponsView();
                totalView.setText("合计:￥" + DecimalFormatter.formatPrice(getDiscountedTotal()+""));
                favorablePriceView.setText("优惠:￥" + DecimalFormatter.formatPrice(getOriginalTotal()-getDiscountedTotal()+""));
                orderPriceView.setText("订单:￥" + String.format(getOriginalTotal() + ""));
                preferentialList.setVisibility(View.VISIBLE);
                preferentialLine.setVisibility(View.VISIBLE);
            }else{
                // An empty choice falls back to a full redraw, which restores the usable-coupon
                // text.
                refreshViews();
            }

        }
        if (requestCode == 7 && data != null) {
            // Result from PopNumSelectActivity, which was started with request code 7.
            personCountView.setText(data.getStringExtra("pop_num"));
        }

        if (requestCode == 8 && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("remarks"))) {
                // Applies the product remark to the row saved in editingItemIndex. An empty remark
                // clears it to null.
                menuData.getMeg().getOrderDetailsArray().get(editingItemIndex).setRemark(data.getStringExtra("remarks"));
            } else {
                menuData.getMeg().getOrderDetailsArray().get(editingItemIndex).setRemark(null);
            }
            adapter.notifyDataSetChanged();
        }

        if (requestCode == 9 && data != null) {
            if (TextUtils.isEmpty(data.getStringExtra("members_num"))) {
                membersEdit.setText("请输入会员号");
            } else {
                membersEdit.setText(data.getStringExtra("members_num"));
            }
        }
    }
    /**
     * Holds the count view of the last discount row inflated in onActivityResult.
     */
    private TextView countView;

    /**
     * Order matters here. prefs and the Intent fields must be set before initViews, which reads
     * them and starts the first data load, and the app-index client must exist before onStart
     * connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbcibfurm);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Gson gson = new Gson();
        // The cart arrives as MenuBean JSON in the menuBen extra.
        menuData = gson.fromJson(getIntent().getStringExtra("menuBen"), MenuBean.class);


        orderTag = getIntent().getStringExtra("tag");
        editingOrderId = getIntent().getStringExtra("orderId");
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("store_name");
        tableNo = getIntent().getStringExtra("tableNo");
        seatNo = getIntent().getStringExtra("seatNo");
        seatTypeId = getIntent().getStringExtra("seattypeId");
        seatTypeName = getIntent().getStringExtra("seatTypeName");


        // The title distinguishes a new order from an edit of the order passed as orderId.
        if(TextUtils.isEmpty(editingOrderId)){
            showSimpleTitleBarWithBack("确认订单");
        }else{
            showSimpleTitleBarWithBack("加菜详情");
        }
        initViews();

        appIndexClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Connects the client and starts the app-index view action. onStop ends the action and
     * disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();
        appIndexClient.connect();
        AppIndex.AppIndexApi.start(appIndexClient, buildAppIndexAction());

    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(appIndexClient, buildAppIndexAction());
        appIndexClient.disconnect();
    }
}
