/*
 * onCreate sets the layout, hides the action bar and starts loadInBackground. That background
 * method reads the app's version name, posts it to the screen and sleeps WELCOME_TIME. It then
 * reads GUIDE_VALUE and posts the choice of next screen, which starts it and finishes this one.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * The launcher screen. It stays up while the app starts, then opens the guide on a first run
 * (GuideAcitivity stores GUIDE_VALUE=false once seen) or else the main screen.
 */
@EActivity
public class WelcomeActivityBase extends BaseActivity {

    /**
     * Milliseconds: 2000 is two seconds on screen.
     */
    private static final long WELCOME_TIME = 2000;

    @Bean
    ApiService backgroundApiService;
    private TextView versionText;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();
        versionText = (TextView) findViewById(R.id.welcome_version);
        loadInBackground();
    }

    @Background
    public void loadInBackground() {
        try {
            // A failed lookup sets versionName to null, and that is what updateOnUiThread passes
            // on.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        updateOnUiThread();
        // The sleep is on the background thread, so the UI stays responsive while it waits.
        SystemClock.sleep(WELCOME_TIME);
        // Default true: with no stored value the guide is shown.
        showResultOnUiThread(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("GUIDE_VALUE", true));
    }

    @UiThread
    public void updateOnUiThread() {
        versionText.setText(versionName);
    }

    /**
     * firstRun: the guide has not been seen yet.
     */
    @UiThread
    public void showResultOnUiThread(boolean firstRun) {
        startActivity(new Intent(this, firstRun ? GuideAcitivity.class : MainActivity_.class));
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish();
    }
}
