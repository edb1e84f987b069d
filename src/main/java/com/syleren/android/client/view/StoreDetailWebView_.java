/*
 * Extends StoreDetailWebViewActivity so that loadTemplate runs on a BackgroundExecutor thread,
 * while renderWebView, loadData and both showError variants are posted to a main-looper Handler.
 * Work started in the background can therefore call these UI methods from any thread. onCreate
 * fills dataRepository before the parent's onCreate runs. Each setContentView overload notifies
 * view-change listeners once the layout is in place.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreDetailWebView_ extends StoreDetailWebViewActivity
    implements HasViews
{

    /**
     * Collects listeners registered while onCreate holds it as the current notifier; the
     * setContentView overloads notify them.
     */
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * calls the posting method.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void injectDependencies(Bundle instanceState) {
        // Set before super.onCreate so the parent's onCreate can already use the repository.
        dataRepository = BackgroundApiService.getInstance(this);
    }

    @Override
    public void loadTemplate() {
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent implementation; calling
                    // loadTemplate here would re-enter this override and schedule another task.
                    StoreDetailWebView_.super.loadTemplate();
                } catch (Throwable e) {
                    // Passes any failure to the process-wide default uncaught-exception handler so
                    // it does not end silently inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }




        });
    }


    @Override
    public void renderWebView() {

        // Posted so rendering can be requested from the background load thread and still touch
        // views on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailWebView_.super.renderWebView();
            }
        });
    }

    @Override
    public void loadData() {

        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailWebView_.super.loadData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes notifier_ current so listeners registered during injection and the parent's
        // onCreate attach to this activity; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before API level 5 the platform does not route the back key to onBackPressed, so
            // only the first press (repeat count 0) calls it by hand; held-key repeats are
            // ignored.
            if (SdkVersionHelper.getSdkInt() < 5) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is set so listeners can find its views.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void showError(final Exception e) {

        // The parameter is final so the Runnable can capture it for the deferred call on the main
        // thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailWebView_.super.showError(e);
            }
        });
    }

    @Override
    public void showError(final String msg) {

        handler_.post(new Runnable() {


            @Override
            public void run() {
                StoreDetailWebView_.super.showError(msg);
            }
        });
    }
}
