/*
 * Runs OrderStatusFragment's methods on the right threads: loadProgress goes to
 * BackgroundExecutor, and showMessage, stopRefreshing and bindAdapter are posted to the main
 * looper. onCreate installs viewChangedNotifier_ while init assigns orderService, starts the first
 * load and registers this fragment as listener. When the view is created, onViewCreated notifies
 * that listener, which calls setupViews to find the list and attach the pull-down handler.
 */
package com.syleren.android.client.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.OrderProgressBean;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderStatusFragmentImpl
    extends OrderStatusFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * orderService is assigned before initData, so the first load already has a service to call.
     */
    private void init(Bundle savedInstanceState) {
        orderService = BackgroundApiService.getInstance(getActivity());
        initData();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void showMessage(final String msg) {
        handler_.post(new Runnable() {


            public void run() {
                OrderStatusFragmentImpl.super.showMessage(msg);
            }

        });
    }

    /**
     * Returns at once; errors thrown by the super call go to the default uncaught exception
     * handler.
     */
    public void loadProgress() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderStatusFragmentImpl.super.loadProgress();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The null check skips the call once the view is gone, since the load may finish after
     * onDestroyView.
     */
    public void stopRefreshing() {
        handler_.post(new Runnable() {


            public void run() {
                if (contentView_ == null) {
                    return;
                }
                OrderStatusFragmentImpl.super.stopRefreshing();
            }

        });
    }

    public void bindAdapter(final OrderProgressBean loaded) {
        handler_.post(new Runnable() {


            public void run() {
                OrderStatusFragmentImpl.super.bindAdapter(loaded);
            }

        });
    }

    /**
     * Looks only inside contentView_; null before the view exists or after it is destroyed.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    /**
     * init runs while viewChangedNotifier_ is installed, so its registration lands there; the
     * previous notifier is restored afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Falls back to inflating fragment_order_status without attaching it when the base class
     * returns no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_status, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Invoked from onViewCreated, so the list view is found only after the layout exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

}
