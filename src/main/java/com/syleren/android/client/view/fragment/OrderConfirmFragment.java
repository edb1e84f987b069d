/*
 * Runs order actions from OrderDetailFragment on two kinds of thread: network-style calls (submit,
 * check-in, load, save, poll, discount refresh) go to BackgroundExecutor, and UI calls (messages,
 * dialogs, loading state, view binding) are posted to the main looper. onCreate installs
 * viewChangedNotifier_, runs init to register this fragment, set orderApi and build the intent
 * filter, then registers dataChangeReceiver_; onDestroy unregisters it. After the view exists,
 * onViewCreated fires onViewChanged, which wires three buttons and calls initAfterViews.
 * findViewById answers from contentView_ only, so lookups return null outside the
 * onCreateView–onDestroyView span.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.Generateorders;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmFragment
    extends OrderDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds listeners registered while it is the current notifier during onCreate; notified once
     * per view creation in onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view set in onCreateView and cleared in onDestroyView; null outside that span, which
     * makes findViewById return null.
     */
    private View contentView_;
    private final IntentFilter intentFilter_ = new IntentFilter();
    /**
     * Forwards every broadcast matching intentFilter_ to onGlobalDataChange; it stays registered
     * from onCreate until onDestroy.
     */
    private final BroadcastReceiver dataChangeReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            onGlobalDataChange(context, intent);
        }

    }
    ;
    /**
     * Main-looper handler, so the UI methods below can be called from background tasks and still
     * run on the main thread.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Runs inside onCreate while viewChangedNotifier_ is installed, so
     * registerOnViewChangedListener attaches this fragment to that notifier; orderApi is set
     * before onAfterInject so that hook can use it.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        orderApi = BackgroundApiService.getInstance(getActivity());
        // The receiver gets only this one action; an intent with any other action never reaches
        // onGlobalDataChange.
        intentFilter_.addAction("com.kaidian.android.client.GLOBAL_DATA_CHANGE");
        onAfterInject();
    }

    /**
     * Returns at once; the super call runs on a BackgroundExecutor thread, and anything it throws
     * goes to the default uncaught exception handler instead of the caller.
     */
    public void submitOrder(final Generateorders generateorders) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderConfirmFragment.super.submitOrder(generateorders);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void showMessage(final String msg) {
        // posts once more from the main thread before calling through
        handler_.post(new Runnable() {


            public void run() {
                // The inner post queues the call behind every runnable already waiting when the
                // outer one runs.
                handler_.post(new Runnable() {


                    public void run() {
                        OrderConfirmFragment.super.showMessage(msg);
                    }

                });
            }

        });
    }

    /**
     * Same background pattern as submitOrder; the five strings pass through unchanged.
     */
    public void checkInOrder(final String status, final String orderId, final String money, final String goodsId, final String price) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderConfirmFragment.super.checkInOrder(status, orderId, money, goodsId, price);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void refreshDiscountCount(final String discountOrderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderConfirmFragment.super.refreshDiscountCount(discountOrderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Posts to the main thread and returns before the toast is shown.
     */
    public void showToast(final String msg) {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.showToast(msg);
            }

        });
    }

    public void showCheckInSuccess(final String msg) {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.showCheckInSuccess(msg);
            }

        });
    }

    public void refreshOrder() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.refreshOrder();
            }

        });
    }

    /**
     * Searches only this fragment's own view tree; null before onCreateView or after
     * onDestroyView, so callers must check the result.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    /**
     * Background load; a failure is reported to the default uncaught exception handler, not thrown
     * here.
     */
    public void loadOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderConfirmFragment.super.loadOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void showDiscountCount() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.showDiscountCount();
            }

        });
    }

    public void showLoading() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.showLoading();
            }

        });
    }

    /**
     * Background save with the same error routing as loadOrder.
     */
    public void saveOrderChanges() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderConfirmFragment.super.saveOrderChanges();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void hideLoading() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.hideLoading();
            }

        });
    }

    public void bindOrderViews() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.bindOrderViews();
            }

        });
    }

    /**
     * Background poll with the same error routing as loadOrder.
     */
    public void pollPaymentStatus() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderConfirmFragment.super.pollPaymentStatus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void showPaymentUnconfirmedDialog() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.showPaymentUnconfirmedDialog();
            }

        });
    }

    public void dismissProgress() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.dismissProgress();
            }

        });
    }

    public void setPraisedIcon() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.setPraisedIcon();
            }

        });
    }

    public void showCancelConfirmDialog() {
        handler_.post(new Runnable() {


            public void run() {
                OrderConfirmFragment.super.showCancelConfirmDialog();
            }

        });
    }

    /**
     * The notifier swap brackets init so the listener lands on this fragment's notifier, and the
     * previous notifier is restored afterwards so later registrations elsewhere do not reach it.
     * The receiver is registered only after init has added the action to intentFilter_.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(dataChangeReceiver_, intentFilter_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Uses the base class view when it gives one; otherwise inflates activity_myconfirm with
     * attachToRoot false, since the fragment's container attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_myconfirm, container, false);
        }
        return contentView_;
    }

    /**
     * Pairs with the registration in onCreate on the same activity.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(dataChangeReceiver_);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Each button is optional: one missing from the layout keeps no listener. Pay maps to
     * onPayClick, cancel to onCancelClick, check-in to onScanClick; initAfterViews runs afterwards
     * even when none were found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View paidButton = hasViews.findViewById(R.id.order_pay_button);
        View cancelButton = hasViews.findViewById(R.id.order_cancel_button);
        View checkinButton = hasViews.findViewById(R.id.btn_checkin);
        if (paidButton!= null) {
            paidButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onPayClick();
                }

            });
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onCancelClick();
                }

            });
        }
        if (checkinButton!= null) {
            checkinButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onScanClick();
                }

            });
        }
        initAfterViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view is complete before onViewChanged looks up the buttons.
        viewChangedNotifier_.notifyViewChanged(this);
    }

}
