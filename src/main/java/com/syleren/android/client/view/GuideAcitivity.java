/*
 * Shows a pager of full-screen guide images and leaves it for MainActivity_ when the last image is
 * tapped. onCreate builds one center-cropped ImageView per drawable in guideImages and gives the
 * pager a GuidePagerAdapter. It then attaches a click listener to the final page that writes
 * GUIDE_VALUE as false to the default shared preferences before switching screens.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.syleren.android.client.R;

import java.util.ArrayList;

public class GuideAcitivity extends ActionBarActivity {

    private ViewPager pager;
    /**
     * Page order follows this array; with three entries there are three pages, and the last one
     * holds the exit action.
     */
    private int[] guideImages = {R.drawable.guide_img1, R.drawable.guide_img2, R.drawable.guide_img3};
    ArrayList<ImageView> pageViews = new ArrayList<>();
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_acitivity);
        getSupportActionBar().hide();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int i;
        // pageViews must be filled before the last-page listener is attached, since that reads the
        // element at size() - 1 (index 2 with three images).
        for (i = 0; i < guideImages.length; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(guideImages[i]);
            pageViews.add(image);
        }
        pager = (ViewPager) findViewById(R.id.guide_view_pager);
        pager.setAdapter(new GuidePagerAdapter(this));

        // Tapping the last page marks the guide as seen and opens the main screen
        pageViews.get(pageViews.size() - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("GUIDE_VALUE", false);
                // commit writes synchronously, so the flag is stored before the next screen
                // starts.
                editor.commit();
                Intent intent = new Intent(GuideAcitivity.this, MainActivity_.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                GuideAcitivity.this.finish();
            }
        });


    }


}
