/*
 * Shows one order in a pull-to-refresh list whose header and footer hold the store, add-on
 * requests, prices, payments, members, seat, time and remark, and lets the user change the order
 * where its state allows. initAfterViews reads storeId and orderId from the activity intent.
 * loadOrder then fetches the order, the store template and a usable-discount count on a worker
 * thread, copies the order into the editable orderDraft, and binds every section on the UI thread.
 * Edits return through onActivityResult, are written into orderDraft and are sent by
 * saveOrderChanges, which reloads the order. The bind methods assume loadOrder has already set
 * orderDetails and templateFormation.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.DiscountCountBean;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.models.DiscountEntity;
import com.syleren.android.client.models.ResponseDataEntity;
import com.syleren.android.client.models.MenuBean;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.PraiseOrderDetails;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.models.TemplateFormationBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.JsonUtil;
import com.syleren.android.client.util.OrderFlags;
import com.syleren.android.client.util.OrderStatusTexts;
import com.syleren.android.client.util.QueryParser;
import com.syleren.android.client.util.StringEllipsis;
import com.syleren.android.client.util.TextViewUtil;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.view.AddressActivity_;
import com.syleren.android.client.view.CaptureActivity;
import com.syleren.android.client.view.MemberNumberActivity_;
import com.syleren.android.client.view.MenuWebView_;
import com.syleren.android.client.view.OrderEvaluateActivity_;
import com.syleren.android.client.view.OrderTabsActivity;
import com.syleren.android.client.view.PayActivity_;
import com.syleren.android.client.view.PopNumSelectActivity;
import com.syleren.android.client.view.PreferentialActivity_;
import com.syleren.android.client.view.RemarkActivity_;
import com.syleren.android.client.view.widget.OnClickRefreshListener;
import com.syleren.android.client.view.widget.TipOverlayView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.activity_myconfirm)
public class OrderDetailFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Editable copy of the loaded order. buildOrderDraft rebuilds it on each load. Edits from
     * child screens are written into it, and saveOrderChanges submits it whole, so an edit that
     * was never saved is replaced by the server's data on the next load.
     */
    Generateorders orderDraft = new Generateorders();
    /**
     * Applied discounts in the form the discount picker screen uses. buildOrderDraft refills it
     * from the order. It is sent to the picker, and the picker's result is compared with it so
     * that an unchanged selection is not submitted again.
     */
    private List<ResponseDataEntity> discountEntities = new ArrayList<>();
    Generateorders.OrderDiscountEntity discountDraft = new Generateorders.OrderDiscountEntity();
    private Button checkInButton;

    private View footerView;
    //订单支付按钮
    private Button payButton;
    /**
     * Copied from the launching intent's NoConfirmOrder extra. When true, initAfterViews starts by
     * polling for payment instead of doing a plain load.
     */
    boolean noConfirmOrder;

    private PullToRefreshListView orderListView;

    //订单评价加菜等按钮（一层隐藏与显示）
    private View buttonLayout;

    /**
     * Last response from the add-on confirm call or the praise call, both of which run inside
     * BackgroundTaskRunner tasks.
     */
    ApiResponse apiResponse;
    /**
     * Store template settings, fetched again with each order. Together with the order type, it is
     * passed to the OrderFlags checks that decide which rows, listeners and buttons appear and
     * which flags are handed to child screens.
     */
    TemplateFormationBean templateFormation;

    private View timeSelectLayout, popNumberLayout;

    /**
     * Set in initAfterViews by casting the host activity, so this fragment can only be hosted by
     * an OrderTabsActivity; any other host throws ClassCastException there.
     */
    private OrderTabsActivity callback;
    //订单信息
    MyOrderDetails orderDetails;
    private OrderDetailsAdapter orderDetailsAdapter;

    /**
     * Both ids come from the activity intent in initAfterViews. loadOrder returns at once while
     * either one is null.
     */
    String storeId;
    String orderId;
    /**
     * Set after a praise request succeeds in this session, so a second tap is refused even before
     * the reloaded order reports isPraise as 1.
     */
    boolean hasPraised = false;
    /**
     * Last arrival time text. It is written by formatTimestamp when the order is bound and by the
     * time picker when the user picks a time.
     */
    private String arrivalTimeString;
    private String storeName;

    //点赞
    ImageButton btnPraise;
    //优惠的布局
    private LinearLayout discountLayout;
    //优惠的数量
    private TextView discountInfoText;
    private View offerChoiceView;
    //加菜的布局
    private LinearLayout addFoodView;
    private View addFoodButtonView;
    private LinearLayout removeFoodView;
    private Button btnRemoveFoodConfirm;
    //会员
    private RelativeLayout membersInformationLayout;

    private View evaluateButton;

    private TextView orderPriceText;
    private TextView favorablePriceText;
    private TextView discountSummaryLabel;
    //总价钱
    private TextView totalText;
    private ImageView imaHead;
    private TextView tvName;
    //StoreCoupons:店券,StoreDiscount:店减,MemberDiscount:会员价,OtherDiscount:其他优惠
    private TextView tv_StoreCouponsPrice, tv_StoreDiscountPrice, tv_MemberDiscountPrice, tv_OtherDiscountMoney;
    private LinearLayout payDetailsLayout;
    private TextView storeNameText; //店铺名称
    private ImageView storeIv;
    //会员的信息
    private TextView membersNumText;
    private TextView membersStateText;
    private ImageView couponsImage;

    private TextView seatTypeText;
    private TextView tableNameText;
    private View tableLayout;
    private RelativeLayout reservedPhoneNoLayout;
    private TextView reservedPhoneNoText;
    private TextView addressText;
    TextView arrivalTimeText;
    private TextView numberOfPeopleText;
    private TextView orderStatusText;
    private TextView isTakeFoodText;
    private TextView isPaidText;
    /**
     * 就餐时间 用餐时间布局
      */
    private View timeListingsView;
    private View addressLayout;
    //备注
    private TextView remarkText;
    private View remarkView;
    private TextView phoneNoText;
    private View offerChoiceListBottomLine;
    private TextView label;
    private LinearLayout addFoodView1;
    private LinearLayout removeFoodView1;
    private TextView markText;
    private View line2, line1;

    /**
     * State copied from the order in bindOrderViews on each bind.
     */
    private int orderState;

    /**
     * pid of the first pending add-on request. bindAddFoodList sets it for state 2 orders that
     * have requests. The remove-food confirm button sends it and does nothing while it is null.
     */
    String firstAddApplyPid;
    //订单号
    private TextView tv_orderNo;
    /**
     * 列表头部的布局
      */
    private View headerView;

    CheckBox cb_show_hide;
    private View takeFoodLayout;
    private ImageView iv_prepareFood, iv_waitTakeFood, iv_finishOrders;
    TextView tv_tips;
    TextView tv_takeFoodNum;
    @Bean
    ApiService orderApi;

    /**
     * Binds the header parts in this order: pickup code and progress, pending add-on requests,
     * then store logo and name.
     */
    private void bindTopSections() {
        bindTakeFoodCode();
        bindAddFoodList();
        bindStoreInfo();
    }

    /**
     * Shows the discount row. It first sets the available-discount count for state 1 orders. The
     * block below then shows the discounts already applied to the order, in any state, and
     * replaces that text with their number.
     */
    private void bindPreferentialSection() {
        if (orderDetails.getResponseData().getOrder().getState() != 1) {
            offerChoiceView.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else {

            offerChoiceView.setVisibility(View.VISIBLE);
            // discountCountBean was loaded by loadOrder just before this bind, so it matches the
            // current order type and arrival time.
            discountInfoText.setText("x" + discountCountBean.getResponseData() + "个可用优惠");

        }

        // One inflated row per applied discount. The header text becomes x followed by their
        // count, for example x2 for two discounts, overwriting the available-count text set above.
        if (orderDetails.getResponseData().getOrderDiscount() != null && orderDetails.getResponseData().getOrderDiscount().size() != 0) {

            offerChoiceView.setVisibility(View.VISIBLE);
            offerChoiceListBottomLine.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);

            // Cleared first because this runs on every reload; without it, the rows from earlier
            // loads would pile up below the new ones.
            discountLayout.removeAllViews();
            if (orderDetails.getResponseData().getOrderDiscount() != null && orderDetails.getResponseData().getOrderDiscount().size() > 0) {

                discountInfoText.setText("x" + orderDetails.getResponseData().getOrderDiscount().size());
                for (int i = 0; i < orderDetails.getResponseData().getOrderDiscount().size(); i++) {
                    View preferentialItem = View.inflate(ClientApplication.getAppContext(), R.layout.order_preferential_item, null);

                    TextView preferentialName = (TextView) preferentialItem.findViewById(R.id.preferential_name);
                    preferentialName.setText(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getTitle());
                    TextView voucherText = (TextView) preferentialItem.findViewById(R.id.voucher_text);
                    TextView countText;

                    countText = (TextView) preferentialItem.findViewById(R.id.count_text);
                    // Each applied discount is one entry, so every row shows a quantity of 1.
                    countText.setText("x" + 1);

                    ImageView freeImagview = (ImageView) preferentialItem.findViewById(R.id.free_imagview);

                    freeImagview.setVisibility(View.GONE);
                    voucherText.setVisibility(View.VISIBLE);

                    // Type 101 discounts show their voucher amount; every other type shows the
                    // discount's original price.
                    if (orderDetails.getResponseData().getOrderDiscount().get(i).getOrderDiscount().getType() == 101) {
                        //代金券
                        voucherText.setText("￥" + DecimalFormatter.formatPrice(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getVoucher()));
                    } else {
                        voucherText.setText("￥" + DecimalFormatter.formatPrice("" + orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getOriginal_price()));
                    }
                    discountLayout.addView(preferentialItem);
                }
                discountLayout.setVisibility(View.VISIBLE);
            }

        } else {
            offerChoiceListBottomLine.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        }


        // The discount row opens the picker (request 4) only for unpaid state 1 orders. In every
        // other case the listener is cleared, so a row that stays visible because it lists applied
        // discounts cannot be tapped.
        if (orderDetails.getResponseData().getOrder().getState() == 1 && orderDetails.getResponseData().getOrder().getIsPaid() == 0) {
            offerChoiceView.setOnClickListener(this);

        } else {
            offerChoiceView.setOnClickListener(null);

        }

    }

    /**
     * The pickup block appears only when the order has a pickup code. applyTakeFoodState then sets
     * its progress icons.
     */
    private void bindTakeFoodCode() {
        if (!TextUtils.isEmpty(orderDetails.getResponseData().getOrder().getTakeFoodCode())) {
            takeFoodLayout.setVisibility(View.VISIBLE);
            tv_takeFoodNum.setText("" + orderDetails.getResponseData().getOrder().getTakeFoodCode());
            applyTakeFoodState();
        } else {
            takeFoodLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Lists pending add-on requests, only for state 2 orders that have at least one. Each request
     * becomes an inflated row in addFoodView, which is cleared first so that reloads do not
     * duplicate rows. Any other case hides the whole block.
     */
    private void bindAddFoodList() {


        if (orderDetails.getResponseData().getOrder().getState() == 2
                && orderDetails.getResponseData().getAddApply() != null && orderDetails.getResponseData().getAddApply().size() > 0) {
            // Only the first request's pid is kept; the confirm button in the header acts on that
            // request alone.
            firstAddApplyPid = orderDetails.getResponseData().getAddApply().get(0).getPid();
            addFoodView1.setVisibility(View.VISIBLE);
            addFoodView.removeAllViews();
            StringBuffer str;
            for (int i = 0; i < orderDetails.getResponseData().getAddApply().size(); i++) {
                View addfoodview = View.inflate(getActivity(), R.layout.new_add_food_item, null);
                TextView tvProductioName = (TextView) addfoodview.findViewById(R.id.production_name);
                TextView friendFood = (TextView) addfoodview.findViewById(R.id.production_remark_text);
                TextView addFoodGroup = (TextView) addfoodview.findViewById(R.id.production_spec_text);
                ImageView imageHead = (ImageView) addfoodview.findViewById(R.id.user_head_iv);
                TextView userName = (TextView) addfoodview.findViewById(R.id.user_name_tv);

                View vUserInfo = addfoodview.findViewById(R.id.user_info_layout);
                TextView tv_price = (TextView) addfoodview.findViewById(R.id.price);
                TextView tv_qty = (TextView) addfoodview.findViewById(R.id.qty);
                TextViewUtil.setTextIfNotEmpty(tvProductioName, orderDetails.getResponseData().getAddApply().get(i).getProduction_name());
                // For grouped items, the option names are joined with no separator. For example,
                // options Large and Spicy show as LargeSpicy.
                if (orderDetails.getResponseData().getAddApply().get(i).getIsGroup() == 1) {
                    addFoodGroup.setVisibility(View.VISIBLE);
                    str = new StringBuffer();
                    for (int j = 0; j < orderDetails.getResponseData().getAddApply().get(i).getOptions().size(); j++) {

                        str.append("" + orderDetails.getResponseData().getAddApply().get(i).getOptions().get(j).getOptionName());
                    }
                    addFoodGroup.setText(str.toString());
                } else {
                    addFoodGroup.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderDetails.getResponseData().getAddApply().get(i).getRemark())) {
                    friendFood.setText(orderDetails.getResponseData().getAddApply().get(i).getRemark());
                    friendFood.setVisibility(View.VISIBLE);
                } else {
                    friendFood.setVisibility(View.GONE);
                }
                // Requester details appear only when the template allows same-seat ordering for
                // this order type. The name falls back from the nickname, to the phone masked by
                // StringEllipsis.tailMask, to an empty string.
                if (OrderFlags.hasSameSeatCreateOrder(templateFormation, orderDetails.getResponseData().getOrder().getType())) {
                    vUserInfo.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(orderDetails.getResponseData().getAddApply().get(i).getNickname())) {
                        TextViewUtil.setTextIfNotEmpty(userName, orderDetails.getResponseData().getAddApply().get(i).getNickname());
                    } else if (!TextUtils.isEmpty(orderDetails.getResponseData().getAddApply().get(i).getPhone())) {

                        userName.setText(StringEllipsis.tailMask(orderDetails.getResponseData().getAddApply().get(i).getPhone()));
                    } else {
                        userName.setText("");
                    }
                    ImageLoaderHelper.displayImage2(orderDetails.getResponseData().getAddApply().get(i).getHeadImgUrl(), imageHead);
                } else {
                    vUserInfo.setVisibility(View.GONE);
                }
                tv_price.setText("￥" + DecimalFormatter.formatPrice(DecimalFormatter.formatPrice("" + orderDetails.getResponseData().getAddApply().get(i).getPrice())));
                // Quantity is shown as x plus the raw count, for example x3.
                tv_qty.setText("x" + orderDetails.getResponseData().getAddApply().get(i).getQty());
                addFoodView.addView(addfoodview);

            }
        } else {
            addFoodView1.setVisibility(View.GONE);
        }
    }

    private void bindStoreInfo() {
        // Logo and name come from the response data, not from the order entity, whose store name
        // is what loadOrder keeps in storeName.
        ImageLoaderHelper.displayImage2(orderDetails.getResponseData().getStoreLogoUrl(), storeIv);
        TextViewUtil.setTextIfNotEmpty(storeNameText, orderDetails.getResponseData().getStoreName());

    }

    /**
     * Binds the footer sections. Each one reads orderDetails and templateFormation directly.
     * bindPaymentSection also needs the discount and item lists to be non-null, because
     * computeOrderTotal walks them.
     */
    private void bindAllSections() {
        bindPriceSummary();
        bindPaymentSection();
        bindUserInfo();
        bindOrderStatusFields();
        bindMembersSection();
        bindDeliverySection();
        bindArrivalSection();
        bindSeatAndTable();
        bindPreferentialSection();
    }

    /**
     * A missing seat type or table name leaves its text INVISIBLE, which keeps its space. The
     * table row is hidden only when both are missing; for example, a table name with no seat type
     * shows the row with a blank seat-type slot.
     */
    private void bindSeatAndTable() {
        if (!TextUtils.isEmpty(orderDetails.getResponseData().getSeat_type_name())) {
            seatTypeText.setText(orderDetails.getResponseData().getSeat_type_name());
            seatTypeText.setVisibility(View.VISIBLE);
        } else {
            seatTypeText.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetails.getResponseData().getTableName())) {
            tableNameText.setText(orderDetails.getResponseData().getTableName());
            tableNameText.setVisibility(View.VISIBLE);
        } else {
            tableNameText.setVisibility(View.INVISIBLE);
        }
        // Reads the visibilities set just above, so this check must stay after both of them.
        if (seatTypeText.getVisibility() == View.VISIBLE || tableNameText.getVisibility() == View.VISIBLE) {
            tableLayout.setVisibility(View.VISIBLE);
        } else {
            tableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only type 1 orders show arrival time and party size. arrival_time is parsed as epoch
     * milliseconds by formatTimestamp, so a value that is not numeric throws NumberFormatException
     * here on the UI thread.
     */
    private void bindArrivalSection() {
        if (orderDetails.getResponseData().getOrder().getType() == 1) {
            timeListingsView.setVisibility(View.VISIBLE);
            numberOfPeopleText.setFocusable(false);
            if (orderDetails.getResponseData().getOrder().getArrival_time() != null) {
                arrivalTimeText.setText(formatTimestamp(Long.parseLong(orderDetails.getResponseData().getOrder().getArrival_time())));
            }
            if (orderDetails.getResponseData().getOrder().getNumber_of_people() != null) {
                numberOfPeopleText.setText("" + orderDetails.getResponseData().getOrder().getNumber_of_people());
            } else {
                // With no party size, the people row is hidden, not left blank.
                popNumberLayout.setVisibility(View.GONE);
            }
        } else {
            timeListingsView.setVisibility(View.GONE);
        }

        // In state 1, the time row opens the time picker and the people row opens the people
        // selector (request 7).
        if (orderDetails.getResponseData().getOrder().getState() == 1) {
            timeSelectLayout.setOnClickListener(this);
            popNumberLayout.setOnClickListener(this);
        }
    }

    /**
     * Only type 3 orders show the delivery address and phone. In state 1, tapping the address row
     * opens the address screen with request 2.
     */
    private void bindDeliverySection() {
        if (orderDetails.getResponseData().getOrder().getType() == 3) {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            phoneNoText.setVisibility(View.VISIBLE);
            addressText.setText(orderDetails.getResponseData().getOrder().getDelivery_address());
            phoneNoText.setText(orderDetails.getResponseData().getOrder().getPhone_no());
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        if (orderDetails.getResponseData().getOrder().getState() == 1) {
            addressLayout.setOnClickListener(this);
        }
    }

    /**
     * The member row needs both the template flag for this order type and member content on the
     * order. Its text is the content alone, or content/confirmMemberInfo when a confirmed value
     * exists; for example, 3 and 2 show as 3/2.
     */
    private void bindMembersSection() {
        if (OrderFlags.hasMemberInfo(templateFormation, orderDetails.getResponseData().getOrder().getType())) {
            if (orderDetails.getResponseData().getMemberInfo() != null && orderDetails.getResponseData().getMemberInfo().getContent() != null) {
                membersInformationLayout.setVisibility(View.VISIBLE);
                if (orderDetails.getResponseData().getConfirmMemberInfo() != null) {
                    membersNumText.setText(orderDetails.getResponseData().getMemberInfo().getContent() + "/" + orderDetails.getResponseData().getConfirmMemberInfo());
                } else {
                    membersNumText.setText(orderDetails.getResponseData().getMemberInfo().getContent());
                }

                // Outside state 2, tapping the row opens member editing with request 9 and the
                // current content. The result is written into orderDraft's member info.
                if (orderDetails.getResponseData().getOrder().getState() != 2) {
                    membersInformationLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(getActivity(), MemberNumberActivity_.class);
                            intent.putExtra("orderId", orderDetails.getResponseData().getOrder().getId());
                            intent.putExtra("members_num", orderDetails.getResponseData().getMemberInfo().getContent());
                            intent.putExtra("name", orderDetails.getResponseData().getOrder().getNickName());
                            startActivityForResult(intent, 9);
                        }
                    });
                }
                // Member state 1 is labelled as confirmed in grey; every other value is labelled
                // as pending in red.
                if (orderDetails.getResponseData().getMemberInfo().getState() == 1) {
                    membersStateText.setText("已确认会员");
                    membersStateText.setTextColor(Color.rgb(136, 136, 136));
                } else {
                    membersStateText.setText("待确认会员");
                    membersStateText.setTextColor(Color.rgb(255, 89, 65));
                }
            } else {
                membersInformationLayout.setVisibility(View.GONE);
            }
        } else {
            membersInformationLayout.setVisibility(View.GONE);
        }

        // States 3 and 5 hide the row whatever was decided above, so this check must stay last in
        // the method.
        if (orderDetails.getResponseData().getOrder().getState() == 3 || orderDetails.getResponseData().getOrder().getState() == 5) {
            membersInformationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 价钱
      */
    private void bindPriceSummary() {
        // Counts the adjustment lines that are non-zero. The adjustment block is shown only when
        // at least one of them is.
        MyOrderDetails.ResponseDataEntity.OrderEntity order = orderDetails.getResponseData().getOrder();
        int nonZeroDiscountCount = 0;
        if (order.getStoreCouponsPrice() == 0) {
            storeCouponsPriceLayout.setVisibility(View.GONE);
        } else {
            nonZeroDiscountCount++;
            storeCouponsPriceLayout.setVisibility(View.VISIBLE);
            tv_StoreCouponsPrice.setText("-￥" + DecimalFormatter.formatPrice("" + order.getStoreCouponsPrice()));
        }

        // Store and member discounts are summed into one line. For example, a store discount of 3
        // and a member discount of 2 show as a single line of 5. The member-only line just below
        // is always hidden for that reason.
        if (order.getStoreDiscountPrice() + order.getMemberDiscountPrice() == 0) {
            storeDiscountPriceLayout.setVisibility(View.GONE);
        } else {
            nonZeroDiscountCount++;
            storeDiscountPriceLayout.setVisibility(View.VISIBLE);
            tv_StoreDiscountPrice.setText("-￥" + DecimalFormatter.formatPrice(""
                    + (order.getStoreDiscountPrice() + order.getMemberDiscountPrice())));
        }

        //会员价格信息
         memberDiscountPriceLayout.setVisibility(View.GONE);
        // Other discounts get their own line whenever the amount is not zero.
        if (order.getOtherDiscountMoney() == 0) {
             otherDiscountLayout.setVisibility(View.GONE);
        } else {
            nonZeroDiscountCount++;
             otherDiscountLayout.setVisibility(View.VISIBLE);
             tv_OtherDiscountMoney.setText("-￥" + DecimalFormatter.formatPrice(
                    "" + order.getOtherDiscountMoney()));
        }

        // With no non-zero line, the whole adjustment block is hidden.
        if (nonZeroDiscountCount > 0) {
            changePriceLayout.setVisibility(View.VISIBLE);
        } else {
           changePriceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Paid orders list one row per payment record: the online record first, then every offline
     * record. Refund records show their name without a suffix. Unpaid orders hide the list and its
     * divider.
     */
    private void bindPaymentSection() {
        if (orderDetails.getResponseData().getOrder().getIsPaid() == 1) {
            payDetailsLayout.setVisibility(View.VISIBLE);
            payDetailsLayout.removeAllViews();
            if (orderDetails.getResponseData().getOnlinePayRecord() != null) {

                MyOrderDetails.PayRecord payRecord = orderDetails.getResponseData().getOnlinePayRecord();

                View vLine = View.inflate(ClientApplication.getAppContext(), R.layout.pay_item, null);
                TextView payTpe_tv = (TextView) vLine.findViewById(R.id.payTpe_tv);
                // The conditional covers the whole concatenation, so a null name gives an empty
                // label, and a named record gets the online suffix.
                payTpe_tv.setText(payRecord.getName() == null ? "" : payRecord.getName() + "(线上支付)");
                TextView payPrice_tv = (TextView) vLine.findViewById(R.id.payPrice_tv);
                payPrice_tv.setText("￥" + DecimalFormatter.formatPrice("" + payRecord.getPrice()));

                payDetailsLayout.addView(vLine);
            }
            if (orderDetails.getResponseData().getOfflinePayRecord() != null) {
                for (int i = 0; i < orderDetails.getResponseData().getOfflinePayRecord().size(); i++) {
                    View vLine = View.inflate(ClientApplication.getAppContext(), R.layout.pay_item, null);
                    MyOrderDetails.PayRecord payRecord = orderDetails.getResponseData().getOfflinePayRecord().get(i);
                    TextView payTpe_tv = (TextView) vLine.findViewById(R.id.payTpe_tv);
                    if ("退款".equals(payRecord.getName())) {
                        payTpe_tv.setText(payRecord.getName());
                    } else {
                        payTpe_tv.setText(payRecord.getName() == null ? "" : payRecord.getName() + "(线下支付)");
                    }
                    TextView payPrice_tv = (TextView) vLine.findViewById(R.id.payPrice_tv);
                    payPrice_tv.setText("￥" + DecimalFormatter.formatPrice("" + payRecord.getPrice()));
                    payDetailsLayout.addView(vLine);
                    payLine.setVisibility(View.VISIBLE);
                }
            }
        } else {
            payLine.setVisibility(View.GONE);
            payDetailsLayout.setVisibility(View.GONE);
        }
        // The discount shown is the pre-discount amount minus the order total. For example, goods
        // of 50 plus type 1 discount originals of 10 give 60; with a total of 45, the discount
        // shown is 15.
        favorablePriceText.setText("优惠:￥" + DecimalFormatter.formatPrice(""
                + (computeOrderTotal() - orderDetails.getResponseData().getOrder().getTotal_price())));
        // The order amount line and the discount line both call computeOrderTotal, which walks the
        // lists again each time.
        orderPriceText.setText("订单:￥" + DecimalFormatter.formatPrice("" + computeOrderTotal()));

        String text2 = "合计:￥" + DecimalFormatter.formatPrice("" + orderDetails.getResponseData().getOrder().getTotal_price());
        totalText.setText(text2);
    }
    /**
     * Pre-discount amount: the sum of qty times price over the order's items, plus the original
     * price of each type 1 discount. Type 101 and every other discount type add nothing. For
     * example, 2 x 12.5 and 1 x 20 give 45, and one type 1 discount with an original price of 8
     * brings the result to 53.
     */
    private double  computeOrderTotal(){
        double discountTotal = 0;
        double goodsTotal = 0;
        for (int i = 0; i < orderDetails.getResponseData().getOrderDiscount().size(); i++){
            final MyOrderDetails.ResponseDataEntity.OrderDiscountEntity discount =
                    orderDetails.getResponseData().getOrderDiscount().get(i);
            if (discount.getDiscountView().getType() == 101){// voucher discounts don't add up
            } else if (discount.getDiscountView().getType() == 1) { // type 1 discounts add their original price
                discountTotal  = discountTotal + discount.getDiscountView().getOriginal_price();
            }
        }
        for (int j = 0; j < orderDetails.getResponseData().getOrderDetails().size(); j++) {
            MyOrderDetails.ResponseDataEntity.OrderDetailsEntity production = orderDetails.getResponseData().getOrderDetails().get(j);      //商品信息
            double price = production.getPrice();        //商品价格
            goodsTotal += production.getQty() * price;
        }
        return goodsTotal + discountTotal;
    }

    private SharedPreferences sharedPreferences;

    /**
     * The user row shows the order's nickname, falling back to the phone number and then to an
     * empty string, and loads the head image.
     */
    private void bindUserInfo() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ClientApplication.getAppContext());

        if (!TextUtils.isEmpty(orderDetails.getResponseData().getOrder().getNickName())) {
            tvName.setText(orderDetails.getResponseData().getOrder().getNickName());
        } else

        if (!TextUtils.isEmpty(orderDetails.getResponseData().getOrder().getPhone_no())) {
            tvName.setText(orderDetails.getResponseData().getOrder().getPhone_no());
        } else {

            tvName.setText("");
        }
        ImageLoaderHelper.displayImage2(orderDetails.getResponseData().getOrder().getHeadImg(), imaHead);
    }

    private void bindOrderStatusFields() {
        // The reserved-phone row is hidden when the order has no reserved phone number.
        if (!TextUtils.isEmpty(orderDetails.getResponseData().getOrder().getReservedPhoneNo())) {
            reservedPhoneNoText.setText("" + orderDetails.getResponseData().getOrder().getReservedPhoneNo());
        } else {
            reservedPhoneNoLayout.setVisibility(View.GONE);
        }

        if(orderDetails.getResponseData().getOrder().getOrderNo() != null){

            tv_orderNo.setText(""+orderDetails.getResponseData().getOrder().getOrderNo());
        }else{

            tv_orderNo.setText("");
        }

        orderStatusText.setText(OrderStatusTexts.orderStatusName(orderDetails.getResponseData().getOrder().getState()));
        // State 1 is drawn in red and every other state in black; the label text comes from
        // OrderStatusTexts.
        if (orderDetails.getResponseData().getOrder().getState() == 1) {
            orderStatusText.setTextColor(Color.RED);
        } else {
            orderStatusText.setTextColor(Color.BLACK);
        }

        // Auto-pay orders hide the paid label. Otherwise the label is shown, in red when unpaid
        // (0) and in black for any other value.
        if (orderDetails.getResponseData().getOrder().getIsAutoPay() == 1) {
            isPaidText.setVisibility(View.GONE);
        } else {
            isPaidText.setVisibility(View.VISIBLE);
            isPaidText.setText(OrderStatusTexts.payStatusName(orderDetails.getResponseData().getOrder().getIsPaid()));
            if (orderDetails.getResponseData().getOrder().getIsPaid() == 0) {
                isPaidText.setTextColor(Color.RED);
            } else {
                isPaidText.setTextColor(Color.BLACK);
            }
        }

        // The pickup status label appears only when the template enables pickup notices for this
        // order type, in red while isTakeFood is 0.
        if (OrderFlags.hasNoticeTakeFood(templateFormation, orderDetails.getResponseData().getOrder().getType())) {
            isTakeFoodText.setVisibility(View.VISIBLE);
            isTakeFoodText.setText(OrderStatusTexts.pickupStatusName(orderDetails.getResponseData().getOrder().getIsTakeFood()));
            if (orderDetails.getResponseData().getOrder().getIsTakeFood() == 0) {
                isTakeFoodText.setTextColor(Color.RED);
            } else {
                isTakeFoodText.setTextColor(Color.BLACK);
            }
        } else {
            isTakeFoodText.setVisibility(View.GONE);
        }


        // The placeholder text doubles as the marker for no remark. onClick and onActivityResult
        // compare the shown text against it, so the same string must be used in all three places.
        if (!TextUtils.isEmpty(orderDetails.getResponseData().getOrder().getComment())) {
             remarkText.setText(orderDetails.getResponseData().getOrder().getComment());
        } else {
             remarkText.setText("请输入备注");
        }

        int orderState = orderDetails.getResponseData().getOrder().getState();
        // Only state 1 makes the remark row open the remark editor (request 0).
        if (orderState == 1) {
           remarkView.setOnClickListener(this);
        }

        // The remark row is shown for unpaid state 1 orders whose template allows remarks, or for
        // any order that already has a comment, which is then shown read-only outside state 1.
        if ((orderState == 1 && orderDetails.getResponseData().getOrder().getIsPaid() == 0
                && OrderFlags.hasOrderRemark(templateFormation, orderDetails.getResponseData().getOrder().getType()))
                || (!TextUtils.isEmpty(orderDetails.getResponseData().getOrder().getComment()))) {
             remarkView.setVisibility(View.VISIBLE);
        } else {
            remarkView.setVisibility(View.GONE);
        }


    }

    /**
     * Refuses with a toast while the current user has a pending add-on request. Otherwise it opens
     * the menu screen in add_food mode with request 8, passing the remark and same-seat flags for
     * this order type.
     */
    private void openAddFood() {


        if (hasUnconfirmedAddApply()) {
            ToastUtil.show(getActivity(), "您有未确认的加菜申请，不能继续加菜!");
        } else {
            Intent intent = new Intent(getActivity(), MenuWebView_.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("ifProductionRemark", OrderFlags.hasProductionRemark(templateFormation, orderDetails.getResponseData().getOrder().getType()));
            bundle.putString("storeId", storeId);
            bundle.putString("storeName", storeName);
            bundle.putString("addtag", "add_food");
            bundle.putBoolean("isSameTable", OrderFlags.hasSameSeatCreateOrder(templateFormation,
                    orderDetails.getResponseData().getOrder().getType()));
            intent.putExtras(bundle);
            startActivityForResult(intent, 8);
        }
    }

    /**
     * True at the first add-apply whose user id equals ClientApplication.userId. A null or
     * empty list gives false.
     */
    private boolean hasUnconfirmedAddApply() {
        boolean hasUnconfirmedAddApply = false;


        // A null or empty request list falls through to false.
        if (orderDetails.getResponseData().getAddApply() == null || orderDetails.getResponseData().getAddApply().size() == 0) {
        } else {
            for (int i = 0; i < orderDetails.getResponseData().getAddApply().size(); i++) {
                // The comparison is called on userId, so that value must be non-null here.
                if (ClientApplication.userId.equals(orderDetails.getResponseData().getAddApply().get(i).getUserId())) {
                    hasUnconfirmedAddApply = true;
                    return hasUnconfirmedAddApply;
                }
            }
        }
        return hasUnconfirmedAddApply;
    }

    /**
     * Refused when the server already reports a praise or one was sent this session. Otherwise the
     * state decides: 2 and 4 send the praise, 1, 3 and 5 show a toast, and any other state does
     * nothing.
     */
    private void handlePraiseClick() {
        if (orderDetails.getResponseData().getOrder().getIsPraise() == 1) {
            ToastUtil.show(getActivity(), "该订单您已经赞过!");
        } else if (hasPraised) {
            ToastUtil.show(getActivity(), "该订单您已经赞过!");
        } else {
            switch (orderDetails.getResponseData().getOrder().getState()) {
                case 1:
                    showToast("商家未确认您的订单暂时无法操作");

                    break;
                case 2:
                    showPraisePopup();
                    break;
                case 3:
                    showToast("该订单以取消");
                    break;
                case 4:
                    showPraisePopup();
                    break;
                case 5:
                    showToast("该订单以过期");
                    break;

                default:
                    break;
            }
        }
    }

    private void showTimePicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.select_time, null);

        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        builder.setView(view);

        final Calendar calendar = Calendar.getInstance();
        timePicker.setIs24HourView(true);

        // Seeds the picker from the shown arrival text. That text must be a date, a space, then
        // HH:mm..., as formatTimestamp writes it. A text with no space has no element 1, and a
        // non-numeric hour or minute throws at parseInt.
        String[]
               time = arrivalTimeText.getText().toString().split("[ ]");
        String time2 = time[1];
        String[]
               time3 = time2.split("[:]");

        // For example, the text 2024-1-5 18:05:00 splits into 18 and 05, and the picker opens at
        // 18:05.
        timePicker.setCurrentHour(Integer.parseInt(time3[0]));

        timePicker.setCurrentMinute(Integer.parseInt(time3[1]));

        builder.setTitle("请选择用餐时间");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // The minute is zero padded, so 18:05 stays "18:05".
                String time = timePicker.getCurrentHour() + ":" + String.format("%02d", timePicker.getCurrentMinute());

                Calendar calendar = Calendar.getInstance();
                // The new arrival time is built on today's date with the picked hour and minute,
                // and the seconds are set to 00.
                arrivalTimeString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                        + calendar.get(Calendar.DAY_OF_MONTH) + " " + time + ":00";
                // The new time is shown before the past-time check below, so a refused time stays
                // on screen until the next reload rebinds the stored one.
                arrivalTimeText.setText(arrivalTimeString);
                // Parsed in the device's default time zone, the same zone formatTimestamp uses for
                // display.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time2 = null;
                try {
                    time2 = sf.parse(arrivalTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A time earlier than now is refused with a toast and not saved.
                if (time2.getTime() < new Date().getTime()) {
                    ToastUtil.show(getActivity(), "用餐时间小于当前时间");
                } else {
                    // Arrival time is sent as epoch milliseconds, the unit it is read back in.
                    orderDraft.getOrder().setArrival_time(time2.getTime() + "");
                    saveOrderChanges();
                }


            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends two ordered broadcasts from the host activity. The second one carries this order's id,
     * so receivers can tell which order changed.
     */
    final void sendOrderBroadcasts() {
        //发送广播  修改状态
        Intent phoneIntent = new Intent("CHEANGE_ORDER");

        getActivity().sendOrderedBroadcast(phoneIntent, null);
        Intent phoneIntent1 = new Intent("com.kaidian.android.client.ORFER_OK");
        phoneIntent1.putExtra("orderId", orderId);

        getActivity().sendOrderedBroadcast(phoneIntent1, null);
    }

    /**
     * Also stores the formatted text in arrivalTimeString as a side effect.
     */
    private String formatTimestamp(long timestamp) {
        // Formats in the device's default time zone. For example, an instant at 18:05 local time
        // gives a text ending in 18:05:00, which showTimePicker later splits back into 18 and 05.
        DateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        arrivalTimeString = sf.format(calendar.getTime());

        return arrivalTimeString;
    }


    /**
     * Flattens every option group of menu item i into one list of group id and option id pairs;
     * option and group names are not copied. For example, two groups with two and one options give
     * three entries. The caller must check that the item's group list is non-null.
     */
    private List<Generateorders.OrderDetailsEntity.OptionArrayBean> collectMenuOptions(int i, MenuBean menuBeens) {
        List<Generateorders.OrderDetailsEntity.OptionArrayBean> optionArrayBeanList = new ArrayList<>();
        for (int j = 0; j < menuBeens.getMeg().getOrderDetailsArray().get(i).getGroupList().size(); j++) {
            for (int k = 0; k < menuBeens.getMeg().getOrderDetailsArray().get(i).getGroupList().get(j).getOptionArray().size(); k++) {
                Generateorders.OrderDetailsEntity.OptionArrayBean optionArrayBean = new Generateorders.OrderDetailsEntity.OptionArrayBean();
                optionArrayBean.setGroupId(menuBeens.getMeg().getOrderDetailsArray().get(i).getGroupList().get(j).getGroupId());
                optionArrayBean.setOptionId(menuBeens.getMeg().getOrderDetailsArray().get(i).getGroupList().get(j).getOptionArray().get(k).getOptionId());
                optionArrayBeanList.add(optionArrayBean);
            }
        }

        return optionArrayBeanList;
    }

    /**
     * Copies option ids and names from the loaded-order model to the draft model, field by field.
     * A null list gives an empty list rather than null.
     */
    private List<Generateorders.OrderDetailsEntity.OptionArrayBean> toOrderOptionList(List<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean> optionList) {
        final List<Generateorders.OrderDetailsEntity.OptionArrayBean> result = new ArrayList<>();
        if (optionList != null){
            Generateorders.OrderDetailsEntity.OptionArrayBean bean;
            for (int i = 0 ;i < optionList.size(); i ++){
                bean = new Generateorders.OrderDetailsEntity.OptionArrayBean();
                bean.setOptionId(optionList.get(i).getOptionId());
                bean.setOptionName(optionList.get(i).getOptionName());
                bean.setGroupId(optionList.get(i).getGroupId());
                bean.setGroupName(optionList.get(i).getGroupName());
                result.add(bean);
            }
        }

        return result;
    }
    /**
     * Reverse of toOrderOptionList, from draft options back to loaded-order options. It also turns
     * null into an empty list.
     */
    private ArrayList<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean> toDetailOptionList(
            List<Generateorders.OrderDetailsEntity.OptionArrayBean> optionList) {
        final ArrayList<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean> result = new ArrayList<>();
        if (optionList != null){
            MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean bean;
            for (int i = 0 ;i < optionList.size(); i ++){
                bean = new MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean();
                bean.setOptionId(optionList.get(i).getOptionId());
                bean.setOptionName(optionList.get(i).getOptionName());
                bean.setGroupId(optionList.get(i).getGroupId());
                bean.setGroupName(optionList.get(i).getGroupName());
                result.add(bean);
            }
        }

        return result;
    }

    /**
     * Option names of the given order detail, separated by spaces.
     */
    public String getOptionNames(int position) {
        StringBuffer buffer = new StringBuffer();
        List<Generateorders.OrderDetailsEntity.OptionArrayBean> list = orderDraft.getOrderDetails().get(position).getList();
        String names;
        // Each name is followed by a space, so two options give, for example, Large Spicy with a
        // trailing space. A null or empty option list gives an empty string.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i).getOptionName() + " ");
            }
            names = buffer.toString();
        } else {
            names = "";
        }
        return names;
    }

    @Receiver(actions = "com.kaidian.android.client.GLOBAL_DATA_CHANGE")
    public void onGlobalDataChange(Context context, Intent intent) {
        try {
            List list = (List) JsonUtil.fromJsonType(intent.getStringExtra("data"), new TypeReference<List<SyncMsg>>() {
            });
            for (int i = 0; i < list.size(); i++) {
                if (storeId != null) {
                    refreshOrder();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化获取数据
     */
    @AfterViews
    public void initAfterViews() {
        // Must run first, because it finds the views and builds loadingOverlay, which both
        // branches below use.
        initListView();
        callback = (OrderTabsActivity) getActivity();
        storeId = getActivity().getIntent().getStringExtra("storeId");
        orderId = getActivity().getIntent().getStringExtra("orderId");
        noConfirmOrder = getActivity().getIntent().getBooleanExtra("NoConfirmOrder", false);

        // After a fresh order, the screen polls for payment and broadcasts the change instead of
        // loading at once. Otherwise it does a plain load.
        if (noConfirmOrder) {
            loadingOverlay.showLoading();
            pollPaymentStatus();
            sendOrderBroadcasts();
        } else {
            refreshOrder();
        }

    }

    @UiThread
    void showCheckInSuccess(String resultCode) {
        ToastUtil.show(getActivity(), "签到成功");
        //发送广播  修改状态
        Intent phoneIntent = new Intent("com.kaidian.android.client.STORE_ORFER_OK");

        getActivity().sendOrderedBroadcast(phoneIntent, null);

    }

    @UiThread
    void refreshOrder() {
        loadingOverlay.showLoading();
        loadOrder();
    }

    @AfterInject
    public void onAfterInject() {

    }

    @Background
    void loadOrder() {

        // Without both ids nothing is fetched, and the overlay shown by the caller stays up.
        if (storeId == null || orderId == null) return;
        try {
            //从接口中获取数据
            orderDetails = orderApi.getMyOrderDetails(storeId, orderId);
            storeName = orderDetails.getResponseData().getOrder().getStore_name();
            templateFormation = orderApi.getTemplateFormation(storeId).responseData;

            //获取优惠券的数量
            if (orderDetails.getResponseData().getOrder().getType() == 1
                    && orderDetails.getResponseData().getOrder().getArrival_time() != null) {
                String arrivalTime = DateUtils.formatDate(Long.parseLong(orderDetails.getResponseData().getOrder().getArrival_time()), "yyyy-MM-dd HH:mm:ss");
                discountCountBean = orderApi.getDiscountCount(storeId, "" + orderDetails.getResponseData().getOrder().getType(), arrivalTime);
            } else {
                discountCountBean = orderApi.getDiscountByStore(storeId, "" + orderDetails.getResponseData().getOrder().getType());
            }


            // The draft is rebuilt before binding, so the adapter and the item-tap listener
            // created during binding see the new draft.
            buildOrderDraft();
            bindOrderViews();
        } catch (Exception e) {
            // Unwraps one level of cause when it is an Exception. For example, a wrapper around an
            // IOException shows the IOException's message on the overlay.
            Exception cause = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            showMessage(cause.getMessage());
            new ErrorHandler(getActivity(), cause);
        }


    }




    @UiThread
    void showDiscountCount() {
        discountInfoText.setText("x" + discountCountBean.getResponseData() + "个可用优惠");

    }

    @UiThread
    void showLoading() {
        loadingOverlay.showLoading();
    }

    @Background
     void saveOrderChanges() {
        try {
            showLoading();
            orderDraft.getOrder().setOrderNo(orderDetails.getResponseData().getOrder().getOrderNo());
            orderApi.submitOrder(orderDraft);
            refreshOrder();
        } catch (Exception e) {
            hideLoading();
            new ErrorHandler(getActivity(), (Exception) e.getCause());
        }

    }

    @UiThread
    void hideLoading() {
        loadingOverlay.hideTip();
    }

    @UiThread
    void bindOrderViews() {
        // The fragment may have been detached while the fetch ran; without an attached activity,
        // resources and views cannot be used.
        if (!isAdded()) {
            return;
        }
        bindTopSections();
        bindAllSections();
        updateButtonVisibility();


        if (isAdded()) {
            orderListView.onRefreshComplete();
            // The praise icon follows the server's isPraise flag on every bind.
            if (orderDetails.getResponseData().getOrder().getIsPraise() == 1) {
                btnPraise.setBackgroundDrawable(getResources().getDrawable(R.drawable.yes_praise));
            } else {
                btnPraise.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_praise));
            }
            orderState = orderDetails.getResponseData().getOrder().getState();
            // Item taps edit per-item remarks (request 15) only for unpaid state 1 orders whose
            // template allows item remarks. Otherwise the listener is removed.
            if (orderDetails.getResponseData().getOrder().getState() == 1 && orderDetails.getResponseData().getOrder().getIsPaid() == 0) {
                if (OrderFlags.hasProductionRemark(templateFormation, orderDetails.getResponseData().getOrder().getType())) {
                    orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            // The rows ahead of the order details are not details, so a tap on
                            // position p edits detail p - 2. For example, position 2 is the first
                            // detail. Taps below 2 or past the details are ignored.
                            if(position >= 2 && position - 2 < orderDraft.getOrderDetails().size()){
                                Intent intent = new Intent(getActivity(), RemarkActivity_.class);
                                intent.putExtra("text_remark", orderDraft.getOrderDetails().get(position-2).getRemark());
                                selectedDetailIndex = position-2;
                                intent.putExtra("storeId", storeId);
                                startActivityForResult(intent, 15);
                            }
                        }
                    });
                }
            } else {
                orderListView.setOnItemClickListener(null);
            }
            // A new adapter is built on each bind, after orderDraft was rebuilt, and replaces the
            // previous one.
            orderDetailsAdapter = new OrderDetailsAdapter(this);
            orderListView.setAdapter(orderDetailsAdapter);
            loadingOverlay.hideTip();
            // Closes the progress dialog opened for payment polling, if there is one.
            dismissProgress();
        }
    }


    private TipOverlayView loadingOverlay;


    @Background
    void pollPaymentStatus() {
        for (int i = 0; i < 20; i++) {

            // Each check overwrites orderDetails. A null result counts as not paid, and the loop
            // sleeps and tries again.
            orderDetails = orderApi.getMyOrderDetails(storeId, orderId);
            if (orderDetails != null) {
                if (orderDetails.getResponseData().getOrder().getIsPaid() == 1) {
                    loadOrder();
                    return;
                }
            }
            SystemClock.sleep(1000);
        }
        loadOrder();
        showPaymentUnconfirmedDialog();
        // On the paid path, the progress dialog is closed by bindOrderViews through loadOrder;
        // this path closes it directly as well.
        dismissProgress();

    }

    @UiThread
    void showPaymentUnconfirmedDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("系统提示")//设置对话框标题
                .setMessage("未取得支付状态，请稍后刷新。")//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();
    }

    /**
     * on the back request
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request codes started in this fragment: 0 remark, 2 address, 3 modify dishes, 4
        // discounts, 6 scan, 7 party size, 8 add food, 9 members, 10 pay, 15 item remark, 666
        // evaluate. Most cases copy the result into orderDraft and call saveOrderChanges.
        switch (requestCode) {

            // 备注
            case 0:
                //验证数据
                if (data != null && data.getStringExtra("remarks") != null) {
                    // Nothing is saved when the box shows the placeholder and the new remark is
                    // blank, or when the shown and new texts match after trimming. For example, hi
                    // against hi with spaces saves nothing, while an empty result against hi saves
                    // an empty comment.
                    if (!remarkText.getText().toString().equals("请输入备注") || !TextUtils.isEmpty(data.getStringExtra("remarks").toString().trim())) {
                        if (!remarkText.getText().toString().trim().equals(data.getStringExtra("remarks").trim())) {
                            orderDraft.getOrder().setComment(data.getStringExtra("remarks"));
                            saveOrderChanges();
                        }
                    }

                }
                break;
            case 1:
                if (data != null) {
                    Calendar calendar = Calendar.getInstance();

                    // The returned HH:mm is joined to today's date with seconds set to 00 and
                    // parsed in the default time zone, like the time picker does.
                    String arrivalTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                            + calendar.get(Calendar.DAY_OF_MONTH) + " " + data.getStringExtra("time") + ":00";
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date time2 = null;
                    try {
                        time2 = sf.parse(arrivalTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int num = Integer.parseInt(data.getStringExtra("num"), 0);
                    orderDraft.getOrder().setNumber_of_people(num+"");
                    orderDraft.getOrder().setArrival_time(time2.getTime() / 1000 + "");
                    saveOrderChanges();
                }
                break;
            //地址
            case 2:
                if (data != null) {
                    orderDraft.getOrder().setDelivery_address(data.getStringExtra("Address_text"));
                    orderDraft.getOrder().setPhone_no(data.getStringExtra("Phone_no"));
                    saveOrderChanges();
                }
                break;
            case 3:
                if (data != null) {

                    // The menu screen returns the whole new dish list. It replaces the draft's
                    // items, and the order quantity becomes the sum of the counts; for example,
                    // counts 2 and 3 give a quantity of 5.
                    MenuBean menuBeens = (MenuBean) data.getExtras().getParcelable("menuBen");

                    if (menuBeens.getMeg().getOrderDetailsArray().size() != 0) {
                        List<Generateorders.OrderDetailsEntity> orderDetails1 = new ArrayList<>();
                        int count = 0;
                        for (int i = 0; i < menuBeens.getMeg().getOrderDetailsArray().size(); i++) {
                            Generateorders.OrderDetailsEntity orderDetails_new = new Generateorders.OrderDetailsEntity();

                            orderDetails_new.setUnit(menuBeens.getMeg().getOrderDetailsArray().get(i).getUnit());
                            orderDetails_new.setPrice(menuBeens.getMeg().getOrderDetailsArray().get(i).getPrice());
                            orderDetails_new.setProduction_id(menuBeens.getMeg().getOrderDetailsArray().get(i).getGreenId());
                            orderDetails_new.setQty(menuBeens.getMeg().getOrderDetailsArray().get(i).getCount());
                            orderDetails_new.setProduction_name(menuBeens.getMeg().getOrderDetailsArray().get(i).getProname());
                            if (menuBeens.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder() != null) {
                                orderDetails_new.setUserId(menuBeens.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder().getUserId());
                            }
                            orderDetails_new.setRemark(menuBeens.getMeg().getOrderDetailsArray().get(i).getRemark());
                            orderDetails_new.setIsGroup(menuBeens.getMeg().getOrderDetailsArray().get(i).getIsGroup());
                            // Options are copied only for grouped items that have a group list.
                            if (menuBeens.getMeg().getOrderDetailsArray().get(i).getIsGroup() == 1 && menuBeens.getMeg().getOrderDetailsArray().get(i).getGroupList() != null) {
                                orderDetails_new.setList(collectMenuOptions(i, menuBeens));
                            }
                            orderDetails1.add(orderDetails_new);
                            count += menuBeens.getMeg().getOrderDetailsArray().get(i).getCount();
                        }
                        orderDraft.getOrderDetails().clear();

                        // The loaded order's items are cleared here and rebuilt below from the
                        // draft, so both models hold the new dishes before saving.
                        orderDetails.getResponseData().getOrderDetails().clear();
                        orderDraft.getOrderDetails().addAll(orderDetails1);
                        orderDraft.getOrder().setQty(count);
                        orderDraft.getOrder().setOrderNo(orderDetails.getResponseData().getOrder().getOrderNo());
                        // The total is copied from the loaded order, not recomputed from the new
                        // dishes; the reload after saving brings the server's figure.
                        orderDraft.getOrder().setTotal_price(orderDetails.getResponseData().getOrder().getTotal_price());
                        List<MyOrderDetails.ResponseDataEntity.OrderDetailsEntity> orderDetailsold = new ArrayList<>();
                        for (int i = 0; i < orderDraft.getOrderDetails().size(); i++) {
                            MyOrderDetails.ResponseDataEntity.OrderDetailsEntity orderDetailsEntity = new MyOrderDetails.ResponseDataEntity.OrderDetailsEntity();
                            orderDetailsEntity.setOrder_id(orderDraft.getOrderDetails().get(i).getOrder_id());
                            orderDetailsEntity.setId(orderDraft.getOrderDetails().get(i).getId());
                            orderDetailsEntity.setisPraise(orderDraft.getOrderDetails().get(i).getIsPraise());
                            orderDetailsEntity.setType(orderDraft.getOrderDetails().get(i).getType());
                            orderDetailsEntity.setPrice(orderDraft.getOrderDetails().get(i).getPrice());
                            orderDetailsEntity.setProduction_id(orderDraft.getOrderDetails().get(i).getProduction_id());
                            orderDetailsEntity.setProduction_name(orderDraft.getOrderDetails().get(i).getProduction_name());
                            orderDetailsEntity.setQty(orderDraft.getOrderDetails().get(i).getQty());
                            orderDetailsEntity.setUnit(orderDraft.getOrderDetails().get(i).getUnit());
                            orderDetailsEntity.setPhone(orderDraft.getOrderDetails().get(i).getPhone());
                            orderDetailsEntity.setIsGroup(orderDraft.getOrderDetails().get(i).getIsGroup());
                            orderDetailsEntity.setList(toDetailOptionList(orderDraft.getOrderDetails().get(i).getList()));
                            orderDetailsold.add(orderDetailsEntity);
                        }


                        orderDetails.getResponseData().setOrderDetails(orderDetailsold);
                        saveOrderChanges();
                    }
                }
                break;
            case 4:
                if (data != null) {
                    //不为空的优惠项
                    ArrayList<ResponseDataEntity> temp = data.getParcelableArrayListExtra("list");
                    // The draft's discounts are replaced only when the returned selection differs
                    // as a set from the current one (containsAll both ways, using the element
                    // type's equals). For example, the same two discounts in a different order
                    // count as unchanged.
                    if (temp != null) {
                        if (!discountEntities.containsAll(data.getParcelableArrayListExtra("list")) ||
                                !data.getParcelableArrayListExtra("list").containsAll(discountEntities)) {

                            discountEntities = data.getParcelableArrayListExtra("list");
                            if (discountEntities != null) {
                                orderDraft.getOrderDiscount().clear();

                                for (int i = 0; i < discountEntities.size(); i++) {
                                    MyOrderDetails.ResponseDataEntity.OrderDiscountEntity.OrderDiscountEntityTow orderDiscountEntityTow = new MyOrderDetails.ResponseDataEntity.OrderDiscountEntity.OrderDiscountEntityTow();
                                    Generateorders.OrderDiscountEntity orderDiscountEntity = new Generateorders.OrderDiscountEntity();
                                    // Each selected discount becomes a draft entry tied to the
                                    // draft's store id and order id.
                                    orderDiscountEntity.setType(discountEntities.get(i).getDiscount().getType());
                                    orderDiscountEntity.setStore_id(orderDraft.getOrder().getStore_id());
                                    orderDiscountEntity.setOrder_id(orderDraft.getOrder().getId());
                                    orderDiscountEntity.setDiscount_id(discountEntities.get(i).getDiscount().getId());
                                    orderDiscountEntity.setUser_discount_index_id(discountEntities.get(i).getUser_discount_index_id());

                                    orderDraft.getOrderDiscount().add(orderDiscountEntity);

                                }


                                saveOrderChanges();
                            }

                        }
                    }
                }
                break;
            case 15:
                if (data != null) {

                    if (!TextUtils.isEmpty(data.getStringExtra("remarks"))) {

                        // The index was set by the item-tap listener just before it opened the
                        // remark editor. A blank result stores null, which clears the item's
                        // remark.
                        orderDraft.getOrderDetails().get(selectedDetailIndex).setRemark(data.getStringExtra("remarks"));

                    } else {

                        orderDraft.getOrderDetails().get(selectedDetailIndex).setRemark(null);
                    }
                    saveOrderChanges();
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text is parsed as a query string and must contain storeId,
                    // SeatTypeId and SeatSeatNo. A code for another store is refused with a toast,
                    // and a code missing a key is ignored without a message.
                    String checkInCode = data.getStringExtra("code");
                    if (!TextUtils.isEmpty(checkInCode)) {
                        Map<String, String> values = QueryParser.parseQuery(checkInCode);
                        if (values.containsKey("storeId") && values.containsKey("SeatTypeId") && values.containsKey("SeatSeatNo")) {
                            String storeId_checkIn = values.get("storeId");
                            String seatType_checkIn = values.get("SeatTypeId");
                            String seatNo = values.get("SeatSeatNo");

                            if (storeId_checkIn != null && storeId_checkIn.equals(storeId)) {
                                checkInOrder(checkInCode, storeId_checkIn, orderDraft.getOrder().getId(), seatNo, seatType_checkIn);
                            } else {
                                ToastUtil.show(getActivity(), "请扫描正确二维码");
                            }

                        }
                    }
                }
                break;
            case 666:
                // Reloads after the evaluation screen closes, whatever its result.
                loadOrder();
                break;

            //就餐人数
            case 7:
                if (data != null) {
                    // The party size comes back as text and is stored as is.
                    orderDraft.getOrder().setNumber_of_people(data.getStringExtra("pop_num"));
                    saveOrderChanges();
                }


                break;
            case 8:
                if (data != null) {

                    // New dishes are appended to the draft, and they are also sent on their own in
                    // a fresh request that holds only the store id and order id. That request goes
                    // through submitOrder, which reloads the order.
                    MenuBean menuBeens = (MenuBean) data.getExtras().getParcelable("menuBen");
                    if (menuBeens != null) {
                        if (menuBeens.getMeg() != null && menuBeens.getMeg().getOrderDetailsArray().size() != 0) {
                            Generateorders generateorders = new Generateorders();
                            List<Generateorders.OrderDetailsEntity> orderDetails1 = new ArrayList<>();
                            for (int i = 0; i < menuBeens.getMeg().getOrderDetailsArray().size(); i++) {
                                Generateorders.OrderDetailsEntity orderDetails_new = new Generateorders.OrderDetailsEntity();

                                orderDetails_new.setUnit(menuBeens.getMeg().getOrderDetailsArray().get(i).getUnit());
                                // The item id is set to the same value as the production id.
                                orderDetails_new.setId(menuBeens.getMeg().getOrderDetailsArray().get(i).getGreenId());
                                orderDetails_new.setPrice(menuBeens.getMeg().getOrderDetailsArray().get(i).getPrice());
                                orderDetails_new.setProduction_id(menuBeens.getMeg().getOrderDetailsArray().get(i).getGreenId());
                                orderDetails_new.setQty(menuBeens.getMeg().getOrderDetailsArray().get(i).getCount());
                                orderDetails_new.setProduction_name(menuBeens.getMeg().getOrderDetailsArray().get(i).getProname());
                                orderDetails_new.setRemark(menuBeens.getMeg().getOrderDetailsArray().get(i).getRemark());
                                if (menuBeens.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder() != null) {
                                    orderDetails_new.setUserId(menuBeens.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder().getUserId());

                                }
                                orderDetails_new.setIsPraise(0);
                                if (menuBeens.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder() != null) {
                                    orderDetails_new.setUserId(menuBeens.getMeg().getOrderDetailsArray().get(i).getSameSeatCreateOrder().getUserId());

                                }
                                orderDetails_new.setIsGroup(menuBeens.getMeg().getOrderDetailsArray().get(i).getIsGroup());
                                if (menuBeens.getMeg().getOrderDetailsArray().get(i).getIsGroup() == 1 && menuBeens.getMeg().getOrderDetailsArray().get(i).getGroupList() != null) {
                                    orderDetails_new.setList(collectMenuOptions(i, menuBeens));
                                }
                                orderDetails1.add(orderDetails_new);
                            }
                            //保存生成订单的数据
                            orderDraft.getOrderDetails().addAll(orderDetails1);

                            generateorders.setOrderDetails(orderDetails1);
                            Generateorders.OrderEntity order = new Generateorders.OrderEntity();
                            order.setStore_id(orderDraft.getOrder().getStore_id());
                            order.setId(orderDraft.getOrder().getId());

                            generateorders.setOrder(order);

                            submitOrder(generateorders);
                        }
                    }
                }
                break;

            case 9:
                if (data != null) {
                    // Needs the draft to hold member info. buildOrderDraft copies it only when the
                    // loaded order has some.
                    orderDraft.getMemberInfo().setContent(data.getStringExtra("members_num"));
                    saveOrderChanges();
                }
                break;
            case 10:
                // Only result code 5 from the pay screen starts the polling; it shows a progress
                // dialog until the order loads.
                if (resultCode == 5) {

                    progressDialog = ProgressDialog.show(getContext(), "", "处理中");
                    pollPaymentStatus();
                    sendOrderBroadcasts();
                }
                break;
        }
    }

    int selectedDetailIndex;


    /**
     * Copies the loaded order into a fresh draft: the order fields, each item with its options,
     * and each applied discount, which also becomes a picker entry in discountEntities. The
     * order's item and discount lists must be non-null.
     */
    private void buildOrderDraft() {

        Generateorders.OrderEntity order = new Generateorders.OrderEntity();
        order.setId(orderDetails.getResponseData().getOrder().getId());
        order.setAccept_time(orderDetails.getResponseData().getOrder().getArrival_time());
        order.setArrival_time(orderDetails.getResponseData().getOrder().getArrival_time());
        order.setCancel_time(orderDetails.getResponseData().getOrder().getCancel_time());
        order.setComment(orderDetails.getResponseData().getOrder().getComment());
        order.setDelivery_address(orderDetails.getResponseData().getOrder().getDelivery_address());
        order.setNumber_of_people(orderDetails.getResponseData().getOrder().getNumber_of_people());
        order.setFinish_time(orderDetails.getResponseData().getOrder().getFinish_time());
        order.setPhone_no(orderDetails.getResponseData().getOrder().getPhone_no());
        order.setQty(orderDetails.getResponseData().getOrder().getQty());
        order.setUser_id(orderDetails.getResponseData().getOrder().getUser_id());
        order.setType(orderDetails.getResponseData().getOrder().getType());
        order.setState(orderDetails.getResponseData().getOrder().getState());
        order.setTable_no(orderDetails.getResponseData().getOrder().getTable_no());
        order.setSeat_type_id(orderDetails.getResponseData().getOrder().getSeat_type_id());
        order.setStore_name(orderDetails.getResponseData().getOrder().getStore_name());
        order.setTime_stamp(orderDetails.getResponseData().getOrder().getTime_stamp());
        order.setCreate_time(orderDetails.getResponseData().getOrder().getCreate_time());
        order.setStore_id(orderDetails.getResponseData().getOrder().getStore_id());
        order.setTotal_price(orderDetails.getResponseData().getOrder().getTotal_price());
        order.setIsPaid(orderDetails.getResponseData().getOrder().getIsPaid());
        order.setIsTakeFood(orderDetails.getResponseData().getOrder().getIsTakeFood());


        orderDraft.setOrder(order);

        List<Generateorders.OrderDetailsEntity> orderDetailsEntities = new ArrayList<>();

        for (int i = 0; i < orderDetails.getResponseData().getOrderDetails().size(); i++) {

            Generateorders.OrderDetailsEntity orderReservation = new Generateorders.OrderDetailsEntity();
            orderReservation.setProduction_name(orderDetails.getResponseData().getOrderDetails().get(i).getProduction_name());
            orderReservation.setQty(orderDetails.getResponseData().getOrderDetails().get(i).getQty());
            orderReservation.setId(orderDetails.getResponseData().getOrderDetails().get(i).getId());
            orderReservation.setPrice(orderDetails.getResponseData().getOrderDetails().get(i).getPrice());
            orderReservation.setOrder_id(orderDetails.getResponseData().getOrderDetails().get(i).getOrder_id());
            orderReservation.setProduction_id(orderDetails.getResponseData().getOrderDetails().get(i).getProduction_id());
            orderReservation.setUnit(orderDetails.getResponseData().getOrderDetails().get(i).getUnit());
            orderReservation.setIsPraise(orderDetails.getResponseData().getOrderDetails().get(i).getisPraise());
            orderReservation.setType(orderDetails.getResponseData().getOrderDetails().get(i).getType());
            orderReservation.setNickname(orderDetails.getResponseData().getOrderDetails().get(i).getNickname());
            orderReservation.setUserId(orderDetails.getResponseData().getOrderDetails().get(i).getUserId());

            orderReservation.setHeadImgUrl(orderDetails.getResponseData().getOrderDetails().get(i).getHeadImgUrl());
            orderReservation.setPhone(orderDetails.getResponseData().getOrderDetails().get(i).getPhone());
            orderReservation.setRemark(orderDetails.getResponseData().getOrderDetails().get(i).getRemark());
            orderReservation.setDiscountAfterPrice(orderDetails.getResponseData().getOrderDetails().get(i).getDiscountAfterPrice());
            orderReservation.setList(toOrderOptionList(orderDetails.getResponseData().getOrderDetails().get(i).getList()));

            orderDetailsEntities.add(orderReservation);

        }
        orderDraft.setOrderDetails(orderDetailsEntities);
        // Cleared before refilling, so reloads do not add the same discounts to the picker list
        // twice.
        discountEntities.clear();
        List<Generateorders.OrderDiscountEntity> orderDiscountEntities = new ArrayList<>();
        for (int i = 0; i < orderDetails.getResponseData().getOrderDiscount().size(); i++) {

            Generateorders.OrderDiscountEntity orderDiscountEntity = new Generateorders.OrderDiscountEntity();
            orderDiscountEntity
                    .setUser_discount_index_id(orderDetails.getResponseData().getOrderDiscount().get(i).getOrderDiscount().getUser_discount_index_id());
            orderDiscountEntity.setDiscount_id(orderDetails.getResponseData().getOrderDiscount().get(i).getOrderDiscount().getDiscount_id());
            orderDiscountEntity.setStore_id(orderDetails.getResponseData().getOrderDiscount().get(i).getOrderDiscount().getStore_id());

            orderDiscountEntity.setType(orderDetails.getResponseData().getOrderDiscount().get(i).getOrderDiscount().getType());


            // Picker entry built from the discount's view data. Request 4 compares these entries
            // with the picker's result.
            ResponseDataEntity responseDataEntity = new ResponseDataEntity();


            responseDataEntity.setUser_discount_index_id(orderDetails.getResponseData().getOrderDiscount().get(i).getOrderDiscount().getUser_discount_index_id());
            DiscountEntity discount = new DiscountEntity();

            discount.setType(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getType());
            discount.setAddress_text(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getAddress_text());
            discount.setAreaId(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getAreaId());
            discount.setBusinessAreaId(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getBusinessAreaId());
            discount.setCityId(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getCityId());
            discount.setCreatetime(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getCreatetime() + "");
            discount.setDiscount(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getDiscount());
            discount.setDiscount_price(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getDiscount_price());
            discount.setId(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getId());
            discount.setImg_url(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getImg_url());
            discount.setLimitNum(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getLimitNum());
            discount.setMainClassId(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getMainClassId());
            discount.setOriginal_price(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getOriginal_price());
            discount.setPhone_no(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getPhone_no());
            discount.setPlacedTop(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getPlacedTop());
            discount.setProvinceId(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getProvinceId());
            discount.setRemark(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getRemark());
            discount.setStore_id(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getStore_id());
            discount.setStore_logo_url(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getStore_logo_url());
            discount.setTogetherFlag(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getTogetherFlag());
            discount.setSubClass(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getSubClass());
            discount.setTitle(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getTitle());
            discount.setTotal_amount(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getTotal_amount() + "");
            discount.setUsableEndDate(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getUsableEndDate());
            discount.setUsableEndTime(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getUsableEndTime());
            discount.setUsableStartDate(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getUsableStartDate());
            discount.setUsableStartTime(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getUsableStartTime());
            discount.setVoucher(orderDetails.getResponseData().getOrderDiscount().get(i).getDiscountView().getVoucher());
            responseDataEntity.setDiscount(discount);

            discountEntities.add(responseDataEntity);


            orderDiscountEntities.add(orderDiscountEntity);
        }

        orderDraft.setOrderDiscount(orderDiscountEntities);

        // When absent, the draft keeps any member info from an earlier load, because the same
        // draft object is reused across loads.
        if (orderDetails.getResponseData().getMemberInfo() != null) {
            orderDraft.setMemberInfo(orderDetails.getResponseData().getMemberInfo());
        }
    }


    /**
     * Decides each action button from state, payment, order type, template flags and ownership,
     * then hides the bar when no button is left.
     */
    private void updateButtonVisibility() {


        int state = orderDetails.getResponseData().getOrder().getState();

        // The add-food button appears only for unpaid state 2 orders whose template allows adding
        // dishes.
        if (orderDetails.getResponseData().getOrder().getState() == 2 &&
                OrderFlags.hasAddProduction(templateFormation, orderDetails.getResponseData().getOrder().getType())) {

            if (orderDetails.getResponseData().getOrder().getIsPaid() == 1) {
                addFoodButtonView.setVisibility(View.GONE);
            } else {
                addFoodButtonView.setVisibility(View.VISIBLE);
                addFoodButtonView.setOnClickListener(this);
            }
        } else {
            addFoodButtonView.setVisibility(View.GONE);
        }

        //can change the information
        if (state == 1 && orderDetails.getResponseData().getOrder().getIsPaid() == 0) {
            // The modify button opens the menu screen with the current order (request 3).
            modifyView.setVisibility(View.VISIBLE);
            modifyView.setOnClickListener(this);
        } else {
            modifyView.setVisibility(View.GONE);
        }

        // The check-in button appears only for type 1 orders in states 1, 2 or 4.
        if (orderDetails.getResponseData().getOrder().getType() == 1) {
            if (orderDetails.getResponseData().getOrder().getState() == 2
                    || orderDetails.getResponseData().getOrder().getState() == 1
                    || orderDetails.getResponseData().getOrder().getState() == 4) {
                checkInButton.setVisibility(View.VISIBLE);

            } else {
                checkInButton.setVisibility(View.GONE);
            }
        } else {
            checkInButton.setVisibility(View.GONE);
        }


        // The pay button appears for unpaid state 1 or state 2 orders when the template offers
        // online or offline payment for this order type.
        if ((state == 2 || state == 1)
                && orderDetails.getResponseData().getOrder().getIsPaid() == 0) {
            if (OrderFlags.hasOnlinePay(templateFormation, orderDetails.getResponseData().getOrder().getType())
                    || OrderFlags.hasOfflinePay(templateFormation, orderDetails.getResponseData().getOrder().getType())) {
                payButton.setVisibility(View.VISIBLE);
            } else {
                payButton.setVisibility(View.GONE);
            }
        } else {
            payButton.setVisibility(View.GONE);

        }


        // Only the order's own user may cancel, and only in state 1. ClientApplication.userId must
        // be non-null here, because equals is called on it.
        if (state == 1 && ClientApplication.userId.equals(orderDetails.getResponseData().getOrder().getUser_id())) {
            cancelButton.setVisibility(View.VISIBLE);

        } else {
            cancelButton.setVisibility(View.GONE);

        }


        // The evaluate button is offered for paid orders in states 2, 4 or 6 that are not yet
        // praised and belong to the current user.
        if (orderDetails.getResponseData().getOrder().getIsPaid() == 1
                && (state == 2
                || state == 4
                || state == 6)) {
            if (orderDetails.getResponseData().getOrder().getIsPraise() == 0 && ClientApplication.userId.equals(orderDetails.getResponseData().getOrder().getUser_id())) {
                evaluateButton.setVisibility(View.VISIBLE);
                if (orderDetails.getResponseData().getOrder().getIsPraise() == 1) {
                    evaluateButton.setClickable(false);
                } else {
                    evaluateButton.setClickable(true);
                }
            } else {
                evaluateButton.setVisibility(View.GONE);
            }
        } else {
            evaluateButton.setVisibility(View.GONE);

        }


        // Must stay last, because it reads the visibility of all six buttons set above.
        if (addFoodButtonView.getVisibility() == View.GONE
                && modifyView.getVisibility() == View.GONE
                && checkInButton.getVisibility() == View.GONE
                && payButton.getVisibility() == View.GONE
                && cancelButton.getVisibility() == View.GONE
                && evaluateButton.getVisibility() == View.GONE) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initHeaderViews(){
        // Looks up views in the header and footer layouts that initListView inflated just before
        // calling this method.
        takeFoodLayout = headerView.findViewById(R.id.take_food_layout);
        cb_show_hide = (CheckBox) headerView.findViewById(R.id.show_hide_cb);
        tv_tips = (TextView) headerView.findViewById(R.id.hint_tv);
        tv_takeFoodNum = (TextView) headerView.findViewById(R.id.take_food_num_tv);
        line1 = headerView.findViewById(R.id.line1);
        line2 = headerView.findViewById(R.id.line2);
        iv_prepareFood = (ImageView) headerView.findViewById(R.id.prepare_food_iv);
        iv_waitTakeFood = (ImageView) headerView.findViewById(R.id.wait_take_food_iv);
        iv_finishOrders = (ImageView) headerView.findViewById(R.id.finish_orders_iv);

        takeFoodLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the pickup block toggles the checkbox, which triggers the listener
                // below.
                if (cb_show_hide.isChecked()) {
                    cb_show_hide.setChecked(false);
                } else {
                    cb_show_hide.setChecked(true);
                }
            }
        });

        cb_show_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox switches the tip text and the check-in button's label.
                // checkInButton is assigned in initListView after this method returns, and the
                // listener reads it only when the box changes later.
                if (isChecked) {
                    tv_tips.setText("已完成取餐");
                    checkInButton.setText("完成取餐");
                } else {
                    tv_tips.setText("待取餐");
                    checkInButton.setText("签到取餐");
                }
            }
        });

        //加菜的布局
        addFoodView1 = (LinearLayout) headerView.findViewById(R.id.add_food_view);
        addFoodView = (LinearLayout) headerView.findViewById(R.id.add_food_view1);

        storeNameText = (TextView) headerView.findViewById(R.id.my_store_name);
        storeIv = (ImageView) headerView.findViewById(R.id.store_iv);
        //点赞
        btnPraise = (ImageButton) headerView.findViewById(R.id.store_good_imgbut);
        btnPraise.setOnClickListener(this);

        //优惠项
        discountLayout = (LinearLayout) footerView.findViewById(R.id.preferential_list);
        // discountSummaryLabel and discountInfoText look up the same id, so both fields refer to
        // one view.
        discountSummaryLabel = (TextView) headerView.findViewById(R.id.discount_information);
        couponsImage = (ImageView) headerView.findViewById(R.id.coupons_iv);
        discountInfoText = (TextView) headerView.findViewById(R.id.discount_information);
        //优惠项
        offerChoiceView = headerView.findViewById(R.id.offer_choice);
        removeFoodView = (LinearLayout) headerView.findViewById(R.id.remove_food_view);

        membersInformationLayout = (RelativeLayout) footerView.findViewById(R.id.members_view);
        //删菜的布局
        removeFoodView1 = (LinearLayout) headerView.findViewById(R.id.remove_food_view1);
        btnRemoveFoodConfirm = (Button) headerView.findViewById(R.id.remove_food_confirm_button);
        // Confirms the first pending add-on request in a background task and reloads on success.
        // Errors go to ErrorHandler.
        btnRemoveFoodConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs the store, the order and the pending add-on id; otherwise nothing is sent.
                if (storeId == null || orderId == null || firstAddApplyPid == null) {
                    return;
                }
                new BackgroundTaskRunner(getActivity(), v, new BackgroundTaskRunner.Task<Object>() {
                    public Object run() throws Exception {
                        return apiResponse = orderApi.applyFirstAdd(storeId, orderId, firstAddApplyPid);
                    }

                    public void onSuccess(Object result, View anchor) {
                        refreshOrder();
                    }

                    public void onError(View anchor, Exception e) {
                        new ErrorHandler(getActivity(), e);
                    }
                }).start();
            }
        });
    }

    private void initFooterViews(){
        /**
         * 各种优惠
         */
        tv_StoreCouponsPrice = (TextView) footerView.findViewById(R.id.storeCouponsPrice_tv);
        tv_StoreDiscountPrice = (TextView) footerView.findViewById(R.id.storeDiscountPrice_tv);
        tv_MemberDiscountPrice = (TextView) footerView.findViewById(R.id.memberDiscountPrice_tv);
        tv_OtherDiscountMoney = (TextView) footerView.findViewById(R.id.otherDiscountMoney_tv);

        changePriceLayout = footerView.findViewById(R.id.change_price_layout);
        payLine = footerView.findViewById(R.id.pay_line);
        offerChoiceListBottomLine = footerView.findViewById(R.id.preferential_line);
        storeCouponsPriceLayout = footerView.findViewById(R.id.storeCouponsPrice_layout);
        storeDiscountPriceLayout = footerView.findViewById(R.id.storeDiscountPrice_layout);
        memberDiscountPriceLayout = footerView.findViewById(R.id.memberDiscountPrice_layout);
        otherDiscountLayout = footerView.findViewById(R.id.otherDiscountMoney_layout);

        imaHead = (ImageView) footerView.findViewById(R.id.user_head_iv);
        tvName = (TextView) footerView.findViewById(R.id.user_name_tv);
        payDetailsLayout = (LinearLayout) footerView.findViewById(R.id.pay_details_layout);

        totalText = (TextView) footerView.findViewById(R.id.total_tv);
        orderPriceText = (TextView) footerView.findViewById(R.id.order_price_tv);
        favorablePriceText = (TextView) footerView.findViewById(R.id.favorable_price_tv);

        // 会员的信息
        membersNumText = (TextView) footerView.findViewById(R.id.members_num_text);
        membersStateText = (TextView) footerView.findViewById(R.id.members_information_state);

        //桌子信息
        seatTypeText = (TextView) footerView.findViewById(R.id.table_num);
        tableLayout = footerView.findViewById(R.id.table_layout);
        tableNameText = (TextView) footerView.findViewById(R.id.seat_num);


        orderStatusText = (TextView) footerView.findViewById(R.id.order_status);
        isTakeFoodText = (TextView) footerView.findViewById(R.id.order_isTakeFood);
        isPaidText = (TextView) footerView.findViewById(R.id.order_isPaid);
        tv_orderNo = (TextView) footerView.findViewById(R.id.order_no_tv);
        reservedPhoneNoLayout = (RelativeLayout) footerView.findViewById(R.id.phone_num);
        reservedPhoneNoText = (TextView) footerView.findViewById(R.id.phone_no_et);
        addressText = (TextView) footerView.findViewById(R.id.my_tv_addressa);
        label = (TextView) footerView.findViewById(R.id.text1);

        //电话号码
        phoneNoText = (TextView) footerView.findViewById(R.id.phone_no);
        addressLayout = footerView.findViewById(R.id.address);

        //备注信息
        remarkText = (TextView) footerView.findViewById(R.id.my_text_remark);
        remarkView = footerView.findViewById(R.id.jump_remarks);

        //时间
        arrivalTimeText = (TextView) footerView.findViewById(R.id.my_arrival_time);
        numberOfPeopleText = (TextView) footerView.findViewById(R.id.my_arrival_snumber);
        timeListingsView = footerView.findViewById(R.id.time_listings);
        timeSelectLayout = footerView.findViewById(R.id.time_view);
        popNumberLayout = footerView.findViewById(R.id.view_pop_num);
    }
    /**
     * Moves the three pickup icons forward. State 2 or a picked-up order disables the first. A
     * pickup notice or a picked-up order also disables the second and colours line1. A picked-up
     * order disables the third, colours line2 and checks the box. Nothing here enables them again.
     */
    private void applyTakeFoodState() {
        // 已下单 或者 已出餐 待取餐 都置灰
        if (orderDetails.getResponseData().getOrder().getState() == 2 || orderDetails
                                                                                            .getResponseData()
                                                                                            .getOrder()
                                                                                            .getIsTakeFood() == 1) {
            iv_prepareFood.setEnabled(false);
            if (orderDetails.getResponseData().getOrder().getIsNoticeUserTakeFood() == 1 || orderDetails
                                                                                            .getResponseData()
                                                                                            .getOrder()
                                                                                            .getIsTakeFood() == 1) {
                iv_waitTakeFood.setEnabled(false);
                line1.setBackgroundColor(Color.rgb(25, 204, 170));
                if (orderDetails.getResponseData().getOrder().getIsTakeFood() == 1) {
                    iv_finishOrders.setEnabled(false);
                    line2.setBackgroundColor(Color.rgb(25, 204, 170));
                    cb_show_hide.setChecked(true);
                }
            }
        }
    }

    View popNumView;
    private Button cancelButton;
    private View modifyView, payLine, changePriceLayout,
            storeCouponsPriceLayout, storeDiscountPriceLayout;
    private View memberDiscountPriceLayout, otherDiscountLayout;


    /**
     * Finds the list and the action buttons, sets pull-to-refresh to reload, inflates the footer
     * and header and initialises them, creates the overlay, and finally attaches the header and
     * footer to the inner list.
     */
    private void initListView() {
        orderListView = (PullToRefreshListView) findViewById(R.id.my_order_details_lv);

        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                refreshOrder();

            }
        });
        footerView = View.inflate(ClientApplication.getAppContext(), R.layout.order_details_foot_layout, null);
        headerView = View.inflate(getActivity(), R.layout.my_corfirm_head, null);
        //初始化HeaderView和FooterView
        initHeaderViews();
        initFooterViews();

        addFoodButtonView = findViewById(R.id.add_food_button);

        modifyView = findViewById(R.id.modify);
        checkInButton = (Button) findViewById(R.id.btn_checkin);
        payButton = (Button) findViewById(R.id.order_pay_button);
        cancelButton = (Button) findViewById(R.id.order_cancel_button);
        buttonLayout = findViewById(R.id.btn_layout);


        evaluateButton = findViewById(R.id.order_evaluate_bt);
        evaluateButton.setOnClickListener(this);

        // The overlay covers the order_son view inside order_father. Its retry shows loading again
        // and reloads the order.
        loadingOverlay = new TipOverlayView(getActivity(), (ViewGroup) findViewById(R.id.order_father)
                , R.id.order_son);
        loadingOverlay.setOnClickRefreshListener(new OnClickRefreshListener() {

            @Override
            public void onRefresh() {
                loadingOverlay.showLoading();
                loadOrder();
            }
        });

        markText = (TextView) headerView.findViewById(R.id.lv_mark_text);

        // Header and footer are added once here, so every reload only rebinds their contents.
        orderListView.getRefreshableView().addHeaderView(headerView);
        orderListView.getRefreshableView().addFooterView(footerView);
    }


    void showPraisePopup() {
        new BackgroundTaskRunner(getActivity(), btnPraise,
                new BackgroundTaskRunner.Task<Void>() {

            public Void run() throws Exception {
                PraiseOrderDetails praiseOrderDetails = new PraiseOrderDetails();
                praiseOrderDetails.setOrder_id(orderDetails.getResponseData().getOrder().getId());
                praiseOrderDetails.setUser_id(ClientApplication.userId);
                List<PraiseOrderDetails.PraiseDetail> orderDetails_temp = new ArrayList<PraiseOrderDetails.PraiseDetail>();
                for (int i = 0; i < orderDetails.getResponseData().getOrderDetails().size(); i++) {
                    PraiseOrderDetails.PraiseDetail orderDetails_new = new PraiseOrderDetails.PraiseDetail();
                    orderDetails_new.setOrder_no(orderDetails.getResponseData().getOrder().getOrderNo());
                    orderDetails_new.setId(orderDetails.getResponseData().getOrderDetails().get(i).getId());
                    orderDetails_new.setPrice(orderDetails.getResponseData().getOrderDetails().get(i).getPrice());
                    orderDetails_new.setPraise_flag(orderDetails.getResponseData().getOrderDetails().get(i).getisPraise());
                    orderDetails_new.setProduction_id(orderDetails.getResponseData().getOrderDetails().get(i).getProduction_id());
                    orderDetails_new.setProduction_name(orderDetails.getResponseData().getOrderDetails().get(i).getProduction_name());
                    orderDetails_new.setQty(orderDetails.getResponseData().getOrderDetails().get(i).getQty());
                    orderDetails_temp.add(orderDetails_new);
                }
                praiseOrderDetails.setOrderDetails(orderDetails_temp);
                // The request carries only the store id and the order id.
                apiResponse = orderApi.praiseOrder(storeId, praiseOrderDetails.getOrder_id());

                setPraisedIcon();

                hasPraised = true;


                return null;
            }

            public void onSuccess(Void result, View anchor) {
                showToast("评价成功!");

                Intent intent2 = new Intent("com.kaidian.android.client.PRAISE_OK");
                getActivity().sendOrderedBroadcast(intent2, null);

            }

            public void onError(View anchor, Exception e) {
                showToast("评分失败，请重试!");
            }
        }).start();
    }

    @UiThread
    void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @UiThread
    void setPraisedIcon() {
        btnPraise.setBackgroundDrawable(getResources().getDrawable(R.drawable.yes_praise));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //备注
            case R.id.jump_remarks: {
                Intent intent = new Intent(getActivity(), RemarkActivity_.class);
                String remark = remarkText.getText().toString();
                // The placeholder is sent as an empty string, so the editor opens blank.
                intent.putExtra("text_remark", remark.equals("请输入备注") ? "" : remark);
                intent.putExtra("storeId", storeId);
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.address: {
                Intent intent = new Intent(getActivity(), AddressActivity_.class);
                startActivityForResult(intent, 2);
                break;
            }

            case R.id.modify: {

                Intent intent2 = new Intent(getActivity(), MenuWebView_.class);
                Bundle extras = new Bundle();
                extras.putString("storeId", storeId);
                extras.putString("storeName", storeName);
                extras.putBoolean("ifProductionRemark",
                        OrderFlags.hasProductionRemark(
                                templateFormation, orderDetails.getResponseData().getOrder().getType()));
                // The menu screen gets the whole current order as JSON, and its result replaces
                // the dish list (request 3).
                extras.putString("myOrderDetails",
                        JsonUtil.toJson(orderDetails));
                extras.putBoolean("isSameTable", OrderFlags.hasSameSeatCreateOrder(templateFormation,
                        orderDetails.getResponseData().getOrder().getType()));
                intent2.putExtras(extras);
                startActivityForResult(intent2, 3);
                break;
            }
            case R.id.time_view:
                showTimePicker();

                break;
            case R.id.view_pop_num:
                Intent intent = new Intent(getActivity(), PopNumSelectActivity.class);

                startActivityForResult(intent, 7);
                break;
            case R.id.add_food_button:
                openAddFood();
                break;
            case R.id.order_evaluate_bt:
                Intent intent3;
                intent3 = new Intent(getActivity(), OrderEvaluateActivity_.class);
                intent3.putExtra("data", new Gson().toJson(orderDetails));
                intent3.putExtra("isSameTable", OrderFlags.hasSameSeatCreateOrder(templateFormation,
                        orderDetails.getResponseData().getOrder().getType()));
                    startActivityForResult(intent3, 666);
                break;
            case R.id.store_good_imgbut: {
                handlePraiseClick();
                break;
            }
            case R.id.offer_choice: {

                Intent intent1 = new Intent(getActivity(), PreferentialActivity_.class);
                Bundle intent_bundle = new Bundle();
                // Sends the current selection to the picker; the arrival time is sent only when
                // the draft has one, together with the store and order type.
                intent_bundle.putParcelableArrayList("orderEntity", (ArrayList) discountEntities);
                intent_bundle.putBoolean("isMyPreferential", false);
                if (!TextUtils.isEmpty(orderDraft.getOrder().getArrival_time())) {
                    intent1.putExtra("arrival_time", orderDraft.getOrder().getArrival_time());
                }
                intent1.putExtras(intent_bundle);
                intent1.putExtra("storeId", storeId);
                intent1.putExtra("type", orderDetails.getResponseData().getOrder().getType());
                startActivityForResult(intent1, 4);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @UiThread
    void showCancelConfirmDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("系统提示")//设置对话框标题
                .setMessage("是否取消该订单")//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮


                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        showCancelPopup();


                    }

                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {//添加返回按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();//显示此对话框
    }

    /**
     * Cancels the order in a background task and reloads on success, so the buttons and status
     * follow the new state.
     */
    void showCancelPopup() {


        new BackgroundTaskRunner(getActivity(), cancelButton,
                new BackgroundTaskRunner.Task<Void>() {

            public Void run() throws Exception {
                orderApi.cancelMyOrder(storeId, orderId);
                return null;
            }

            public void onSuccess(Void result, View anchor) {
                ToastUtil.show(getActivity(), "订单取消成功");
                refreshOrder();
            }

            public void onError(View anchor, Exception e) {
                new ErrorHandler(getActivity(), e);
            }
        }).start();

    }

    @Background
    public void submitOrder(Generateorders generateorders) {
        try {
            showLoading();
            orderApi.previewOrder(generateorders);
            Gson gson = new Gson();
            String submitlist = gson.toJson(generateorders);
            loadOrder();
        } catch (Exception e) {
            hideLoading();

            new ErrorHandler(getActivity(), (Exception) e.getCause());
        }
    }

    @Override
    @UiThread
    void showMessage(String message) {
        loadingOverlay.showErrorMessage(message);
    }
    @Background
    public void checkInOrder(String checkInCode, String storeId_checkIn, String orderId, String seatNo, String seatType_checkIn) {

        try {

            orderApi.applyIntentionToOrder(storeId_checkIn, orderId, seatNo, seatType_checkIn);
            showCheckInSuccess(checkInCode);
        } catch (Exception e) {
            hideLoading();
            new ErrorHandler(getActivity(), (Exception) e.getCause());
        }
        loadOrder();
    }

    @Click(R.id.btn_checkin)
    public void onScanClick() {

        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(getActivity(), CaptureActivity.class);
        startActivityForResult(openCameraIntent, 6);
    }

    @Click(R.id.order_pay_button)
    public void onPayClick() {

        if (orderDetails.getResponseData().getMemberInfo() != null
                && orderDetails.getResponseData().getMemberInfo().getState() == 0) {
            ToastUtil.show(getActivity(), "您的会员信息还未确认，请稍后在支付.");
        } else {

            if (orderDetails.getResponseData().getOrder().getTotal_price() == 0) {
                ToastUtil.show(getActivity(), "此订单不需要支付");
            } else {

                Intent intent = new Intent(getActivity(), PayActivity_.class);

                intent.putExtra("storeId", storeId);
                intent.putExtra("NoConfirmOrder", false);
                if (OrderFlags.hasOfflinePay(templateFormation, orderDetails.getResponseData().getOrder().getType())) {

                    intent.putExtra("isOfflinePay", true);
                }
                if (OrderFlags.hasOnlinePay(templateFormation, orderDetails.getResponseData().getOrder().getType())) {

                    intent.putExtra("isOnlinePay", true);
                }
                intent.putExtra("orderId", orderId);
                intent.putExtra("seatTypeName", orderDetails.getResponseData().getOrder().getSeat_type_id());
                intent.putExtra("seatNo", orderDetails.getResponseData().getOrder().getTable_no());
                startActivityForResult(intent, 10);

            }
        }
    }

    @Click(R.id.order_cancel_button)
    public void onCancelClick() {
        showCancelConfirmDialog();
    }

    ProgressDialog progressDialog;




    private DiscountCountBean discountCountBean;


    /**
     * Reloads the usable-discount count for a given arrival time (type 1 orders) or by store
     * (other types), then shows it on the UI thread.
     */
    @Background
    void refreshDiscountCount(String arrivalTime) {
        try {
            if (orderDetails.getResponseData().getOrder().getType() == 1) {
                discountCountBean = orderApi.getDiscountCount(storeId, "" + orderDetails.getResponseData().getOrder().getType(), arrivalTime);
            } else {
                discountCountBean = orderApi.getDiscountByStore(storeId, "" + orderDetails.getResponseData().getOrder().getType());
            }

            showDiscountCount();
        } catch (Exception e) {
            new ErrorHandler(getActivity(), (Exception) e.getCause());
        }
    }

    @UiThread
    void showToast(String string) {
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }
}
