/*
 * Wraps PayActivity so that its UI methods run on the main thread and fetchOrderDetails runs on a
 * background executor, and binds the pay screen's views and click listeners. In onCreate this
 * instance's notifier is made current, so init_ registers the activity as a view-change listener
 * and sets the API service. After the base onCreate, setContentView loads activity_pay. That fires
 * notifyViewChanged and so onViewChanged, which looks up the fields, wires the pay-option clicks
 * and runs initViews last.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayActivity_
    extends PayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners told when a content view is set; this activity joins it in init_, so
     * every setContentView overload reaches onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread called
     * the wrapper.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiService = BackgroundApiService.getInstance(this);
    }

    /**
     * Like the other handler_ wrappers, this queues the base method instead of calling it, so the
     * call returns at once and the work runs later on the UI thread, even when the caller is
     * already on it.
     */
    @Override
    public void launchPaymentCharge(final String parameters) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PayActivity_.super.launchPaymentCharge(parameters);
            }
        });
    }

    @Override
    public void reloadOrderDetails() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PayActivity_.super.reloadOrderDetails();
            }
        });
    }

    /**
     * Runs the base fetch on a BackgroundExecutor worker so the caller does not block; the posted
     * wrappers such as showOrderDetails and showError let the base code hand results back to the
     * UI thread.
     */
    @Override
    public void fetchOrderDetails() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PayActivity_.super.fetchOrderDetails();
                } catch (Throwable e) {
                    // Any failure in the base fetch, Error included, goes to the process's default
                    // uncaught exception handler on the worker thread instead of propagating into
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showOrderDetails() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PayActivity_.super.showOrderDetails();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current, so the static registerOnViewChangedListener call
        // in init_ adds to it; the previous notifier is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base onCreate, so onViewChanged and initViews run only once the base setup
        // is done.
        setContentView(R.layout.activity_pay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not dispatch onBackPressed, so a first,
        // non-repeated back press calls it here; the key still goes on to the base handler.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives that id another view type; a
        // missing id leaves the field null.
        payContainer = ((LinearLayout) hasViews.findViewById(R.id.father_pay));
        rootLayout = ((LinearLayout) hasViews.findViewById(R.id.bar_return));
        totalPriceText = ((TextView) hasViews.findViewById(R.id.tv_amount));
        offlinePayLayout = ((LinearLayout) hasViews.findViewById(R.id.offline_pay));
        payButtonLayout = ((RelativeLayout) hasViews.findViewById(R.id.alipay));
        onlinePayLayout = ((LinearLayout) hasViews.findViewById(R.id.online_pay));
        View view_card_pay = hasViews.findViewById(R.id.card_pay);
        // A view missing from the layout gets no listener instead of causing a failure; the other
        // pay options are checked the same way.
        if (view_card_pay!= null) {
            view_card_pay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCardPayClick();
                }
            }
            );
        }
        View view_wxpay = hasViews.findViewById(R.id.wxpay);
        if (view_wxpay!= null) {
            view_wxpay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onWechatPayClick();
                }
            }
            );
        }
        View view_members_pay = hasViews.findViewById(R.id.members_pay);
        if (view_members_pay!= null) {
            view_members_pay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMemberPayClick();
                }
            }
            );
        }
        if (rootLayout!= null) {
            rootLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }
            }
            );
        }
        View view_cash_pay = hasViews.findViewById(R.id.cash_pay);
        if (view_cash_pay!= null) {
            view_cash_pay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCashPayClick();
                }
            }
            );
        }
        if (payButtonLayout!= null) {
            payButtonLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onAlipayClick();
                }
            }
            );
        }
        // Runs last so the base initViews sees every field bound and every listener set.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the base call so the new views can be found; the other two overloads do
        // the same.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Both showError overloads post to the UI thread, so the background fetch can report failures
     * through them.
     */
    @Override
    public void showError(final Exception e1) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PayActivity_.super.showError(e1);
            }
        });
    }

    @Override
    public void showError(final String message) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PayActivity_.super.showError(message);
            }
        });
    }

}
