/*
 * Completes PasswordLoginActivity. Before the base onCreate runs, it sets apiService and registers
 * itself for view changes. Each setContentView variant then fires onViewChanged, which binds the
 * phone field, the password field and the login button, and sends button clicks to onLoginClick.
 * Both showError variants are posted to the main looper, so the base can report errors from a
 * background thread.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wraps PasswordLoginActivity: injects apiService, binds the fields and the login button when the
 * base sets its layout, and posts errors to the main thread.
 */
public final class PasswordLoginActivity_ extends PasswordLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier is installed only while onCreate runs. Any setContentView call made by the
     * base during that time reaches onViewChanged through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back after super.onCreate, so a notifier in use
        // elsewhere is not overwritten for good.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration must happen before super.onCreate; a layout set before registration would
        // leave the fields unbound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, so these fields stay null if a
        // layout without them is set.
        phoneField = ((EditText) hasViews.findViewById(R.id.phoneField));
        passwordField = ((EditText) hasViews.findViewById(R.id.passwordField));
        loginButton = ((Button) hasViews.findViewById(R.id.loginButton));
        // The click listener is attached only when the layout has the button, so a layout without
        // it does not throw here.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLoginClick(view);
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is set, so onViewChanged can find the new views.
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
        // The base showError runs on the main thread no matter which thread called it. Posting
        // delays it until the main looper gets to the message.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PasswordLoginActivity_.super.showError(exception);
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                PasswordLoginActivity_.super.showError(msg);
            }
        });
    }

}
