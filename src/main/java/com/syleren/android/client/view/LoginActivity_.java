/*
 * Adds broadcast, view-binding and threading wiring to the login screen. The login response and
 * countdown-text updates are posted to the main looper, while the countdown itself runs on a
 * background executor. WXLOGIN broadcasts go to onWxLoginResult. onCreate installs this activity's
 * notifier around init_ and the superclass onCreate, then sets the new_login layout. That layout
 * triggers onViewChanged, which looks up the views and attaches click handlers before initViews
 * runs.
 */
package com.syleren.android.client.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.LoginResult;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final IntentFilter intentFilter = new IntentFilter();

    /**
     * Forwards every WXLOGIN broadcast to onWxLoginResult. It is registered in init_ and
     * unregistered in onDestroy, so it stays active for the activity's lifetime.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onWxLoginResult(context, intent);
        }

    };

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * calls the overridden methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onLoginResponse(final ApiResponse<LoginResult> response) {
        // Posting lets the response arrive from any thread while the superclass handler still runs
        // on the UI thread. This call returns before the response is handled.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.onLoginResponse(response);
            }

        }
        );
    }

    @Override
    public void startCountdown() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                // Any throwable from the background run is handed to the default uncaught
                // exception handler rather than being lost inside the executor.
                try {
                    LoginActivity_.super.startCountdown();
                } catch (Throwable e) {
                    Thread .getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void updateCountdownText() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.updateCountdownText();
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The installed notifier is swapped for this activity's own while init_ and the superclass
        // onCreate run, so the listener registration in init_ lands on onViewChangedNotifier_. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires notifyViewChanged and so onViewChanged. The view fields
        // are bound by that call, not by init_.
        setContentView(R.layout.new_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userService = BackgroundApiService.getInstance(this);
        intentFilter.addAction("WXLOGIN");
        registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, matching the single registration in init_.
        // Unregistering a receiver that is not registered throws.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the view is set, so onViewChanged can find
        // the new views by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id. The null checks below
        // then skip attaching that handler.
        codeInput = ((EditText) hasViews.findViewById(R.id.editText_verifycode));
        contentView = hasViews.findViewById(R.id.content_view);
        wechatIcon = ((ImageView) hasViews.findViewById(R.id.wx_button));
        passwordModeLayout = hasViews.findViewById(R.id.password_iv);
        loginButton = ((Button) hasViews.findViewById(R.id.button_login));
        headerView = hasViews.findViewById(R.id.bottom_layout);
        switchModeText = ((TextView) hasViews.findViewById(R.id.login_forget_password));
        sendCodeButton = ((Button) hasViews.findViewById(R.id.button_getcode));
        phoneInput = ((EditText) hasViews.findViewById(R.id.phone_number_input));
        wechatLoginLayout = hasViews.findViewById(R.id.wx_view);
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSendCodeClick(view);
                }

            }
            );
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onLoginClick(view);
                }

            }
            );
        }
        if (switchModeText != null) {
            switchModeText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    togglePasswordMode();
                }

            }
            );
        }
        if (wechatIcon != null) {
            wechatIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    loginWithWechat();
                }

            }
            );
        }
        // Runs after every field and click handler is set, so initViews can use the bound views.
        initViews();
    }

}
