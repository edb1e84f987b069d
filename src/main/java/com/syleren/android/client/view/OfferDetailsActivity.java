/*
 * Shows one offer and lets the user call the store, open the store page or grab the offer.
 * onCreate reads storeId and discountId from the intent, shows a loading overlay, binds the views
 * and starts loadOfferDetails on a background thread. That method fetches the offer and then calls
 * showOfferDetails, which fills the views on the UI thread. The package-visible fields
 * (offerDetails, prefs, userId, storeId, discountId, response, apiService) are shared with the
 * listener and callback classes in this package. The store and grab-success handlers read
 * offerDetails, which is set only once loading succeeds.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.OfferDetails;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.view.widget.TipOverlayView;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class OfferDetailsActivity extends BaseActivity {

    @Bean
    ApiService apiService;

    /**
     * Set by GrabOfferCallback with the reply to the grab request.
     */
    ApiResponse response;
    private View contentLayout;
    private ImageView productImage;
    private ImageView freeImage;
    private ImageView locationImage;
    private TextView productName;
    private TextView oldPrice;
    private TextView balance;
    private TextView productDetails;
    private TextView storeName;
    private TextView storeLocation;
    private TextView distance;
    private TextView usableDate;
    private TextView usableTime;
    private TextView togetherFlagText;
    private TextView mainClassName;
    private TextView addressText;
    private View callPhoneButton;
    private Button grabButton;
    private View startStoreButton;
    private View useLimitView;
    /**
     * Filled from the loaded offer; dialPhone does nothing while it is null or empty.
     */
    private String phoneNumber;


    /**
     * Set by GrabClickListener just before it calls grabOffer, which reads user_id from it.
     */
    SharedPreferences prefs;
    OfferDetails offerDetails;
    String userId;
    private TipOverlayView loadingView;
    String storeId;
    String discountId;

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call itself.
     */
    final void dialPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    /**
     * Looks up the widgets by id and attaches the store, call and grab listeners, so
     * setContentView must have run first.
     */
    private void bindViews(){
        productImage = (ImageView) findViewById(R.id.product_iv);
        locationImage = (ImageView)findViewById(R.id.location_img);
        freeImage = (ImageView)findViewById(R.id.free_img);
        productName = (TextView) findViewById(R.id.product_name);
        mainClassName = (TextView) findViewById(R.id.main_class_name);
        addressText = (TextView) findViewById(R.id.address);
        usableDate = (TextView) findViewById(R.id.usableDate);
        usableTime = (TextView) findViewById(R.id.usableTime);
        oldPrice = (TextView) findViewById(R.id.old_price);
        togetherFlagText = (TextView) findViewById(R.id.togetherFlag);
        balance = (TextView) findViewById(R.id.balance);
        productDetails = (TextView) findViewById(R.id.product_details);
        storeName = (TextView) findViewById(R.id.store_name);
        storeLocation = (TextView) findViewById(R.id.store_iti);
        distance = (TextView) findViewById(R.id.distance);
        callPhoneButton = findViewById(R.id.call_phone);
        useLimitView = findViewById(R.id.use_limit);
        startStoreButton = findViewById(R.id.start_store);
        startStoreButton.setOnClickListener(new StoreClickListener(this));
        contentLayout = findViewById(R.id.layout);
        callPhoneButton.setOnClickListener(new CallPhoneClickListener(this));
        grabButton = (Button)findViewById(R.id.grab);
        grabButton.setOnClickListener(new GrabClickListener(this));
    }

    @Background
    void loadOfferDetails(){
        if(discountId != null && storeId != null){
            try{
                offerDetails = apiService.getOffer(storeId,discountId,ClientApplication.locationInfo.longitude,ClientApplication.locationInfo.latitude);
                phoneNumber = offerDetails.getResponseData().getPhone_no();
                showOfferDetails();
            }catch(Exception e) {
                // The cause of the exception, or the exception itself when it has none, is handed to ErrorHandler.
                new ErrorHandler(this, e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
            }
        }
        else if(discountId != null){
            try{
                // Same handling as the branch above, but without store or location.
                offerDetails = apiService.getOfferById(discountId);
                phoneNumber = offerDetails.getResponseData().getPhone_no();
                showOfferDetails();
            }catch(Exception e) {
                new ErrorHandler(this, e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
            }
        }
    }

    void grabOffer(View v){
        // Needs prefs to be set already, which GrabClickListener does. Without a stored user id or
        // a discountId, the tap does nothing.
        userId = prefs.getString("user_id", null);
        if(userId != null && discountId != null){
            new BackgroundTaskRunner(this, v, new GrabOfferCallback(this)).start();
        }
    }

    @UiThread
    void showOfferDetails(){
        loadingView.hideTip();
        ImageLoaderHelper.displayImage2(offerDetails.getResponseData().getImg_url(), productImage);
        if(offerDetails.getResponseData().getTitle() != null && offerDetails.getResponseData().getStore_name() != null){
            productName.setText(offerDetails.getResponseData().getStore_name() + " " + offerDetails.getResponseData().getTitle());
        }

        productDetails.setText(offerDetails.getResponseData().getRemark() == null ? "暂无详情" :offerDetails.getResponseData().getRemark());
        // Type 101 offers hide the content layout and the free badge, show the category and
        // business-area limits, and put the voucher amount in oldPrice. Other types strike through
        // oldPrice as a former price.
        if(offerDetails.getResponseData().getType() == 101){
            contentLayout.setVisibility(View.GONE);
            freeImage.setVisibility(View.GONE);
            if(offerDetails.getResponseData().getMainClassName() != null){
                mainClassName.setVisibility(View.VISIBLE);
                mainClassName.setText(offerDetails.getResponseData().getMainClassName());
            }
            if(offerDetails.getResponseData().getSubClassName() != null){
                // When a subclass is present, the text becomes a limit label followed by the main
                // and sub class names, replacing the plain main class name set just above.
                mainClassName.setText("限制使用分类:" + offerDetails.getResponseData().getMainClassName() + offerDetails.getResponseData().getSubClassName());
            }
            if(offerDetails.getResponseData().getAddress() != null){
                addressText.setVisibility(View.VISIBLE);
                addressText.setText("限制使用商圈:" + offerDetails.getResponseData().getAddress());
            }
            oldPrice.setText("￥"+DecimalFormatter.formatPrice(offerDetails.getResponseData().getVoucher()));
        }
        else{
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if(offerDetails.getResponseData().getStore_name() != null)
            storeName.setText(offerDetails.getResponseData().getStore_name());
        if(offerDetails.getResponseData().getAddress_text() != null)
            storeLocation.setText("店铺地址:" + offerDetails.getResponseData().getAddress_text());
        // A positive original price replaces the oldPrice text with the original-price label,
        // including the voucher text set for type 101.
        if(offerDetails.getResponseData().getOriginal_price() > 0)
            oldPrice.setText("原价" + offerDetails.getResponseData().getOriginal_price());
        // Locale.US keeps the decimal separator a dot so that Double.parseDouble can read the
        // formatted text back. The ".#" pattern keeps at most one decimal place.
        DecimalFormat df = new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
        if(offerDetails.getResponseData().getDistance() != null && offerDetails.getResponseData().getDistance() != null){
            locationImage.setVisibility(View.VISIBLE);
            // Distances under 1000 are printed unchanged with an m suffix. Larger ones are divided
            // by 1000 and rounded: 2345 gives 2.345, which formats as "2.3" and shows as 2.3km. A
            // distance of 1000 formats as "1", which parses back to 1.0 and shows as 1.0km.
            if(offerDetails.getResponseData().getDistance()<1000){
                distance.setText("店铺距离:" + offerDetails.getResponseData().getDistance() +"m");}
            else {
                distance.setText("店铺距离:" + Double.parseDouble(df.format(offerDetails.getResponseData().getDistance()/1000.0))+"km");
            }
        }

        if(offerDetails.getResponseData().getUsableStartDate() != null && offerDetails.getResponseData().getUsableEndDate() != null){
            // The start and end dates arrive as numeric strings that are parsed with
            // Long.parseLong and formatted as yyyy-MM-dd. If either date is missing, the date row
            // is hidden.
            usableDate.setText("可用日期:"+DateUtils.formatDate(Long.parseLong(offerDetails.getResponseData().getUsableStartDate()), "yyyy-MM-dd")+
                    "至"+DateUtils.formatDate(Long.parseLong(offerDetails.getResponseData().getUsableEndDate()),"yyyy-MM-dd"));
        }
        else
            usableDate.setVisibility(View.GONE); //去掉日期的框框
        if(offerDetails.getResponseData().getUsableStartTime() != null && offerDetails.getResponseData().getUsableEndTime() != null){
            // The start and end times are passed to DateUtils as returned and shown as HH:mm. If
            // either time is missing, the row is hidden.
            usableTime.setText("可用时段:"+ DateUtils.formatDate(offerDetails.getResponseData().getUsableStartTime(), "HH:mm")+"至"+
                    DateUtils.formatDate(offerDetails.getResponseData().getUsableEndTime(), "HH:mm"));
        }
        else
            usableTime.setVisibility(View.GONE);

        // Only a flag of 1 shows the combinable text; any other value shows the not-combinable
        // text.
        if(offerDetails.getResponseData().getTogetherFlag() == 1)
            togetherFlagText.setText("可以与其它优惠同时使用");
        else
            togetherFlagText.setText("不可以与其它优惠同时使用");
        // The title bar starts empty in onCreate and takes the offer title once loading succeeds.
        if(offerDetails.getResponseData().getTitle() != null){
            showSimpleTitleBarWithBack(offerDetails.getResponseData().getTitle());	
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A result code of 1 from an activity started for a result closes this screen as well.
    	if(resultCode == 1){
    		finish();
    	}
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSimpleTitleBarWithBack("");
		setContentView(R.layout.activity_offer_details_acitivity);
		 // storeId may be absent, and discountId alone decides whether anything loads.
		 storeId = getIntent().getStringExtra("storeId");
		 discountId = getIntent().getStringExtra("discountId");
		 
		// The overlay is shown from here until showOfferDetails hides it.
		loadingView = new TipOverlayView(this, (ViewGroup)findViewById(R.id.container), R.id.wrapper);
        loadingView.showLoading();
        bindViews();
		// Returns at once, because the @Background method runs on another thread.
		loadOfferDetails();
	}

    @Override
    protected void onPause() { 
		super.onPause();
		// Reports pause and resume of this screen to the TCAgent analytics agent.
		TCAgent.onPause(this);
	}

	@Override
    protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
