/*
 * Extends RegisterActivity with the wiring that its annotations call for. onCreate makes this
 * object the view-changed listener and fills apiService. It then sets the register layout, and
 * that triggers onViewChanged to bind the fields and click handlers. Methods that touch the screen
 * are reposted to the main looper through handler_. startCountdown runs the parent's body on
 * BackgroundExecutor. While it runs there, any updateCountdown or showCodeSent call it makes goes
 * through the overrides here and so lands back on the UI thread.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wraps RegisterActivity: startCountdown runs on a background thread, while the code-sent toast,
 * the countdown text and the register result are posted to the main thread.
 */
public final class RegisterActivity_ extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; the setContentView overloads fire it, so onViewChanged runs after
     * every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * the overrides.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is the current one, the registration in init_ goes to it; the
        // notifier that was current before is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so apiService is already set when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override below, which notifies onViewChangedNotifier_
        // and so binds the views after the layout exists.
        setContentView(R.layout.activity_register);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiService = BackgroundApiService.getInstance(this);
    }

    @Override
    public void showCodeSent() {
        // Posted rather than called directly, because callers may be on the background thread of
        // startCountdown.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call runs the parent's body; calling showCodeSent plainly
                // would reach this override and post again.
                RegisterActivity_.super.showCodeSent();
            }
        });
    }

    @Override
    public void handleRegisterResult(final HashMap<String, Object> result) {
        // The map is captured through the final parameter and handed to the parent's handler on
        // the UI thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.handleRegisterResult(result);
            }
        });
    }

    @Override
    public void updateCountdown() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.updateCountdown();
            }
        });
    }

    @Override
    public void startCountdown() {
        // Queues the parent's startCountdown on BackgroundExecutor, so this call returns at once
        // and the work runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.startCountdown();
                } catch (Throwable e) {
                    // A throw inside the task is passed to the thread's default uncaught-exception
                    // handler instead of ending silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Looks each view up by id; a view missing from the current layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneField = ((EditText) hasViews.findViewById(R.id.phoneField));
        sendCodeButton = ((Button) hasViews.findViewById(R.id.sendCodeButton));
        codeField = ((EditText) hasViews.findViewById(R.id.codeField));
        passwordField = ((EditText) hasViews.findViewById(R.id.passwordField));
        confirmPasswordField = ((EditText) hasViews.findViewById(R.id.confirmPasswordField));
        sendCodeTextView = ((TextView) hasViews.findViewById(R.id.sendCodeTextView));
        // The click listener is attached only when the button exists in this layout.
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSendCodeClick(view);
                }
            });
        }
        // The register button is not kept in a field; only its click is routed to onRegisterClick.
        View registerButton = hasViews.findViewById(R.id.register_button);
        if (registerButton != null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRegisterClick(view);
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // super comes first in each overload, so the views exist when listeners look them up.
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
        // Both showError overloads are posted, so they are safe to call from the countdown's
        // background thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.showError(exception);
            }
        });
    }

    @Override
    public void showError(final String msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.showError(msg);
            }
        });
    }

}
