/*
 * Shows the details of one offer. onCreate reads the store, discount and index ids from the
 * intent, shows a loading overlay, binds the views and starts loadOffer. loadOffer runs on a
 * background thread and fetches the offer into offerDetails. It then queues showOffer on the UI
 * thread, which hides the overlay and fills the views. For type 102 offers, loadOffer also fetches
 * userDiscountCodeUrl, and the exchange button passes it to FavorableCodeActivity_. The
 * offerDetails and userDiscountCodeUrl fields are written on the background thread and read on the
 * UI thread.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.OfferDetails;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.view.widget.TipOverlayView;

import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class OfferDetailActivity extends BaseActivity {
    @Bean
    ApiService apiService;
    /**
     * Built in onCreate over the container view and shown before loading starts; only showOffer
     * hides it.
     */
    private TipOverlayView loadingView;
    /**
     * discountId and storeId come from intent extras. Which of them are non-null decides which
     * request loadOffer makes.
     */
    private String discountId;
    private String storeId;
    private ImageView productImage;
    private TextView productName, oldPrice, productDetails, storeName, storeAddress, distanceText, usableDate, usableTime, togetherFlagText, mainClassName, addressText;
    private ImageView locationImage, freeImage;

    private View startStoreView;

    @ViewById
    Button exchangeButton;

    private View layoutView, useLimitView;
    /**
     * Stays null until a request in loadOffer succeeds. showOffer and both click handlers read it.
     */
    OfferDetails offerDetails;

    /**
     * Taken from the intent. It is sent to useDiscountIndex and passed on to
     * FavorableCodeActivity_.
     */
    private String userDiscountIndexId;
    /**
     * Set only for type 102 offers, and only when useDiscountIndex succeeds.
     */
    private String userDiscountCodeUrl;

    /**
     * Must run after setContentView, or every findViewById here returns null. onCreate keeps that
     * order.
     */
    private void initViews() {

        layoutView = findViewById(R.id.layout);
        useLimitView = findViewById(R.id.use_limit);

        productImage = (ImageView) findViewById(R.id.product_iv);
        locationImage = (ImageView) findViewById(R.id.location_img);
        freeImage = (ImageView) findViewById(R.id.free_img);

        productName = (TextView) findViewById(R.id.product_name);
        mainClassName = (TextView) findViewById(R.id.main_class_name);
        usableDate = (TextView) findViewById(R.id.usableDate);

        addressText = (TextView) findViewById(R.id.address);

        usableTime = (TextView) findViewById(R.id.usableTime);

        oldPrice = (TextView) findViewById(R.id.old_price);

        togetherFlagText = (TextView) findViewById(R.id.togetherFlag);


        productDetails = (TextView) findViewById(R.id.product_details);

        storeName = (TextView) findViewById(R.id.store_name);
        storeAddress = (TextView) findViewById(R.id.store_iti);

        distanceText = (TextView) findViewById(R.id.distance);

        startStoreView = findViewById(R.id.start_store);

        // The listener reads offerDetails when it is tapped, not when it is registered, so it uses
        // whatever offer has been loaded by then.
        startStoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OfferDetailActivity.this, StoreDetailWebView_.class);
                intent.putExtra("storeId", offerDetails.getResponseData().getStore_id());
                intent.putExtra("storeName", offerDetails.getResponseData().getStore_name());
                intent.putExtra("discountId", offerDetails.getResponseData().getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs off the UI thread. With both ids, the request also carries the longitude and latitude
     * from ClientApplication.locationInfo. With only discountId, the offer is fetched by id alone.
     * With no discountId, no request is made and the overlay stays shown.
     */
    @Background
    void loadOffer() {
        if (discountId != null && storeId != null) {
            try {
                offerDetails = apiService
                        .getOffer(storeId, discountId, ClientApplication.locationInfo
                                .longitude, ClientApplication.locationInfo.latitude);
                showOffer();
            } catch (Exception e) {
                // The error is handed on via its cause, or itself when it has none; showOffer is
                // skipped, so the overlay is not hidden.
                new ErrorHandler(OfferDetailActivity.this,
                        (Exception) (e.getCause() != null ? e.getCause() : e));

            }
        } else if (discountId != null) {
            try {
                offerDetails = apiService.getOfferById(discountId);
                showOffer();
            } catch (Exception e) {
                new ErrorHandler(OfferDetailActivity.this,
                        (Exception) (e.getCause() != null ? e.getCause() : e));
            }
        }
        // This runs after either branch, whether it succeeded or not. It uses offerDetails as it
        // stands, so a failed fetch skips this step. Any exception from useDiscountIndex is
        // swallowed and leaves userDiscountCodeUrl unchanged.
        if (offerDetails != null && offerDetails.getResponseData() != null && offerDetails.getResponseData().getType() == 102) {
            try {
                userDiscountCodeUrl = apiService.useDiscountIndex(userDiscountIndexId).responseData;
            } catch (Exception e) {
            }
        }

    }

    /**
     * Queued on the UI thread because loadOffer calls it from its background thread, and views may
     * only be touched on the UI thread.
     */
    @UiThread
    void showOffer() {

        loadingView.hideTip();
        ImageLoaderHelper
                .displayImage2(offerDetails.getResponseData().getImg_url(), productImage);
        // The name is set only when both parts are present, as store name, a space, then title.
        if (offerDetails.getResponseData().getTitle() != null && offerDetails.getResponseData().getStore_name() != null) {
            productName.setText(offerDetails.getResponseData().getStore_name() + " " + offerDetails.getResponseData().getTitle());
        }
        // A missing remark shows a fixed fallback text instead.
        productDetails.setText(offerDetails.getResponseData().getRemark() == null ? "暂无详情" : offerDetails.getResponseData().getRemark());
        // The exchange button is visible only for type 102. Every other type hides it with GONE,
        // so it takes no space.
        if (offerDetails.getResponseData().getType() == 102) {
            exchangeButton.setVisibility(View.VISIBLE);
        } else {
            exchangeButton.setVisibility(View.GONE);
        }

        // Type 101 hides layoutView and freeImage and shows the category and area limits. oldPrice
        // then shows the voucher amount as formatted by DecimalFormatter, after a ￥ sign. Every
        // other type only strikes through oldPrice.
        if (offerDetails.getResponseData().getType() == 101) {
            layoutView.setVisibility(View.GONE);
            freeImage.setVisibility(View.GONE);
            if (offerDetails.getResponseData().getMainClassName() != null) {
                mainClassName.setVisibility(View.VISIBLE);
                mainClassName.setText(offerDetails.getResponseData().getMainClassName());
            }
            // When a sub-class name exists, this replaces the text set just above with a label
            // joining the main and sub names.
            if (offerDetails.getResponseData().getSubClassName() != null) {
                mainClassName.setText("限制使用分类:" + offerDetails.getResponseData().getMainClassName() + offerDetails.getResponseData().getSubClassName());
            }
            if (offerDetails.getResponseData().getAddress() != null) {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText("限制使用商圈:" + offerDetails.getResponseData().getAddress());
            }
            oldPrice.setText("￥" + DecimalFormatter.formatPrice(offerDetails.getResponseData().getVoucher()));
        } else {
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (offerDetails.getResponseData().getStore_name() != null) {
            storeName.setText(offerDetails.getResponseData().getStore_name());
        }
        if (offerDetails.getResponseData().getAddress_text() != null) {
            storeAddress.setText("店铺地址:" + offerDetails.getResponseData().getAddress_text());
        }
        // A positive original price overwrites oldPrice. For type 101 this replaces the voucher
        // text set above.
        if (offerDetails.getResponseData().getOriginal_price() > 0) {
            oldPrice.setText("原价" + offerDetails.getResponseData().getOriginal_price());
        }

        // The pattern ".#" keeps at most one fraction digit. For example, 1530 becomes 1.53 and
        // shows as "1.5km", while 850 stays below 1000 and shows as its raw value followed by "m".
        DecimalFormat df3 = new DecimalFormat(".#");
        if (offerDetails.getResponseData().getDistance() != null) {
            locationImage.setVisibility(View.VISIBLE);
            if (offerDetails.getResponseData().getDistance() >= 1000) {
                distanceText.setText(df3.format(offerDetails.getResponseData().getDistance() / 1000.0) + "km");
            } else {
                distanceText.setText(offerDetails.getResponseData().getDistance() + "m");
            }
        }

        // Both dates must be numeric strings, because Long.parseLong throws NumberFormatException
        // on anything else. The numbers go to DateUtils.formatDate and are shown as yyyy-MM-dd.
        if (offerDetails.getResponseData().getUsableStartDate() != null && offerDetails.getResponseData().getUsableEndDate() != null) {
            usableDate.setText("可用日期:" + DateUtils.formatDate(Long.parseLong(offerDetails.getResponseData().getUsableStartDate()), "yyyy-MM-dd") + "至" + DateUtils.formatDate(Long.parseLong(offerDetails.getResponseData().getUsableEndDate()), "yyyy-MM-dd"));
        } else {
            usableDate.setVisibility(View.GONE);
        }

        // Unlike the dates, the times go to formatDate as they are and are shown as HH:mm. If
        // either is missing, the row is hidden.
        if (offerDetails.getResponseData().getUsableStartTime() != null && offerDetails.getResponseData().getUsableEndTime() != null) {
            usableTime.setText("可用时段:" + DateUtils.formatDate(offerDetails.getResponseData().getUsableStartTime(), "HH:mm") + "至" + DateUtils.formatDate(offerDetails.getResponseData().getUsableEndTime(), "HH:mm"));
        } else {
            usableTime.setVisibility(View.GONE);
        }

        // Only the value 1 gives the "can combine" text. Any other value gives the "cannot
        // combine" text.
        if (offerDetails.getResponseData().getTogetherFlag() == 1) {
            togetherFlagText.setText("可以与其它优惠同时使用");
        } else {
            togetherFlagText.setText("不可以与其它优惠同时使用");
        }

        // With no title, the bar keeps the empty title that onCreate set.
        if (offerDetails.getResponseData().getTitle() != null) {
            showSimpleTitleBarWithBack(offerDetails.getResponseData().getTitle());
        }
    }

    /**
     * Passes the index id, the store name and the code URL, which may still be null if
     * useDiscountIndex has not returned or failed.
     */
    @Click(R.id.exchangeButton)
    public void openFavorableCode() {
        Intent intent = new Intent(OfferDetailActivity.this, FavorableCodeActivity_.class);
        intent.putExtra("userDiscountIndexId", userDiscountIndexId);
        intent.putExtra("storeName", offerDetails.getResponseData().getStore_name());
        intent.putExtra("userDiscountCodeUrl", userDiscountCodeUrl);
        startActivity(intent);
    }

    /**
     * The order matters here. The layout must exist before the overlay and initViews look up
     * views, and initViews must bind the views before loadOffer can lead to showOffer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleTitleBarWithBack("");
        setContentView(R.layout.activity_my_oreferential_detail);
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        discountId = intent.getStringExtra("discountId");
        userDiscountIndexId = intent.getStringExtra("userDiscountIndexId");
        loadingView = new TipOverlayView(this, (ViewGroup) findViewById(R.id.container), R.id.wrapper);
        loadingView.showLoading();
        initViews();
        loadOffer();
    }

}
