/*
 * Shows an order's total and lets the user pay online with Alipay or WeChat through a charge
 * object, or call staff for card, cash or member payment. After the views are bound, initViews
 * reads the intent extras and calls reloadOrderDetails, which fetches the order in the background.
 * showOrderDetails then builds a PaymentRequest with the amount in cents and pre-submits it on the
 * alipay channel, storing the serialized charge. A channel button submits again with its channel
 * and, on success, launches the charge through the app's wxapi.WXPayEntryActivity. That activity's
 * result decides whether to open MyOrderActivity_, return result 5 or show a failure dialog. The
 * back key, the cancel button and the staff-call result all go through showCancelDialog.
 */
package com.syleren.android.client.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.PaymentRequest;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.JsonUtil;
import com.syleren.android.client.util.RetryListener;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.view.widget.OnClickRefreshListener;
import com.syleren.android.client.view.widget.TipOverlayView;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay)
public class PayActivity extends BaseActivity {

    /**
     * Overlay over payContainer. It shows loading while details are fetched, offers a refresh that
     * reloads them, and is hidden once the first pre-submit succeeds.
     */
    TipOverlayView payMethodWidget;
    /**
     * The order total in cents as a whole-number string, set in showOrderDetails.
     */
    String amount;
    @Bean
    ApiService apiService;
    @ViewById
    TextView totalPriceText;
    @ViewById
    LinearLayout rootLayout, offlinePayLayout, onlinePayLayout, payContainer;
    @ViewById
    RelativeLayout payButtonLayout;
    String storeId, orderId;
    /**
     * Taken from the "NoConfirmOrder" extra. When true, the success and cancel paths open
     * MyOrderActivity_ instead of only closing.
     */
    boolean noConfirmOrder;
    /**
     * Null until showOrderDetails runs. After that, the channel buttons modify this one object and
     * submit it again.
     */
    PaymentRequest paymentRequest;
    private String seatTypeName, seatNo;
    private boolean offlinePay, onlinePay;
    private MyOrderDetails orderDetails;
    /**
     * JSON of the responseData from the last successful pay call; null until one succeeds.
     */
    String charge;

    private void callService(String serviceName) {
        // While ClientApplication.inCooldown is set, only the toast about the one-minute interval
        // appears and no staff call starts.
        if (!ClientApplication.inCooldown) {
            Intent intent = new Intent(this, CallServiceResultActivity_.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("serviceName", serviceName);
            intent.putExtra("seatTypeName", seatTypeName);
            intent.putExtra("seatNo", seatNo);
            // The "offlinePay" extra is always true here, whatever the offlinePay field holds.
            intent.putExtra("offlinePay", true);
            // onActivityResult maps request code 11 to showCancelDialog whatever the result code
            // is.
            startActivityForResult(intent, 11);
        } else
            ToastUtil.show(this, "两次呼叫服务的间隔不能少于一分钟!");
    }

    @AfterViews
    public void initViews() {
        getSupportActionBar().hide();
        storeId = getIntent().getStringExtra("storeId");
        seatTypeName = getIntent().getStringExtra("seatTypeName");
        seatNo = getIntent().getStringExtra("seatNo");
        orderId = getIntent().getStringExtra("orderId");
        offlinePay = getIntent().getBooleanExtra("isOfflinePay", false);
        onlinePay = getIntent().getBooleanExtra("isOnlinePay", false);
        noConfirmOrder = getIntent().getBooleanExtra("NoConfirmOrder", false);
        if (offlinePay) {
            offlinePayLayout.setVisibility(View.VISIBLE);
        }
        if (onlinePay) {
            onlinePayLayout.setVisibility(View.VISIBLE);
        }
        // The overlay's refresh action repeats the same load that initViews starts.
        payMethodWidget = new TipOverlayView(this, payContainer, R.id.son_pay);
        payMethodWidget.setOnClickRefreshListener(new OnClickRefreshListener() {
            @Override
            public void onRefresh() {
                reloadOrderDetails();
            }
        });

        reloadOrderDetails();

    }

    /**
     * selectedMethod is false for the automatic pre-submit, whose success only hides the overlay.
     * It is true for a channel button, whose success goes on to launch the charge.
     */
    public void submitPayment(final PaymentRequest request, final boolean selectedMethod) {
        new BackgroundTaskRunner(this, getWindow().getDecorView(), new TaskCallback() {
            @Override
            public Object doInBackground(Context context) {
                return apiService.pay(request);
            }

            @Override
            public void onSuccess(Context context, Object response) {
                // Each success overwrites charge, so it always holds the response from the latest
                // successful submit.
                charge = JsonUtil.toJson(((ApiResponse) response).responseData);
                if (selectedMethod)
                    payWithSelectedMethod();
                else
                    payMethodWidget.hideTip();
            }

            @Override
            public void onError(Context context, Exception exception) {
                // Choosing retry here closes the activity instead of resubmitting.
                new ErrorHandler(context, (Exception) exception.getCause(), new RetryListener() {

                    @Override
                    public void onRetry() {
                        finish();
                    }
                });
            }
        }).start();
    }

    @UiThread
    public void launchPaymentCharge(String charge) {

        Intent intent = new Intent();
        String packageName = PayActivity.this.getPackageName();
        // The target is built from the app's own package name plus ".wxapi.WXPayEntryActivity".
        // The charge is sent under a fixed extra key, and request code 1 is the one
        // onActivityResult checks for a payment result.
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");

        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, 1);
    }

    @UiThread
    public void reloadOrderDetails() {
        payMethodWidget.showLoading();
        fetchOrderDetails();

    }

    @Background
    void fetchOrderDetails() {
        try {
            orderDetails = apiService.getMyOrderDetails(storeId, orderId);
            showOrderDetails();

        } catch (Exception exception) {
            new ErrorHandler(this, (Exception) exception.getCause(), payMethodWidget);
        }
    }

    @UiThread
    void showOrderDetails() {
        String totalPrice = "" + orderDetails.getResponseData().getOrder().getTotal_price();

        if (totalPrice != null) {
            totalPriceText.setText(totalPrice + "元");
            // For example, a total of 12.5 becomes "12.5", then 1250.0 after multiplying by 100,
            // which the "0" pattern formats as "1250".
            amount = new java.text.DecimalFormat("0").format(Double.parseDouble(totalPrice) * 100);
        }

        // A new request is made on every details load, with alipay as the default channel, and
        // submitted at once so a charge is ready before any button is pressed.
        paymentRequest = new PaymentRequest();
        paymentRequest.setAmount(amount);
        paymentRequest.setChannel("alipay");
        paymentRequest.setStoreId(storeId);
        paymentRequest.setOrderId(orderId);
        paymentRequest.setAmount(amount);
        submitPayment(paymentRequest, false);
    }

    /**
     * 是否安装了微信客户端
     */
    public boolean isWeChatInstalled() {
        boolean installed = false;
        try {
            // getApplicationInfo throws NameNotFoundException when no package with that name is
            // found, which leaves installed false.
            getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;

        } catch (PackageManager.NameNotFoundException e) {

            installed = false;
        }
        return installed;
    }

    /**
     * No dialog appears. When both ids are present, the order is checked with checkOrderNotPaid
     * before closing. On success, noConfirmOrder opens MyOrderActivity_ and sets result 11;
     * otherwise the activity only finishes. On error, retry also finishes.
     */
    void showCancelDialog() {
        new BackgroundTaskRunner(this, rootLayout, new TaskCallback() {

            @Override
            public Object doInBackground(Context context) {

                if (storeId != null && orderId != null) {
                    apiService.checkOrderNotPaid(storeId, orderId);
                }
                return null;
            }

            @Override
            public void onSuccess(Context context, Object response) {

                if (noConfirmOrder && storeId != null && orderId != null) {

                    Intent intent = new Intent(PayActivity.this, MyOrderActivity_.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    setResult(11, null);
                    finish();

                } else
                    finish();

            }

            @Override
            public void onError(Context context, Exception exception) {
                new ErrorHandler(context, (Exception) exception.getCause(), new RetryListener() {

                    @Override
                    public void onRetry() {
                        finish();
                    }

                });
            }
        }).start();

    }

    @Click(R.id.cancel)
    public void onCancelClick() {
        showCancelDialog();
    }

    @Click(R.id.package_card_pay)
    public void onCardPayClick() {

        callService("刷卡支付");
    }

    @Click(R.id.package_cash_pay)
    public void onCashPayClick() {
        callService("现金支付");

    }

    @Click(R.id.package_member_pay)
    public void onMemberPayClick() {
        callService("会员支付");
    }

    @Click(R.id.package_alipay)
    public void onAlipayClick() {
        // Reuses the request built in showOrderDetails; in practice only the channel and the
        // selectedMethod flag differ from the pre-submit.
        paymentRequest.setAmount(amount);
        paymentRequest.setChannel("alipay");
        paymentRequest.setStoreId(storeId);
        paymentRequest.setOrderId(orderId);
        submitPayment(paymentRequest, true);
    }

    @Click(R.id.package_wechat)
    public void onWechatPayClick() {
        // WeChat pay is submitted only when the WeChat package is installed. Otherwise a dialog
        // asks the user to install it.
        if (isWeChatInstalled()) {
            paymentRequest.setAmount(amount);
            paymentRequest.setChannel("wx");
            paymentRequest.setStoreId(storeId);
            paymentRequest.setOrderId(orderId);
            submitPayment(paymentRequest, true);
        } else {
            showDialog(this, "", "你的设备没有安装微信客户端，请安装后重试", "", null);
        }
    }

    public void payWithSelectedMethod() {

        // With no request it shows a toast. With no charge yet it does nothing, so the launch
        // waits for a successful submit.
        if (paymentRequest == null)
            ToastUtil.show(this, "请选择支付方式");
        else if (charge != null) {
            launchPaymentCharge(charge);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 comes from callService. Any result then goes through showCancelDialog.
        if (requestCode == 11) {
            showCancelDialog();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The recognised pay_result values are "success", "fail" and "cancel". "cancel" does
            // nothing, which leaves the user on this screen.
            String result = data.getExtras().getString("pay_result");
            if (result.equals("success")) {
                // With noConfirmOrder set, MyOrderActivity_ opens and receives the flag. Otherwise
                // result 5 and the payment data go back to the caller.
                if (noConfirmOrder) {
                    Intent intent = new Intent(this, MyOrderActivity_.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("NoConfirmOrder", noConfirmOrder);

                    startActivity(intent);
                    finish();

                } else {
                    setResult(5, data);
                    finish();
                }

            } else if (result.equals("fail")) {
                data.getExtras().getString("extra_msg");
                showDialog(this, "", "", "支付失败", null);
            } else if (result.equals("cancel")) {

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, is consumed and sent to
        // showCancelDialog. Key repeats and other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
