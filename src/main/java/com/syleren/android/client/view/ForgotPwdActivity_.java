/*
 * Connects the forgot-password screen's phone, code and password fields and its two buttons to
 * ForgotPwdActivity, and routes each callback to a suitable thread. onCreate makes this instance's
 * notifier current while it registers the activity and assigns apiService. It then runs the
 * parent's onCreate, restores the previous notifier and sets the layout, which triggers
 * onViewChanged. Tapping the send-code view calls onSendCodeClick and tapping the submit button
 * calls onSubmitClick. startCountdown runs the parent's version on a BackgroundExecutor worker,
 * while the result, countdown-text and error callbacks are posted to the main looper so such
 * workers can call them.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.ForgotPwdBean;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPwdActivity_ extends ForgotPwdActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier, so onViewChanged rebinds the fields and
     * click listeners on every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so the registration in init_ lands on
        // it; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_forgot_pwd);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // apiService is assigned before super.onCreate, so the parent may use it in onCreate while
        // its view fields are still unset.
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void startCountdown() {
        // The parent's startCountdown runs on a background thread, and this call returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ForgotPwdActivity_.super.startCountdown();
                } catch (Throwable e) {
                    // Throwables from the countdown are handed to the process's default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void handleCodeResult(final ForgotPwdBean forgotPwdBean) {
        // handleCodeResult, handleResetResult and updateCountdownText are all posted to the main
        // looper, so they run on the UI thread even when called from the countdown worker.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ForgotPwdActivity_.super.handleCodeResult(forgotPwdBean);
            }
        });
    }

    @Override
    public void handleResetResult(final HashMap<String, String> response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ForgotPwdActivity_.super.handleResetResult(response);
            }
        });
    }

    @Override
    public void updateCountdownText() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ForgotPwdActivity_.super.updateCountdownText();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 only, the first back-key event of a press (repeat count 0) calls
        // onBackPressed; super still receives every event.
        if (SdkVersionHelper.getSdkInt()< 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id each time onViewChanged runs, and a missing id leaves the
        // field null.
        submitButton = ((Button) hasViews.findViewById(R.id.button_register));
        newPasswordEdit = ((EditText) hasViews.findViewById(R.id.editText_pwd1));
        phoneEdit = ((EditText) hasViews.findViewById(R.id.editText_phoneno));
        confirmPasswordEdit = ((EditText) hasViews.findViewById(R.id.editText_pwd2));
        sendCodeButton = ((TextView) hasViews.findViewById(R.id.button_getcode1));
        codeEdit = ((EditText) hasViews.findViewById(R.id.editText_verifycode));
        {
            Button view = submitButton;
            // With no submit button in the layout, no click action is attached; the send-code view
            // is handled the same way below.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSubmitClick(view);
                    }
                });
            }
        }
        {
            TextView view = sendCodeButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handlers receive the clicked view and pass it on unchanged.
                        onSendCodeClick(view);
                    }
                });
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception exception) {
        // Both showError overloads post to the main looper, so they return before the parent's
        // version runs.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ForgotPwdActivity_.super.showError(exception);
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ForgotPwdActivity_.super.showError(msg);
            }
        });
    }

}
