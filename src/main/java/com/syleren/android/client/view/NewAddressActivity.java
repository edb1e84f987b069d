/*
 * Screen for adding a delivery address. The locate button starts a reverse-geocode, and its answer
 * fills the address field through onGetReverseGeoCodeResult. The save button runs saveAddress,
 * which checks the input, builds an Address and hands it to a background task that calls the API
 * and closes the screen on success. geoCoder, apiService and response are package-visible so that
 * the callback classes in this package can use them.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.Address;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class NewAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener{

    @Bean
    ApiService apiService;

    private EditText addressInput;
    private EditText phoneInput;
    private EditText detailInput;

    private Button saveButton;
    private TextView queryButton;

    private String addressText;
    private String phoneText;
    /**
     * Written by SaveAddressCallback with the API reply to the save.
     */
    ApiResponse response;

    private void initViews(){
        addressInput = (EditText)findViewById(R.id.delivery_address);
        detailInput = (EditText)findViewById(R.id.address_detailed);
        phoneInput = (EditText)findViewById(R.id.mobile_number);
        saveButton = (Button)findViewById(R.id.sve);
        queryButton = (TextView) findViewById(R.id.query_button);
        queryButton.setOnClickListener(new LocateClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    void saveAddress(){
        // Falls back to an empty user id when none has been stored.
        String userId = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id","");
        addressText = addressInput.getText().toString();
        phoneText = phoneInput.getText().toString();
        // Saving needs a non-empty address and an 11-digit phone number starting with 13, 15, 17
        // or 18. For example, 13812345678 passes, while 12812345678 or an empty address shows the
        // error toast instead.
        if(!(phoneText.matches("[1][3578]\\d{9}")&& !(addressText.equals("")))){
            showToast("手机号码格式不对或地址为空");
        }else {
            //得到一个地址对象
            Address address = new Address();
            address.setAddress_text(addressText);
            address.setPhone_no(phoneText);
            // The detail box is compared with its prompt text. Any other content, including an
            // empty box, is appended to the address with no separator, so "Main St" plus "No. 5"
            // gives "Main StNo. 5".
            String detailText = "详细地址（如门牌号等）";
            if(!detailInput.getText().toString().equals(detailText)){
                addressText = addressText + detailInput.getText().toString();
                address.setAddress_text(addressText);
            }
            address.setUser_id(userId);
            new BackgroundTaskRunner(this, saveButton, new SaveAddressCallback(this,address)).start();
        }
    }

    @UiThread
    void showToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// Runs when the geocoder answers the request sent by ReverseGeocodeCallback, and replaces
		// whatever the user had typed in the address field.
		addressInput.setText(reverseGeoCodeResult.getAddress());
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddress);
        showSimpleTitleBarWithBack("添加地址");
        //初始化百度地图的部分
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        initViews();
    }

    //百度地图部分
    GeoCoder geoCoder=null;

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
