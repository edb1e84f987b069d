/*
 * Shows an ad image whose URL arrives in the "advertising_url" intent extra. If there is no URL,
 * it shows a short "expired" toast and closes at once.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.syleren.android.client.R;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.EActivity;

@EActivity
public class AdvertisingActivity extends BaseActivity {

    private ImageView adImage;
    private String adUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleTitleBarWithBack("广告");
        setContentView(
                R.layout.activity_advertising_img);

        adImage = (ImageView) findViewById(R.id.advertising_img);
        adUrl = getIntent().getStringExtra("advertising_url");
        // TextUtils.isEmpty treats a missing (null) extra and an empty one alike, so both lead to
        // the toast branch.
        if (!TextUtils.isEmpty(adUrl)) {
            ImageLoaderHelper.displayImage2(adUrl, adImage);
        } else {
            Toast.makeText(this, "广告过期啦", Toast.LENGTH_SHORT).show();
            // Called from onCreate, so the screen closes right after the toast is shown.
            finish();
        }


    }



    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause event to TCAgent.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

}
