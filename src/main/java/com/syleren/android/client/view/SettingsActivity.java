/*
 * Builds a settings screen whose rows depend on the login state saved in the default
 * SharedPreferences. Anonymous users see neither change-password nor logout; logged-in users see
 * logout, and change-password only if they logged in by phone. One click handler routes the four
 * rows to the change-password screen, the about screen, an update check or a logout confirmation.
 * Launch extras can start an update check at once and show an update badge. Logging out clears the
 * session both in ClientApplication statics and in preferences, broadcasts QUIT_LANDED and
 * finishes with result 2.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.util.NetworkUtils;
import com.syleren.android.client.util.UpdateChecker;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private boolean needUpdate;
    private View aboutView;
    private ImageView updateFlagView;
    private boolean isPhoneLanding;
    private boolean isAnonymous;
    private View changePasswordView;
    private View dropOutView;
    private View checkUpdateView;

    @Bean
    ApiService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        showSimpleTitleBarWithBack("设置");
        aboutView = findViewById(R.id.about);
        aboutView.setOnClickListener(this);
        changePasswordView = findViewById(R.id.change_password);
        changePasswordView.setOnClickListener(this);
        dropOutView = findViewById(R.id.drop_out);
        updateFlagView = (ImageView) findViewById(R.id.update_flag_iv);
        checkUpdateView = findViewById(R.id.check_update);
        checkUpdateView.setOnClickListener(this);
        dropOutView.setOnClickListener(this);
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved state the user counts as anonymous and not phone-logged-in, so both
        // account rows stay hidden.
        isAnonymous = preference.getBoolean("user_anonymous", true);
        isPhoneLanding = preference.getBoolean("PHONE_LANDING", false);
        if (!isAnonymous) {
            if (isPhoneLanding) {
                changePasswordView.setVisibility(View.VISIBLE);
            } else {
                changePasswordView.setVisibility(View.GONE);
            }
            dropOutView.setVisibility(View.VISIBLE);
        } else {
            dropOutView.setVisibility(View.GONE);
            changePasswordView.setVisibility(View.GONE);
        }
        // This must run before the badge check below, because it sets needUpdate.
        handleIntentExtras();
        if (needUpdate) {
            updateFlagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row layout.
            updateFlagView.setVisibility(View.INVISIBLE);
        }
    }

    private void handleIntentExtras() {
        // Only the exact string "new" under "notification" starts a check; a missing extra gives
        // null and no check.
        boolean newVersion = ("new".equals(getIntent().getStringExtra("notification"))) ? true : false;
        if (newVersion) {
            new UpdateChecker(this, accountService).checkForUpdate();
        }
        // The badge follows only this flag, not the result of the check started above.
        this.needUpdate = getIntent().getBooleanExtra("neadUpdate", false);
    }

    @UiThread
    void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setMessage("是否退出当前账号")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
                        SharedPreferences.Editor editor = preference.edit();
                        // The in-memory session is cleared first, and the preferences below mirror
                        // it using empty strings rather than removed keys.
                        ClientApplication.anonymousUser = true;
                        ClientApplication.sessionId = null;
                        ClientApplication.userId = null;
                        editor.putString("session_id", "");
                        editor.putString("phone_no", "");
                        editor.putString("user_id", "");
                        editor.putString("login_infor", "");
                        // With user_anonymous set to true, the next onCreate of this screen hides
                        // both account rows.
                        editor.putBoolean("user_anonymous", true);
                        editor.putBoolean("user_had_login", false);
                        // commit() writes synchronously, so the cleared state is stored before the
                        // broadcast goes out.
                        editor.commit();
                        Intent intent = new Intent("QUIT_LANDED");
                        // This is an ordered broadcast with no permission, so every receiver
                        // registered for QUIT_LANDED gets it in priority order.
                        SettingsActivity.this.sendOrderedBroadcast(intent, null);
                        // msg_num is cleared on both app-wide objects so no count from the old
                        // session remains.
                        ClientApplication.getInstance().userRedptInfo.msg_num = null;
                        ClientApplication.getInstance().redptSummary.msg_num = null;
                        // Result 2 with no data, the same code PasswordSettingActivity returns.
                        setResult(2);
                        finish();
                    }

                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    // The dialog is only dismissed; nothing changes.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the four rows registered in onCreate reach this handler; any other id does nothing.
        switch (v.getId()) {
            case R.id.change_password:
                // The AndroidAnnotations-generated subclass is started so its injected members get
                // set; AboutActivity is started directly.
                intent = new Intent(this, PasswordChangeActivity_.class);
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(SettingsActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.check_update:
                // The check runs only when checkNetworkWithToast returns true, whereas the
                // launch-extra path tests no network first.
                if (NetworkUtils.checkNetworkWithToast(this)) {
                    UpdateChecker checker = new UpdateChecker(this, accountService);
                    checker.checkForUpdate();
                }
                break;
            case R.id.drop_out:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is reported to TCAgent here, paired with the onResume report below.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
